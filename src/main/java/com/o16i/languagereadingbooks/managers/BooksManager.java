package com.o16i.languagereadingbooks.managers;

import android.content.res.AssetManager;
import android.util.Log;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.models.Book;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The written books shipped in assets/books, one text file each: the title on the first line, the
 * text after it. The file's position in the folder is the book's id.
 */
public class BooksManager {
    public ArrayList<Book> books = new ArrayList<Book>();

    public BooksManager() {
        AssetManager assets = LRBApp.getInstance().getAssets();
        try {
            String[] files = assets.list("books");
            for (int i = 0; i < files.length; i++) {
                Scanner scanner = new Scanner(assets.open("books/" + files[i]), "UTF-8");
                String content = scanner.useDelimiter("\\A").next();
                scanner.close();
                int titleEnd = content.indexOf('\n');
                books.add(new Book(i, content.substring(0, titleEnd), content.substring(titleEnd + 1)));
            }
        } catch (IOException e) {
            Log.e("BooksManager", "Failed to read the books", e);
        }
    }
}
