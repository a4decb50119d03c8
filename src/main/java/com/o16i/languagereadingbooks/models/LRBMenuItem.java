/*
 * Row model for the Menu tab, with static builders that assemble the rows in display order.
 * getMenuItems starts from getPromotionItems, so Flashcards and any companion apps come first. It
 * then appends fixed rows whose text is built at call time, including the name of the saved
 * translate language. Each row carries a MenuItemType naming its kind; imageName is null for the
 * fixed rows.
 */
package com.o16i.languagereadingbooks.models;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.managers.SimultaneAppsManager;

import java.util.ArrayList;

public class LRBMenuItem {
    public String title;
    public String subTitle;
    public String imageName;
    public MenuItemType menuItemType;

    public LRBMenuItem(String title, String subTitle, String imageName, MenuItemType menuItemType) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageName = imageName;
        this.menuItemType = menuItemType;
    }

    /**
     * The promotion rows, then the translate language row showing the saved language, then share,
     * contact and review.
     */
    public static ArrayList<LRBMenuItem> getMenuItems() {
        // getPromotionItems returns a new list on every call, so appending to it here affects no
        // other caller.
        ArrayList<LRBMenuItem> items = getPromotionItems();
        // Read on every call, so a rebuilt list reflects a language chosen since the last build.
        String languageName = LRBApp.getInstance().translateLanguagesManager.getTranslateLanguage().languageName;
        items.add(new LRBMenuItem("Translate language: " + languageName, null, null, MenuItemType.TRANSLATE_LANGUAGE));
        items.add(new LRBMenuItem("Share this app", null, null, MenuItemType.SHARE));
        items.add(new LRBMenuItem("Contact us", null, null, MenuItemType.CONTACT));
        items.add(new LRBMenuItem("Write a review", null, null, MenuItemType.REVIEW));
        return items;
    }

    /**
     * Flashcards, then a row for each companion app that exists for the app's language.
     */
    public static ArrayList<LRBMenuItem> getPromotionItems() {
        ArrayList<LRBMenuItem> items = new ArrayList<LRBMenuItem>();
        items.add(new LRBMenuItem("Flashcards", "Learn new words", "flashcards", MenuItemType.FLASHCARDS));
        SimultaneAppsManager appsManager = LRBApp.getInstance().simultaneAppsManager;
        // Either companion app may be null: with both present there are three promotion rows, with
        // neither only Flashcards, so getMenuItems returns five to seven rows.
        if (appsManager.availableApp != null) {
            SimultaneApp app = appsManager.availableApp;
            items.add(new LRBMenuItem(app.AppName, "Read and listen", app.imageName, MenuItemType.SIMULTANE));
        }
        if (appsManager.availableConversationApp != null) {
            SimultaneApp app = appsManager.availableConversationApp;
            items.add(new LRBMenuItem(app.AppName, "Practice conversations", app.imageName, MenuItemType.CONVERSATIONS));
        }
        return items;
    }
}
