/*
 * A written book held fully in memory; ReaderActivity finds it by matching bookId against the
 * "BookId" extra.
 */
package com.o16i.languagereadingbooks.models;

public class Book {
    public int bookId;
    public String title;
    public String text;

    public Book(int bookId, String title, String text) {
        this.bookId = bookId;
        this.title = title;
        this.text = text;
    }

    /**
     * The list rows show the title.
     */
    @Override
    public String toString() {
        return title;
    }
}
