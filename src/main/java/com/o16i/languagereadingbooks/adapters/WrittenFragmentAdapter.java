/*
 * ArrayAdapter over booksManager.books that puts each title into menuTextView; a row's position
 * equals its bookId, because BooksManager assigns ids by file index.
 */
package com.o16i.languagereadingbooks.adapters;

import android.widget.ArrayAdapter;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.models.Book;

/**
 * One title row per written book, in booksManager.books order.
 */
public class WrittenFragmentAdapter extends ArrayAdapter<Book> {
    public WrittenFragmentAdapter() {
        super(LRBApp.getInstance(), R.layout.list_view_menu, R.id.menuTextView, LRBApp.getInstance().booksManager.books);
    }
}
