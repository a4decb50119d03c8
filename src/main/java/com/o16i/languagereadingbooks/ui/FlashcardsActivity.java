package com.o16i.languagereadingbooks.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Cards from assets/flashcards.txt: the first line holds the language codes of the columns, each
 * other line a word and its translations. A tap on the card shows the translation into the saved
 * translate language; Next goes on to the next card, and after the last back to the first.
 */
public class FlashcardsActivity extends AppCompatActivity {
    private List<String> languageCodes;
    private final ArrayList<String[]> cards = new ArrayList<String[]>();
    private int cardIndex = 0;
    private TextView cardTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashcards);
        try (Scanner scanner = new Scanner(getAssets().open("flashcards.txt"), "UTF-8")) {
            languageCodes = Arrays.asList(scanner.nextLine().split(";"));
            while (scanner.hasNextLine()) {
                cards.add(scanner.nextLine().split(";"));
            }
        } catch (IOException e) {
            Log.e("FlashcardsActivity", "Failed to read the cards", e);
        }

        cardTextView = findViewById(R.id.cardTextView);
        cardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isoCode = LRBApp.getInstance().translateLanguagesManager.getTranslateLanguage().isoCode;
                cardTextView.setText(cards.get(cardIndex)[languageCodes.indexOf(isoCode)]);
            }
        });
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardIndex = (cardIndex + 1) % cards.size();
                showWord();
            }
        });
        showWord();
    }

    private void showWord() {
        cardTextView.setText(cards.get(cardIndex)[0]);
    }
}
