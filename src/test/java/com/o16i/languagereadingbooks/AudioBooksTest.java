/*
 * Robolectric tests for the audiobook tab and the player, run against a local HTTP server that
 * AudioBookServer.start serves from a folder. The fetch and ExoPlayer work on real background
 * threads, so waitFor advances the main looper in real time until a condition holds or its rounds
 * run out. The three tests cover failure and retry through the "Opps!" dialog, then playback with
 * saved position, end-of-book reset and the speed cycle, and last a tap followed at once by a tab
 * switch. Every test stops its server in @After.
 */
package com.o16i.languagereadingbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.o16i.languagereadingbooks.managers.FKExoPlayer;
import com.o16i.languagereadingbooks.ui.PlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import audiobookserver.AudioBookServer;

@RunWith(RobolectricTestRunner.class)
public class AudioBooksTest {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    static final File SERVER_FOLDER = new File("stubs/server/audiobookserver");
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of zero frees the port at once, so a later server can start on it.
            server.stop(0);
        }
    }

    /**
     * Runs the main looper in real time, so that the fetch thread and ExoPlayer's own go on.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each advancing the looper clock 10 ms and sleeping 10 ms of real
        // time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    static boolean oppsShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null and showing checks are needed, because before the first failure no dialog exists.
        return dialog != null && dialog.isShowing() && "Opps!".equals(shadowOf(dialog).getTitle().toString());
    }

    static ListView openAudioTab() throws Exception {
        MainActivity activity = StartTest.launch();
        activity.findViewById(R.id.audioBooksButton).performClick();
        // Runs the fragment transaction committed by showTab, so the tab's list view exists.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.audioBooksListView);
    }

    void retryWithServerOn(File folder) throws Exception {
        // The server starts before the retry tap, so the refetch reaches it.
        server = AudioBookServer.start(folder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the reset getLatestAlertDialog returns null, so the next waitFor cannot pass on
        // the old dialog.
        ShadowAlertDialog.reset();
    }

    @Test
    public void failedOrEmptyFetchShowsOppsAndRetryListsTheBooks() throws Exception {
        // No server runs yet, so the first fetch fails.
        ListView list = openAudioTab();
        waitFor(AudioBooksTest::oppsShown);

        // A server whose folder is empty still ends in the dialog.
        retryWithServerOn(Files.createTempDirectory("no-audiobooks").toFile());
        waitFor(AudioBooksTest::oppsShown);
        // Stopped before another server is started on the same port.
        server.stop(0);

        retryWithServerOn(SERVER_FOLDER);
        // The adapter is only set after a successful fetch.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Le petit chat", list.getAdapter().getItem(0).toString());
        assertEquals("Une journee a la mer", list.getAdapter().getItem(1).toString());
    }

    @Test
    public void tappedBookPlaysResumesWhereLeftAndChangesSpeed() throws Exception {
        server = AudioBookServer.start(SERVER_FOLDER);
        ListView list = openAudioTab();
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // 200 ms of looper time lets the work posted by the tap finish before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(LRBApp.getInstance().currentActivity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Read through reflection to drive and inspect the player directly.
        FKExoPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        Button playButton = controller.get().findViewById(R.id.playButton);
        playButton.performClick();
        waitFor(() -> player.getCurrentPosition() > 1000);
        // Played again from the start while playing, it goes on playing.
        player.play(0);
        waitFor(() -> player.isPlaying() && player.getCurrentPosition() > 1000);
        playButton.performClick();
        assertEquals("Play", playButton.getText().toString());
        // Runs the full lifecycle down to onDestroy, whose pause stores the position.
        controller.pause().stop().destroy();
        SharedPreferences prefs = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        // The key is the book's URL, as set by setAutoSaveStateKey.
        int saved = prefs.getInt("http://localhost:8642/Le_petit_chat.wav", 0);
        assertTrue(saved > 1000);

        PlayerActivity reopened = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        SeekBar seekBar = reopened.findViewById(R.id.seekBar);
        // showProgress only sets the max once the duration is known; the progress then equals the
        // saved position, which shows the book resumed there.
        waitFor(() -> seekBar.getMax() > 5000);
        assertEquals(saved, seekBar.getProgress());
        // Played to its end, the book starts from the beginning next time.
        reopened.findViewById(R.id.playButton).performClick();
        // Playing to the end reaches STATE_ENDED and saveStateToZero; the default of -1 keeps a
        // missing key apart from a stored 0.
        waitFor(() -> prefs.getInt("http://localhost:8642/Le_petit_chat.wav", -1) == 0);

        Button speed = reopened.findViewById(R.id.speedButton);
        // Medium is the label for 1.0; the taps then go to 1.25 (Fast, also stored under
        // PlaybackSpeed), to 0.75 (Slow) and back to 1.0.
        assertEquals("Medium", speed.getText().toString());
        speed.performClick();
        assertEquals("Fast", speed.getText().toString());
        assertEquals(1.25f, prefs.getFloat("PlaybackSpeed", 0), 0);
        speed.performClick();
        assertEquals("Slow", speed.getText().toString());
        speed.performClick();
        assertEquals("Medium", speed.getText().toString());
    }

    @Test
    public void bookTappedJustBeforeLeavingTheTabStillOpensThePlayer() throws Exception {
        server = AudioBookServer.start(SERVER_FOLDER);
        ListView list = openAudioTab();
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 1);
        // The tab switch comes right after the tap, before the looper runs any of the tap's posted
        // work.
        LRBApp.getInstance().currentActivity.findViewById(R.id.menuButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The start is looked up on the application rather than on an activity.
        Intent intent = shadowOf(LRBApp.getInstance()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
    }
}
