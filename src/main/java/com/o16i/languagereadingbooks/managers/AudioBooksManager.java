/*
 * Fetches the audiobook catalogue on a new thread and hands the result back on the main looper.
 * There, books is swapped and the caller's GetBooksBlock is told of success or failure, so books
 * is only ever written on the main thread.
 */
package com.o16i.languagereadingbooks.managers;

import android.os.Handler;
import android.os.Looper;

import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.models.AudioBook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches the audiobook list, a JSON array of {"title", "url"} objects, from the audiobooks_url
 * setting.
 */
public class AudioBooksManager {
    public ArrayList<AudioBook> books = new ArrayList<AudioBook>();

    /**
     * Each getBooks call ends in exactly one of these, run on the main thread.
     */
    public interface GetBooksBlock {
        void didReceiveBooks();
        void didFail();
    }

    /**
     * Fetches on a background thread; books is replaced and the block called on the main thread.
     */
    public void getBooks(final GetBooksBlock block) {
        // The resource is read on the calling thread, before the worker starts.
        final String url = LRBGlobals.getText(R.string.audiobooks_url);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
                    // The "\A" delimiter makes next() return the whole stream; an empty body makes
                    // next() throw NoSuchElementException, which ends in didFail.
                    JSONArray list = new JSONArray(scanner.useDelimiter("\\A").next());
                    // Parsed into a local list, so a failure partway through leaves books
                    // unchanged.
                    final ArrayList<AudioBook> received = new ArrayList<AudioBook>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject book = list.getJSONObject(i);
                        received.add(new AudioBook(book.getString("title"), book.getString("url")));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            books = received;
                            block.didReceiveBooks();
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            block.didFail();
                        }
                    });
                }
            }
        }).start();
    }
}
