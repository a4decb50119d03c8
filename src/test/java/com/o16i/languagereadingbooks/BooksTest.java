/*
 * Robolectric tests for the written-books tab and for how AdsManager handles follow-ups. The first
 * two check that a book tap leads to ReaderActivity with the tapped position as "BookId", even
 * when the Menu tab opens right after the tap. The first also checks that the reader shows that
 * asset's title and text. The third checks startAdIfReady: the follow-up runs at once with no ad
 * loaded, and only after the looper idles when one is.
 */
package com.o16i.languagereadingbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.o16i.languagereadingbooks.managers.AdsManager;
import com.o16i.languagereadingbooks.ui.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @Test
    public void tappingABookRunsTheAdAndOpensItInTheReader() throws Exception {
        MainActivity activity = StartTest.launch();
        ListView books = activity.findViewById(R.id.booksListView);
        // Position 1 gives BookId 1, since BooksManager uses file index as the id.
        books.performItemClick(null, 1, 1);
        // Gives the tap's posted work time to run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("BookId", -1));
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        // The title is the asset's first line; the text is everything after it.
        assertEquals("Une journée à la mer", reader.getTitle());
        TextView text = reader.findViewById(R.id.readerTextView);
        assertTrue(text.getText().toString().startsWith("Samedi, Marie et son frère Paul"));
        // The text runs to the end of the file, so it keeps the trailing newline.
        assertTrue(text.getText().toString().endsWith("très contents.\n"));
    }

    @Test
    public void bookTappedJustBeforeLeavingTheTabStillOpensTheReader() throws Exception {
        MainActivity activity = StartTest.launch();
        ListView books = activity.findViewById(R.id.booksListView);
        books.performItemClick(null, 0, 0);
        // Leaving the tab at once checks that the tap still reaches the reader.
        activity.findViewById(R.id.menuButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent intent = shadowOf(LRBApp.getInstance()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("BookId", -1));
    }

    @Test
    public void followUpRunsAtOnceWithoutAdAndAfterDismissalWithOne() {
        int[] followUps = {0};
        AdsManager adsManager = new AdsManager();
        // A new AdsManager has no ad loaded yet, so the follow-up runs synchronously and the count
        // becomes 1.
        adsManager.startAdIfReady(() -> followUps[0]++);
        assertEquals(1, followUps[0]);

        // Idling lets the ad load complete.
        shadowOf(Looper.getMainLooper()).idle();
        Object loadedAd = ReflectionHelpers.getField(adsManager, "preLoadedInterstitialAd");
        assertNotNull(loadedAd);
        adsManager.startAdIfReady(() -> followUps[0]++);
        // With an ad loaded the follow-up is held back: still 1 here, 2 after the next idle.
        assertEquals(1, followUps[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, followUps[0]);
        // A new ad has been loaded in place of the one just used.
        assertNotSame(loadedAd, ReflectionHelpers.getField(adsManager, "preLoadedInterstitialAd"));
    }
}
