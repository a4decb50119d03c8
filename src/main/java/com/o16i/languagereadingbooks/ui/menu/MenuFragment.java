/*
 * Shows the app's extras menu as a list built from LRBMenuItem.getMenuItems. Each tapped row is
 * routed by its menu item type to one action: the flashcards screen, a share chooser, an email
 * chooser, the store review page, a translate-language picker, or a link to one of two external
 * apps. Most actions also log an analytics event. The language picker saves the chosen ISO code in
 * shared preferences, then rebuilds the item list and adapter. A row whose type matches none of
 * the branches does nothing.
 */
package com.o16i.languagereadingbooks.ui.menu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;
import com.o16i.languagereadingbooks.adapters.MenuAdapter;
import com.o16i.languagereadingbooks.models.LRBMenuItem;
import com.o16i.languagereadingbooks.models.MenuItemType;
import com.o16i.languagereadingbooks.models.TranslateLanguage;
import com.o16i.languagereadingbooks.ui.FlashcardsActivity;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    public ArrayList<LRBMenuItem> items;
    public MenuAdapter adapter;
    public ListView listView;

    public MenuFragment() {
        // Required empty public constructor
        items = LRBMenuItem.getMenuItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        listView = view.findViewById(R.id.menuListView);

        // The adapter and the click listener share the items list, so a clicked position always
        // refers to the row that was shown.
        adapter = new MenuAdapter(this.items);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The items field is read at click time, so after a language change, clicks index
                // the rebuilt list that the new adapter shows.
                LRBMenuItem item = items.get(position);
                if(item.menuItemType == MenuItemType.FLASHCARDS){
                    startFlashcards();
                } else if (item.menuItemType == MenuItemType.SHARE) {
                    startShare();
                } else if (item.menuItemType == MenuItemType.CONTACT) {
                    startContact();
                } else if (item.menuItemType == MenuItemType.REVIEW) {
                    startReview();
                } else if (item.menuItemType == MenuItemType.TRANSLATE_LANGUAGE) {
                    startLanguagePicker();
                } else if (item.menuItemType == MenuItemType.SIMULTANE) {
                    startSimultaneApp();
                } else if (item.menuItemType == MenuItemType.CONVERSATIONS) {
                    startConversationApp();
                }
            }
        });


        return view;
    }


    private void startFlashcards(){

        // The intent is built on the application context but started through the fragment, so it
        // launches from the host activity's task.
        Intent myIntent = new Intent(LRBApp.getInstance(), FlashcardsActivity.class);
        startActivity(myIntent);

        LRBApp.getInstance().analyticsManager.trackFlashcardsOpened();
    }

    private void startShare(){
        String appTitle = LRBApp.getInstance().getResources().getString(R.string.app_title);
        String appLanguage = LRBApp.getInstance().getResources().getString(R.string.app_language_name);
        // The text joins the language name, the app title and a store page link built from this
        // package's name; for example, language "X" and title "T" give "Improve your X language
        // skills with this app T" followed by the link.
        String message = "Improve your " + appLanguage + " language skills with this app " + appTitle + " http://play.google.com/store/apps/details?id=" + this.getContext().getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser lets the user pick a share target each time instead of a remembered default.
        startActivity(Intent.createChooser(sendIntent, "Share via"));

        LRBApp.getInstance().analyticsManager.trackShareClick();
    }

    private void startContact(){

        // Any failure in building or starting the mail chooser, such as having no app that handles
        // it, is swallowed, and the contact click is still logged afterwards.
        try {
            Context context = this.getContext();

            Intent i = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
            i.setType("message/rfc822");
            String to = "support@mail.example";
            if (TextUtils.isEmpty(to)) return;
            i.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
            i.putExtra(Intent.EXTRA_SUBJECT, "Android - " + LRBApp.getInstance().getResources().getString(R.string.app_title));
            i.putExtra(Intent.EXTRA_TEXT, "");
            context.startActivity(Intent.createChooser(i, "Send mail..."));

        } catch (Exception exc) {}

        LRBApp.getInstance().analyticsManager.trackContactClick();
    }

    private void startReview (){

        // The market scheme is tried first; if no app can handle it, the catch opens the same
        // store page as a web link instead.
        Uri uri = Uri.parse("market://details?id=" + this.getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store page in its own task, without keeping it in history
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getContext().getPackageName())));
        }

        // The review click is logged on both the store-app path and the web path.
        LRBApp.getInstance().analyticsManager.trackWriteReviewClick();
    }

    private void startLanguagePicker(){

        // The picker indexes the languages list from 0 to size - 1 and shows each index as its
        // language name, starting on index 1; for example, 5 languages give 0..4 with the second
        // one selected. NumberPicker clamps the value, so a one-language list starts at 0.
        final NumberPicker numberPicker = new NumberPicker(LRBApp.getInstance().currentActivity);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(LRBApp.getInstance().translateLanguagesManager.languages.size() - 1);
        numberPicker.setValue(1);
        numberPicker.setFormatter(new  NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return LRBApp.getInstance().translateLanguagesManager.languages.get(i).languageName;
            }
        });
        // Hides the picker's first child view when it has one.
        View child = numberPicker.getChildAt(0);
        if (child != null) {
            child.setVisibility(View.INVISIBLE);
        }
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        // Both sizes are in pixels: the wrapper gets 50 by 50 params, and the picker is 300 wide
        // and centred horizontally.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams numberPickerParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
        numberPickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(numberPicker, numberPickerParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(LRBApp.getInstance().currentActivity);
        builder.setTitle("Select the translate language");
        builder.setView(relativeLayout);

        // The dialog cannot be cancelled by tapping outside it, so only Ok or Cancel closes it.
        builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


                Log.e("LANG", "New Quantity Value : "+numberPicker.getValue());
                // The picker value is used directly as an index into the same languages list the
                // formatter used, so the saved ISO code matches the name that was shown.
                TranslateLanguage language = LRBApp.getInstance().translateLanguagesManager.languages.get(numberPicker.getValue());
                SharedPreferences settings = LRBApp.getInstance().currentActivity.getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("TranslateLanguage", language.isoCode);
                // commit writes the preference synchronously, so it is stored before the delayed
                // rebuild runs.
                editor.commit();
                // The Handler binds to the looper of the thread running onClick, the main thread,
                // so the list rebuild 300 ms later also runs there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces both items and the adapter, keeping the click listener's
                        // lookups in step with the rows that are now shown.
                        items = LRBMenuItem.getMenuItems();
                        adapter = new MenuAdapter(items);
                        listView.setAdapter(adapter);
                    }
                }, 300);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel closes the dialog without saving anything.
                dialog.cancel();
            }
        });

        LRBApp.getInstance().showAlertDialog(builder);

    }

    private void startSimultaneApp() {

        // Opens the available app's AppUrl with ACTION_VIEW, then logs its AppName.
        Uri webpage = Uri.parse(LRBApp.getInstance().simultaneAppsManager.availableApp.AppUrl);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);

       LRBApp.getInstance().analyticsManager.trackSimultaneAppClicked(LRBApp.getInstance().simultaneAppsManager.availableApp.AppName);
    }

    private void startConversationApp() {

        // Same flow as startSimultaneApp for the conversation app, logged through the same
        // tracking method with this app's name.
        Uri webpage = Uri.parse(LRBApp.getInstance().simultaneAppsManager.availableConversationApp.AppUrl);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);

        LRBApp.getInstance().analyticsManager.trackSimultaneAppClicked(LRBApp.getInstance().simultaneAppsManager.availableConversationApp.AppName);
    }

}
