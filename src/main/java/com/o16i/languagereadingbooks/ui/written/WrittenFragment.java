/*
 * Lists the books and opens the tapped one in ReaderActivity, passing its bookId, after handing
 * off to the ads manager's startAdIfReady. When that manager runs the callback, a 100 ms
 * main-thread post stores the book in bookToBeOpened and calls startBookIntent. That method reads
 * the shared field, so retries reuse the same book. The view also registers a star menu that opens
 * PromotionActivity and records an analytics event.
 */
package com.o16i.languagereadingbooks.ui.written;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.adapters.WrittenFragmentAdapter;
import com.o16i.languagereadingbooks.managers.AdsManager;
import com.o16i.languagereadingbooks.models.Book;
import com.o16i.languagereadingbooks.ui.PromotionActivity;
import com.o16i.languagereadingbooks.ui.ReaderActivity;

public class WrittenFragment extends Fragment {


    Boolean didAddStarMenu = false;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_written, container, false);
        ListView listView = view.findViewById(R.id.booksListView);
        listView.setAdapter(new WrittenFragmentAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is used directly as an index into the books manager's list
                // inside openBook.
                openBook(i);
            }
        });

        // The menu provider is tied to the view lifecycle owner, so it is removed when this view
        // is destroyed and shown only while the view is at least RESUMED.
        addStarMenu();
        return view;
    }


    private void addStarMenu() {
        getActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.star_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                Intent intent = new Intent(getActivity(), PromotionActivity.class);
                startActivity(intent);
                LRBApp.getInstance().analyticsManager.trackStarMenuClick();
                // Returning true marks the menu selection as handled.
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }


    /**
     * Holds the chosen book from the ad callback until startBookIntent reads it, including on
     * retries.
     */
    Book bookToBeOpened;
    private void openBook(int i) {
        Book book = LRBApp.getInstance().booksManager.books.get(i);

        LRBApp.getInstance().adsManager.startAdIfReady(new AdsManager.AdsFinishedBlock() {
            @Override
            public void doAfterAdsJob() {
                // The reader is started from a main-looper post 100 ms after the ads manager
                // invokes the callback.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bookToBeOpened = book;
                        startBookIntent();
                    }
                }, 100);
            }
        });
    }

    private void startBookIntent() {
        if(bookToBeOpened == null)
            return;

        // When the fragment is detached, its activity cannot be used, so the application context
        // starts the reader instead.
        if(isAdded()) {
            Intent intent = new Intent(WrittenFragment.this.getActivity(), ReaderActivity.class);
            intent.putExtra("BookId", bookToBeOpened.bookId);
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(LRBApp.getInstance(), ReaderActivity.class);
                intent.putExtra("BookId", bookToBeOpened.bookId);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LRBApp.getInstance().startActivity(intent);
            } catch (Exception e) {
                // After any exception, the same bookToBeOpened is retried after 200 ms, and each
                // further failure schedules another attempt.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //-- Retry
                        startBookIntent();
                    }
                }, 200);
            }
        }
    }

}
