/*
 * An audiobook's title and stream URL; Serializable so it can travel in an Intent extra, which
 * PlayerActivity reads under "audiobook".
 */
package com.o16i.languagereadingbooks.models;

import java.io.Serializable;

public class AudioBook implements Serializable {
    public String title;
    public String url;

    public AudioBook(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * The list rows show the title.
     */
    @Override
    public String toString() {
        return title;
    }
}
