/*
 * Starts the app the way the launcher does, then checks the first screen, tab switching, the open
 * counter and the review prompt. launch finds the launcher activity through the package manager
 * instead of naming a class, so the manifest's choice is what gets tested, and MenuTest reuses it
 * as its entry point. After each click the main looper is idled so that posted fragment
 * transactions and callbacks have run before the assertions.
 */
package com.o16i.languagereadingbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.o16i.languagereadingbooks.managers.LRBReviewManager;
import com.o16i.languagereadingbooks.ui.audio.AudioFragment;
import com.o16i.languagereadingbooks.ui.menu.MenuFragment;
import com.o16i.languagereadingbooks.ui.written.WrittenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: the launcher activity, as the manifest names it, run as the app's users start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The cast to MainActivity throws if the manifest's launcher is another class. setup runs
     * create, start and resume, and the looper is then drained.
     */
    static MainActivity launch() throws ClassNotFoundException {
        LRBApp app = LRBApp.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns whichever fragment fills tabContainer, or null if none does; tests check its class
     * to tell which tab is shown.
     */
    static Object shownTab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
    }

    @Test
    public void startShowsBooksSwitchesTabsAndCountsOpens() throws Exception {
        // The preferences persist across launches within one test, so "AppOpen" reads 1, 2 and 3
        // on the three launches.
        for (int open = 1; open <= 3; open++) {
            MainActivity activity = launch();
            assertEquals(open, LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE).getInt("AppOpen", 0));
            assertTrue(shownTab(activity) instanceof WrittenFragment);
            ListView books = activity.findViewById(R.id.booksListView);
            // Item 0 is compared through toString, so the adapter's item type must render as the
            // book title.
            assertEquals("Le petit chat", books.getAdapter().getItem(0).toString());

            activity.findViewById(R.id.audioBooksButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownTab(activity) instanceof AudioFragment);
            activity.findViewById(R.id.menuButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownTab(activity) instanceof MenuFragment);
            activity.findViewById(R.id.booksButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownTab(activity) instanceof WrittenFragment);
        }
    }

    @Test
    public void reviewIsPromptedOnEveryThirdOpen() throws Exception {
        // This launch is open 1.
        launch();
        // Opens 2 to 6, each with Play Core's fake review service in place of the Play Store.
        for (int open = 2; open <= 6; open++) {
            LRBReviewManager reviewManager = new LRBReviewManager();
            // The private field is replaced by its name, "manager", so renaming that field breaks
            // this test only at run time.
            ReflectionHelpers.setField(reviewManager, "manager", new FakeReviewManager(LRBApp.getInstance()));
            reviewManager.checkIfReadyForReview();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ShadowLog records android.util.Log calls. Among opens 1 to 6, the every-third ones are 3
        // and 6, hence 2 prompts.
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.equals("AutoReviewPrompted")).count());
    }
}
