package com.o16i.languagereadingbooks.models;

/**
 * A companion app with its name, URL, image name and language code; LRBMenuItem uses only AppName
 * and imageName.
 */
public class SimultaneApp {
    public String AppName;
    public String AppUrl;
    public String imageName;
    public String languageCode;

    public SimultaneApp(String AppName, String AppUrl, String imageName, String languageCode) {
        this.AppName = AppName;
        this.AppUrl = AppUrl;
        this.imageName = imageName;
        this.languageCode = languageCode;
    }
}
