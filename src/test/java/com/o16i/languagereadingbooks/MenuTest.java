/*
 * Drives the app's menu list, the promotion list, the flashcards screen and the menu item
 * factories under Robolectric, and checks what each row starts. Rows are clicked through the list
 * view, and the intent each click starts is popped from the activity's shadow. Every click that
 * starts something must therefore be paired with exactly one read, or later reads pick up the
 * wrong intent. The first two tests enter the app through StartTest.launch, and the picker and
 * flashcards tests share the "FamousFiveSharedPref" preferences under the key "TranslateLanguage".
 */
package com.o16i.languagereadingbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.o16i.languagereadingbooks.managers.SimultaneAppsManager;
import com.o16i.languagereadingbooks.models.LRBMenuItem;
import com.o16i.languagereadingbooks.models.MenuItemType;
import com.o16i.languagereadingbooks.ui.FlashcardsActivity;
import com.o16i.languagereadingbooks.ui.PromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Play Store pages expected from rows 1 and 2 of both the main menu and the promotion list.
     */
    static final String READING_APP = "https://play.google.com/store/apps/details?id=com.example.simultane.french";
    static final String CONVERSATION_APP = "https://play.google.com/store/apps/details?id=com.example.conversations.french";

    /**
     * Clicks the row at position with no row view and id 0, then takes the intent that click
     * started. The result is null if the row started nothing, so callers use it only for rows that
     * start an activity.
     */
    static Intent clickRow(Activity activity, ListView list, int position) {
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both lists must keep flashcards, the reading app and the conversation app in rows 0, 1 and
     * 2; reordering those rows fails both tests that call this.
     */
    static void assertOpensFlashcardsAndApps(Activity activity, ListView list) {
        assertEquals(FlashcardsActivity.class.getName(), clickRow(activity, list, 0).getComponent().getClassName());
        assertEquals(READING_APP, clickRow(activity, list, 1).getDataString());
        assertEquals(CONVERSATION_APP, clickRow(activity, list, 2).getDataString());
    }

    @Test
    public void menuRowsDoTheirJobs() throws Exception {
        MainActivity activity = StartTest.launch();
        // Opening the menu tab swaps a fragment, and the idle lets that pending transaction run
        // before the list is looked up.
        activity.findViewById(R.id.menuButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.menuListView);
        assertOpensFlashcardsAndApps(activity, list);

        // Row 4 wraps a plain-text send intent in a chooser, so the message is read from the
        // chooser's EXTRA_INTENT.
        Intent share = clickRow(activity, list, 4);
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("Improve your French language skills with this app French Reading Books http://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        // Row 5 is also a chooser, and the support address sits on the inner intent.
        Intent mail = clickRow(activity, list, 5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("market://details?id=com.o16i.languagereadingbooks", clickRow(activity, list, 6).getDataString());

        // Row 3 opens a dialog rather than an activity, so it is clicked directly instead of
        // through clickRow.
        list.performItemClick(null, 3, 0);
        // The dialog's view is a RelativeLayout whose first child is the NumberPicker; choosing
        // value 2 and confirming should save "es" and retitle row 3 to Spanish.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((RelativeLayout) shadowOf(picker).getView()).getChildAt(0)).setValue(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Advances the main looper's clock by 300 ms so that work posted with a delay up to that
        // long has run before the saved code and the title are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("es", activity.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).getString("TranslateLanguage", null));
        assertEquals("Translate language: Spanish", ((LRBMenuItem) list.getAdapter().getItem(3)).title);
    }

    @Test
    public void starOpensUsefulAppsWhoseRowsOpenTheirTargets() throws Exception {
        MainActivity activity = StartTest.launch();
        // The star in the options menu should start PromotionActivity, which is then built from
        // that same intent so it gets whatever extras the click supplied.
        shadowOf(activity).clickMenuItem(R.id.starMenuItem);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), intent.getComponent().getClassName());
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        assertOpensFlashcardsAndApps(promotion, promotion.listView);
    }

    @Test
    public void flashcardsShowWordThenTranslationInSavedLanguageAndWrap() {
        // commit writes synchronously, so the German code is saved before the activity reads it
        // during setup.
        LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).edit().putString("TranslateLanguage", "de").commit();
        FlashcardsActivity flashcards = Robolectric.buildActivity(FlashcardsActivity.class).setup().get();
        TextView card = flashcards.findViewById(R.id.cardTextView);
        assertEquals("la maison", card.getText().toString());
        card.performClick();
        assertEquals("das Haus", card.getText().toString());
        flashcards.findViewById(R.id.nextButton).performClick();
        assertEquals("le chat", card.getText().toString());
        // After one next the deck is on card 1. Four more make five steps in all, and landing back
        // on card 0 shows the deck wraps after five cards.
        for (int i = 0; i < 4; i++) {
            flashcards.findViewById(R.id.nextButton).performClick();
        }
        assertEquals("la maison", card.getText().toString());
    }

    @Test
    public void rowsNeedTheirAppAndLanguageDefaultsToTheFirst() {
        // With no language saved, the first one in the list, English, is used.
        assertEquals("English", LRBApp.getInstance().translateLanguagesManager.getTranslateLanguage().languageName);
        SimultaneAppsManager apps = LRBApp.getInstance().simultaneAppsManager;
        // Without the reading app its row drops out, and the conversation row moves up to index 1.
        apps.availableApp = null;
        assertEquals(MenuItemType.CONVERSATIONS, LRBMenuItem.getPromotionItems().get(1).menuItemType);
        apps.availableConversationApp = null;
        // With neither app set, only the first promotion row is left, and the main menu loses both
        // app rows: seven rows down to five.
        assertEquals(1, LRBMenuItem.getPromotionItems().size());
        assertEquals(5, LRBMenuItem.getMenuItems().size());
    }
}
