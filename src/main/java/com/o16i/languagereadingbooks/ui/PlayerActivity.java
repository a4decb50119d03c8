/*
 * Builds an FKExoPlayer for the audiobook in the Intent, keyed by its URL, and wires the play,
 * speed and seek controls to it. Player events update the UI through a Player.Listener, which sets
 * the play/pause label and resets the saved position at the end. A main-thread Runnable refreshes
 * the seek bar and time labels every 500 ms, from onCreate until onDestroy. onDestroy stops that
 * loop, pauses the player and then releases it, in that order.
 */
package com.o16i.languagereadingbooks.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.Player;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.managers.FKExoPlayer;
import com.o16i.languagereadingbooks.models.AudioBook;

/**
 * Plays the audiobook in the "audiobook" extra, resuming where it was left, with play/pause, a
 * seek bar and a speed button.
 */
public class PlayerActivity extends AppCompatActivity {
    FKExoPlayer player;
    private SeekBar seekBar;
    private TextView positionTextView;
    private TextView durationTextView;
    private Button playButton;
    private Button speedButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so the loop keeps going until onDestroy removes it.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The extra must be present: without it getSerializableExtra returns null and book.title
        // throws.
        AudioBook book = (AudioBook) getIntent().getSerializableExtra("audiobook");
        setTitle(book.title);
        seekBar = findViewById(R.id.seekBar);
        positionTextView = findViewById(R.id.positionTextView);
        durationTextView = findViewById(R.id.durationTextView);
        playButton = findViewById(R.id.playButton);
        speedButton = findViewById(R.id.speedButton);

        player = new FKExoPlayer();
        player.preparePlayer(book.url);
        // The book URL is the key: AudioBooksTest reads the saved position back under the book's
        // URL.
        player.setAutoSaveStateKey(book.url);
        player.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Follows the real playing state, not button taps, so the label also flips when
                // playback stops by itself.
                playButton.setText(isPlaying ? R.string.pause : R.string.play);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // A finished book starts again from the beginning next time.
                if (playbackState == Player.STATE_ENDED) {
                    player.saveStateToZero();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    // Resumes from where the player currently stands.
                    player.play(player.getCurrentPosition());
                }
            }
        });

        // Set before any tap, so the label matches the speed the player starts with.
        speedButton.setText(player.playbackSpeedText(player.getPlaybackSpeed()));
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps 0.75, 1.0, 1.25, then back to 0.75.
                float speed = player.getPlaybackSpeed();
                // Trace: 0.75 goes to 1.0, 1.0 to 1.25, and 1.25 to 0.75; any other value below
                // 1.0 goes to 1.0 and any above it to 0.75.
                float newSpeed = speed < 1.0f ? 1.0f : speed == 1.0f ? 1.25f : 0.75f;
                player.selectNewPlaybackSpeed(newSpeed);
                speedButton.setText(player.playbackSpeedText(newSpeed));
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showProgress calls setProgress every 500 ms, which also fires this; without the
                // check each refresh would seek to the current position.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        handler.post(progressUpdater);
    }

    private void showProgress() {
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // A duration that is not yet known keeps the old max and label; formatElapsedTime takes
        // seconds, so 125000 ms becomes 125 s, shown as "02:05".
        if (duration > 0) {
            // Max and progress are both in milliseconds; the int cast holds for durations up to
            // about 24.8 days.
            seekBar.setMax((int) duration);
            durationTextView.setText(DateUtils.formatElapsedTime(duration / 1000));
        }
        seekBar.setProgress((int) position);
        positionTextView.setText(DateUtils.formatElapsedTime(position / 1000));
    }

    @Override
    protected void onDestroy() {
        // Stopped first, so the refresh cannot run against the player once it is released.
        handler.removeCallbacks(progressUpdater);
        // pause saves the position for the next opening.
        player.pause();
        // Released only after pause, which still needs the player.
        player.exoPlayer.release();
        super.onDestroy();
    }
}
