package com.o16i.languagereadingbooks;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.o16i.languagereadingbooks.managers.LRBReviewManager;
import com.o16i.languagereadingbooks.ui.audio.AudioFragment;
import com.o16i.languagereadingbooks.ui.menu.MenuFragment;
import com.o16i.languagereadingbooks.ui.written.WrittenFragment;

/**
 * The launcher: one fragment container with the Books, Audiobooks and Menu tab buttons below it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity keeps its tab and does not count as a new open.
        if (savedInstanceState == null) {
            showTab(findViewById(R.id.booksButton));
            new LRBReviewManager().checkIfReadyForReview();
        }
    }

    /**
     * Called by the tab buttons through android:onClick.
     */
    public void showTab(View button) {
        Fragment tab;
        if (button.getId() == R.id.audioBooksButton) {
            tab = new AudioFragment();
        } else if (button.getId() == R.id.menuButton) {
            tab = new MenuFragment();
        } else {
            tab = new WrittenFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.tabContainer, tab).commit();
    }
}
