/*
 * ArrayAdapter over audioBooksManager.books that puts each book's toString, its title, into
 * menuTextView; getBooks swaps in a new list, so build it after fetching.
 */
package com.o16i.languagereadingbooks.adapters;

import android.widget.ArrayAdapter;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.models.AudioBook;

/**
 * One title row per audiobook, in audioBooksManager.books order.
 */
public class AudioFragmentAdapter extends ArrayAdapter<AudioBook> {
    public AudioFragmentAdapter() {
        super(LRBApp.getInstance(), R.layout.list_view_menu, R.id.menuTextView, LRBApp.getInstance().audioBooksManager.books);
    }
}
