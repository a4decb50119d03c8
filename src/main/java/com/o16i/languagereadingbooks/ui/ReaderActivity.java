package com.o16i.languagereadingbooks.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.models.Book;

/**
 * Shows the book whose id is in the "BookId" extra: its title in the action bar, its text below.
 */
public class ReaderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        int bookId = getIntent().getIntExtra("BookId", 0);
        for (Book book : LRBApp.getInstance().booksManager.books) {
            if (book.bookId == bookId) {
                setTitle(book.title);
                ((TextView) findViewById(R.id.readerTextView)).setText(book.text);
            }
        }
    }
}
