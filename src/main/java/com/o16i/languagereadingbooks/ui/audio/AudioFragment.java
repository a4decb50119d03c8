/*
 * Shows the audiobooks held in the app-wide audio books manager as a list. If that shared list is
 * empty, it first fetches the books behind a progress dialog. Tapping a row lets the ads manager
 * run an ad if one is ready, then opens the player screen with the chosen book after a short
 * delay. If the fetch fails or returns no books, an alert offers Retry, which runs the same load
 * again. A star item added to the host activity's menu opens the promotion screen and logs the
 * click.
 */
package com.o16i.languagereadingbooks.ui.audio;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.adapters.AudioFragmentAdapter;
import com.o16i.languagereadingbooks.managers.AdsManager;
import com.o16i.languagereadingbooks.managers.AudioBooksManager;
import com.o16i.languagereadingbooks.managers.LRBGlobals;
import com.o16i.languagereadingbooks.models.AudioBook;
import com.o16i.languagereadingbooks.ui.PlayerActivity;
import com.o16i.languagereadingbooks.ui.PromotionActivity;

public class AudioFragment extends Fragment {

    private ListView listView;
    private AudioFragmentAdapter adapter;
    /**
     * Holds the book picked in openBook until startBookIntent sends it as the "audiobook" extra;
     * the delayed retries in startBookIntent read this field again.
     */
    AudioBook bookToBeOpened;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_audio, container, false);

        // listView must be set before getAudioBooks, because with cached books startAdapter runs
        // at once and attaches the adapter to it.
        listView = view.findViewById(R.id.audioBooksListView);

        getAudioBooks();
        addStarMenu();

        return view;
    }

// -----------------------------------------------------------------------------
// region Methods
// -----------------------------------------------------------------------------

    private void addStarMenu()
    {
        // The provider is tied to the view's lifecycle at RESUMED, so the star item is only added
        // while the view is resumed and is dropped when the view is destroyed.
        getActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.star_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

                Intent i = new Intent(getActivity(), PromotionActivity.class);
                startActivity(i);

                LRBApp.getInstance().analyticsManager.trackStarMenuClick();

                return true;
            }

        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

// endregion

// -----------------------------------------------------------------------------
// region Data
// -----------------------------------------------------------------------------

    private void getAudioBooks()
    {
        // A non-empty shared list is reused as is, with no network call and no progress dialog.
        if(LRBApp.getInstance().audioBooksManager.books.size() > 0)
        {
            startAdapter();
            return;
        }

        // Both callbacks dismiss this dialog first, so it does not stay on screen whether the
        // fetch succeeds or fails.
        LRBApp.getInstance().showProgressDialog(getActivity(), LRBGlobals.getText(R.string.please_wait));
        LRBApp.getInstance().audioBooksManager.getBooks(new AudioBooksManager.GetBooksBlock() {
            @Override
            public void didReceiveBooks() {

                LRBApp.getInstance().progressDialog.dismiss();
                startAdapter();

            }

            @Override
            public void didFail() {

                LRBApp.getInstance().progressDialog.dismiss();
                showNoInternetConnectionError();

            }
        });
    }

    private void openBook(int position)
    {
        // The row position indexes the shared books list directly, so the adapter's rows must
        // follow that list's order.
        final AudioBook book = LRBApp.getInstance().audioBooksManager.books.get(position);

        LRBApp.getInstance().adsManager.startAdIfReady(new AdsManager.AdsFinishedBlock() {
            @Override
            public void doAfterAdsJob() {
                // After the ad step, opening is posted 100 ms later on the main looper, which is
                // the thread the fragment and startActivity calls need.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        bookToBeOpened = book;
                        startBookIntent();

                    }
                }, 100);
            }
        });
    }

    private void startAdapter()
    {
        // A null list returns quietly with no dialog; only an empty list shows the Retry error.
        if(LRBApp.getInstance().audioBooksManager.books == null) return;
        if(LRBApp.getInstance().audioBooksManager.books.size() < 1)
        {
            showNoInternetConnectionError();
            return;
        }

        adapter = new AudioFragmentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                openBook(position);

            }
        });
    }

    private void startBookIntent()
    {
        // While attached, the fragment starts the player itself; once detached, it uses the
        // application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        if(isAdded()) {

            Intent myIntent = new Intent(getActivity(), PlayerActivity.class);
            myIntent.putExtra("audiobook", bookToBeOpened);
            startActivity(myIntent);

        } else {

            try {
                Intent myIntent = new Intent(LRBApp.getInstance(), PlayerActivity.class);
                myIntent.putExtra("audiobook", bookToBeOpened);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LRBApp.getInstance().startActivity(myIntent);
            } catch (Exception exc) {
                // If that start throws, it re-enters startBookIntent after 200 ms and keeps doing
                // so for as long as the start keeps throwing.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBookIntent();
                        }
                }, 200);
            }
        }
    }

    private void showNoInternetConnectionError()
    {
        // The dialog is built on the activity the app tracks as current, not on this fragment's
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(LRBApp.getInstance().currentActivity);
        builder.setTitle("Opps!");
        builder.setMessage("Failed to fetch audiobooks. You need to have internet connection for audiobooks");

        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Retry runs the whole load again, starting with the cached-list check.
                getAudioBooks();

            }
        });

        LRBApp.getInstance().showAlertDialog(builder);
    }

// endregion

}
