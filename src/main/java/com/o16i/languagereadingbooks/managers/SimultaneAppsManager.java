/*
 * Holds two fixed lists of companion apps, one of reading apps and one of conversation apps, each
 * entry tagged with a language code. The constructor fills both lists and then picks from each one
 * the entry whose code matches the app's own language string resource. A pick stays null when no
 * entry matches.
 */
package com.o16i.languagereadingbooks.managers;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.models.SimultaneApp;

import java.util.ArrayList;

public class SimultaneAppsManager {
    public ArrayList<SimultaneApp> apps;
    public ArrayList<SimultaneApp> conversationApps;
    /**
     * These stay null when no entry's code matches, so callers must check before using them.
     */
    public SimultaneApp availableApp = null;
    public SimultaneApp availableConversationApp = null;
    public SimultaneAppsManager() {
        this.createPossibleApps();
        // Must come after createPossibleApps, because findAvailableApp reads both lists.
        this.findAvailableApp();
    }

    public void createPossibleApps() {
        apps = new ArrayList<SimultaneApp>();
        SimultaneApp app1 = new SimultaneApp("English Reading and Listening",
                "https://play.google.com/store/apps/details?id=com.example.simultane.english",
                "simultane_en",
                "en");

        SimultaneApp app2 = new SimultaneApp("French Reading and Listening",
                "https://play.google.com/store/apps/details?id=com.example.simultane.french",
                "simultane_fr",
                "fr");

        SimultaneApp app3 = new SimultaneApp("German Reading and Listening",
                "https://play.google.com/store/apps/details?id=com.example.simultane.german",
                "simultane_de",
                "de");

        apps.add(app1);
        apps.add(app2);
        apps.add(app3);

        // Unlike the reading list, this list also has a Spanish entry, so the code "es" finds a
        // conversation app but no reading app.
        conversationApps = new ArrayList<SimultaneApp>();


        SimultaneApp app4 = new SimultaneApp("Practice English Conversations",
                "https://play.google.com/store/apps/details?id=com.example.conversations.english",
                "conversations_en",
                "en");

        SimultaneApp app5 = new SimultaneApp("Practice French Conversations",
                "https://play.google.com/store/apps/details?id=com.example.conversations.french",
                "conversations_fr",
                "fr");

        SimultaneApp app6 = new SimultaneApp("Practice German Conversations",
                "https://play.google.com/store/apps/details?id=com.example.conversations.german",
                "conversations_de",
                "de");

        SimultaneApp app7 = new SimultaneApp("Practice Spanish Conversations",
                "https://play.google.com/store/apps/details?id=com.example.conversations.spanish",
                "conversations_es",
                "es");

        conversationApps.add(app4);
        conversationApps.add(app5);
        conversationApps.add(app6);
        conversationApps.add(app7);
    }
    public void findAvailableApp() {
        // The language comes from a string resource, so every run of a given build makes the same
        // choice.
        String languageCode = LRBApp.getInstance().getResources().getString(R.string.app_language_lrbcode);
        for (int i = 0; i < apps.size();i++) {
            SimultaneApp app = apps.get(i);
            // The loop does not stop at a match, but the codes in each list are distinct, so at
            // most one entry matches; for example, "fr" selects the French entry from each list.
            if (app.languageCode.equals(languageCode)) {
                availableApp = app;
            }
        }

        for (int i = 0; i < conversationApps.size();i++) {
            SimultaneApp app = conversationApps.get(i);
            if (app.languageCode.equals(languageCode)) {
                availableConversationApp = app;
            }
        }
    }
}
