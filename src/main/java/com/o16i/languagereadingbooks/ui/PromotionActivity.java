/*
 * Shows a fixed list of promotion menu entries and acts on a tap according to the entry's type.
 * Flashcards open an in-app screen, while the other two types open a URL held by the app-wide
 * manager through ACTION_VIEW. Each launch is followed by an analytics call. The adapter and the
 * click handler read the same items list, so a tapped position indexes the entry that row shows.
 */
package com.o16i.languagereadingbooks.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.adapters.MenuAdapter;
import com.o16i.languagereadingbooks.models.LRBMenuItem;
import com.o16i.languagereadingbooks.models.MenuItemType;

import java.util.ArrayList;

public class PromotionActivity extends AppCompatActivity {

    /**
     * Built once when the activity is created; a list-view position maps directly to an index
     * here.
     */
    public ArrayList<LRBMenuItem> items = LRBMenuItem.getPromotionItems();
    public ListView listView;
    public MenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        this.setTitle(R.string.useful_apps);

        Window window = getWindow();
        // The translucent status flag is cleared and bar-background drawing enabled so that the
        // status and navigation bar colors set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorRichBlack));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorRichBlack));

        listView = findViewById(R.id.promotionListView);
        adapter = new MenuAdapter(items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id){
                // Types other than the three checked match no branch, so tapping them does
                // nothing.
                LRBMenuItem menuItem = items.get(position);
                if (menuItem.menuItemType == MenuItemType.FLASHCARDS) {
                    startFlashcards();
                } else if (menuItem.menuItemType == MenuItemType.SIMULTANE) {
                    startSimultaneApp();
                } else if (menuItem.menuItemType == MenuItemType.CONVERSATIONS) {
                    startConversationApp();
                }
            }
        });
    }

    private void startFlashcards()
    {
        // Builds the explicit intent from the application instance rather than this activity.
        Intent intent = new Intent(LRBApp.getInstance(), FlashcardsActivity.class);
        startActivity(intent);
        LRBApp.getInstance().analyticsManager.trackFlashcardsOpened();
    }

    private void startSimultaneApp()
    {
        // Reads the URL, and below the tracked name, from the same availableApp entry of the
        // shared manager.
        Uri uri = Uri.parse(LRBApp.getInstance().simultaneAppsManager.availableApp.AppUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        LRBApp.getInstance().analyticsManager.trackSimultaneAppClicked(LRBApp.getInstance().simultaneAppsManager.availableApp.AppName);
    }

    private void startConversationApp()
    {
        // Same flow as startSimultaneApp but with the conversation entry; analytics still records
        // it through trackSimultaneAppClicked.
        Uri uri = Uri.parse(LRBApp.getInstance().simultaneAppsManager.availableConversationApp.AppUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        LRBApp.getInstance().analyticsManager.trackSimultaneAppClicked(LRBApp.getInstance().simultaneAppsManager.availableConversationApp.AppName);
    }
}
