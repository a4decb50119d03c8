package com.o16i.languagereadingbooks.models;

/**
 * A language name with its ISO code; isoCode is the value that gets matched and saved.
 */
public class TranslateLanguage {
    public String languageName;
    public String isoCode;

    public TranslateLanguage(String languageName, String isoCode) {
        this.languageName = languageName;
        this.isoCode = isoCode;
    }
}
