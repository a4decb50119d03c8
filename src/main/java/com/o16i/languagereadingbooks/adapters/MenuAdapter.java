/*
 * Turns a list of menu items into rows for a list view, choosing one of two row layouts per item.
 * getView checks the item's type: flashcard, simultane and conversation entries get the larger row
 * with an image, title and subtitle, while every other type gets a row showing only the title.
 * Each row comes from a fresh inflation, and both kinds draw the title in a font loaded from the
 * app's assets.
 */
package com.o16i.languagereadingbooks.adapters;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.models.LRBMenuItem;
import com.o16i.languagereadingbooks.models.MenuItemType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the adapter shows whatever the list holds when the list
     * view next asks for counts and rows.
     */
    public ArrayList<LRBMenuItem> items;
    //create a layout inflater object
    private LayoutInflater layoutInflater;

    public MenuAdapter(ArrayList<LRBMenuItem> desItems) {
        items = desItems;
        //initialize the layout inflater
        layoutInflater = LayoutInflater.from(LRBApp.getInstance().getApplicationContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    /**
     * The passed-in view is handed on but never reused: both helpers inflate a new row on every
     * call.
     */
    public View getView(int position, View view, ViewGroup parent) {
        LRBMenuItem menuItem = (LRBMenuItem)getItem(position);
        if (menuItem.menuItemType == MenuItemType.FLASHCARDS || menuItem.menuItemType == MenuItemType.SIMULTANE || menuItem.menuItemType == MenuItemType.CONVERSATIONS) {
            return getAdView(position, view, parent );
        } else {
        return getRegularView(position, view, parent );
        }
    }

    private View getAdView(int position, View view, ViewGroup parent) {
        view = layoutInflater.inflate(R.layout.list_view_menu_ad,null);
        ImageView menuItemImageView = view.findViewById(R.id.menuItemImageView);
        TextView menuTextView = view.findViewById(R.id.listViewMenuText);
        TextView listViewMenuTopText = view.findViewById(R.id.listViewMenuTopText);

        LRBMenuItem menuItem = (LRBMenuItem)getItem(position);
        menuTextView.setText(menuItem.title);
        listViewMenuTopText.setText(menuItem.subTitle);

        // The drawable is looked up by name at run time, and a name with no matching drawable
        // gives 0. Any exception thrown while Picasso starts the load is caught and logged, so the
        // row still shows its text.
        int resId = LRBApp.getInstance().getResources().getIdentifier(menuItem.imageName, "drawable", LRBApp.getInstance().getPackageName());
        try {
        Picasso.get().load(resId).into(menuItemImageView);
        } catch (Exception ex) {
            Log.i("BooksFragment", ex.getMessage());
        }

        // The typeface is built from the asset file again for each row, and nothing keeps it
        // between calls.
        menuTextView.setTypeface(Typeface.createFromAsset(LRBApp.getInstance().getAssets(), "Fonts/SourceSansPro-Regular.ttf"));
        return view;
    }

        private View getRegularView(int position, View view, ViewGroup parent) {
                    view = layoutInflater.inflate(R.layout.list_view_menu,null);
                    TextView menuTextView = view.findViewById(R.id.menuTextView);
                    LRBMenuItem menuItem = (LRBMenuItem)getItem(position);
                    menuTextView.setText(menuItem.title);

            menuTextView.setTypeface(Typeface.createFromAsset(LRBApp.getInstance().getAssets(), "Fonts/SourceSansPro-Regular.ttf"));

            return view;
        }
}
