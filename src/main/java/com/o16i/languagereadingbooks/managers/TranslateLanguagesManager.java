package com.o16i.languagereadingbooks.managers;

import android.content.Context;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.models.TranslateLanguage;

import java.util.ArrayList;

/**
 * The languages that flashcards translate into. The chosen one's isoCode is saved under
 * "TranslateLanguage".
 */
public class TranslateLanguagesManager {
    public ArrayList<TranslateLanguage> languages = new ArrayList<TranslateLanguage>();

    public TranslateLanguagesManager() {
        languages.add(new TranslateLanguage("English", "en"));
        languages.add(new TranslateLanguage("German", "de"));
        languages.add(new TranslateLanguage("Spanish", "es"));
    }

    /**
     * The saved language, or the first one when none is saved.
     */
    public TranslateLanguage getTranslateLanguage() {
        String isoCode = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).getString("TranslateLanguage", null);
        for (TranslateLanguage language : languages) {
            if (language.isoCode.equals(isoCode)) {
                return language;
            }
        }
        return languages.get(0);
    }
}
