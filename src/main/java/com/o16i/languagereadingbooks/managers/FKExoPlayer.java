/*
 * Wraps an ExoPlayer that plays one media URI at a time and remembers where playback stopped.
 * Positions are stored in shared preferences under a key the caller chooses. A timer saves the
 * position every five seconds while playing, and pause saves it too. Preparing a URI or setting
 * the key seeks back to the stored value. Playback speed is kept in the same preferences and
 * applied when the player is built or when a new speed is chosen.
 */
package com.o16i.languagereadingbooks.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;

public class FKExoPlayer implements Player.Listener {

    public SimpleExoPlayer exoPlayer;
    /**
     * Preference key for the current item's saved position; while it is null or empty, no position
     * is saved or restored.
     */
    String saveStateKey;
    MediaItem currentMediaItem;
    public String currentUri;

    private CountDownTimer timer;

    public FKExoPlayer() {
        exoPlayer = new SimpleExoPlayer.Builder(LRBApp.getInstance()).build();
        float playbackSpeed = getPlaybackSpeed();
        setPlaybackParameters(playbackSpeed);
        exoPlayer.addListener(this);
        startTimer();
    }

    public void preparePlayer(String uri) {
        // Preparing the same URI again, compared ignoring case, is skipped, so playback and
        // position are left as they are.
        if (currentUri != null && currentUri.equalsIgnoreCase(uri)) {
            return;
        }

        if (currentMediaItem != null) {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }

        currentUri = uri;
        currentMediaItem = MediaItem.fromUri(uri);
        exoPlayer.setMediaItem(currentMediaItem);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.prepare();
        // Restores the position for whatever key is already set. If the key is set afterwards,
        // setAutoSaveStateKey seeks again.
        this.loadState();
    }

    public void play(long currentPosition) {
        if (exoPlayer.isPlaying()) {
            exoPlayer.stop();
            // stop() leaves the player idle, so it is prepared again before playing.
            exoPlayer.prepare();
        }
        // The given position overrides any restored one; for example, play(0) starts from the
        // beginning.
        exoPlayer.seekTo(currentPosition);
        exoPlayer.setPlayWhenReady(true);
    }

    public void seekTo(long currentPosition) {
        exoPlayer.seekTo(currentPosition);
    }

    public void pause() {
        // Saving only happens on a real pause, so pausing a player that is not playing writes
        // nothing.
        if (!exoPlayer.isPlaying()) {
            return ;
        }
        exoPlayer.pause();
        saveState();
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return exoPlayer.getDuration();
    }

    public void setAutoSaveStateKey(String value) {
        saveStateKey = value;
        this.loadState();
    }

    public void saveStateToZero() {
        SharedPreferences prefs = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Writes 0 directly, getting past the check in saveState that refuses positions below 1.
        editor.putInt(saveStateKey,0);
        editor.commit();
    }

    ///Play timer
    private void startTimer() {
        // The 20 ms ticks do nothing; only onFinish matters, which fires after 5000 ms.
        this.timer = new CountDownTimer(5000,20) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                timerDidReachInterval();
            }
        }.start();
    }

    private void timerDidReachInterval() {
        if (!exoPlayer.isPlaying()) {
            // The same timer is restarted on every finish, whether or not audio is playing. This
            // makes a five-second loop that nothing in this class cancels.
            this.timer.start();
            return;
        }
        this.saveState();
        this.timer.start();
    }

    private void saveState() {
        if (saveStateKey == null) {
            return;
        }

        if (saveStateKey.length() < 1) {
            return;
        }

        // The position is in milliseconds and cast to int, which holds up to about 24.8 days.
        int currentPosition = (int)exoPlayer.getCurrentPosition();
        // A position of 0 is never saved here, so a stored value can only go back to zero through
        // saveStateToZero.
        if (currentPosition < 1) {
            return;
        }

        SharedPreferences prefs = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(saveStateKey,currentPosition);
        editor.commit();
    }

    private void loadState() {
        if (saveStateKey == null) {
            return;
        }

        if (saveStateKey.length() < 1) {
            return;
        }
        SharedPreferences prefs = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        // A key with nothing stored gives 0, which seeks to the start.
        int state = prefs.getInt(saveStateKey,0);
        exoPlayer.seekTo(state);
    }

    public void onTimelineChanged(Timeline timeline, int reason) {
        System.out.println("hello");
    }

    public void onEvents(Player player, Player.Events events) {
        System.out.println("hello");
    }

    ////PlaybackSpeed
    private void setPlaybackParameters(float playbackSpeed) {
        PlaybackParameters params = new PlaybackParameters(playbackSpeed);
        exoPlayer.setPlaybackParameters(params);

    }


    public float getPlaybackSpeed() {
        SharedPreferences preferences = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        return preferences.getFloat("PlaybackSpeed", 1.0f);
    }

    public String playbackSpeedText(float value) {
        // The comparison is exact: 1.0 gives Medium, 1.25 gives Fast, and 0.75 or any other value
        // below 1.0 gives Slow.
        if (value == 1.0f) {
            return LRBGlobals.getText(R.string.Medium);
        }
        if (value > 1.0f) {
            return LRBGlobals.getText(R.string.Fast);
        }
        return LRBGlobals.getText(R.string.Slow);
    }


    /**
     * Takes effect on the running player at once and is saved for the next FKExoPlayer that is
     * built.
     */
    public void selectNewPlaybackSpeed(float playbackSpeed) {
        setPlaybackParameters(playbackSpeed);
        SharedPreferences prefs = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("PlaybackSpeed",playbackSpeed);
        editor.commit();


    }
}
