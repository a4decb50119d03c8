/*
 * Builds one instance of each manager when the process starts and exposes them through a static
 * singleton, so activities, adapters and models reach shared state with LRBApp.getInstance() and
 * need nothing passed in. It registers itself for activity lifecycle callbacks and records the
 * activity most recently created or resumed in currentActivity, which the tests read as the
 * foreground activity. It also holds small dialog helpers, keeping the last progress dialog in
 * progressDialog.
 */
package com.o16i.languagereadingbooks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.o16i.languagereadingbooks.managers.AdsManager;
import com.o16i.languagereadingbooks.managers.AnalyticsManager;
import com.o16i.languagereadingbooks.managers.AudioBooksManager;
import com.o16i.languagereadingbooks.managers.BooksManager;
import com.o16i.languagereadingbooks.managers.SimultaneAppsManager;
import com.o16i.languagereadingbooks.managers.TranslateLanguagesManager;

/**
 * Holds the shared managers and the activity that was last created or resumed.
 */
public class LRBApp extends Application implements Application.ActivityLifecycleCallbacks {
    private static LRBApp instance;
    /**
     * Static, unlike the other managers, so callers reach it as LRBApp.analyticsManager without
     * going through getInstance().
     */
    public static AnalyticsManager analyticsManager;
    public AdsManager adsManager;
    public BooksManager booksManager;
    public AudioBooksManager audioBooksManager;
    public TranslateLanguagesManager translateLanguagesManager;
    public SimultaneAppsManager simultaneAppsManager;
    /**
     * Only onActivityCreated and onActivityResumed write this; the other callbacks leave it as it
     * was.
     */
    public Activity currentActivity;
    public ProgressDialog progressDialog;

    public static LRBApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the managers are built: BooksManager's constructor reads assets through
        // getInstance(), which would still return null here otherwise.
        instance = this;
        analyticsManager = new AnalyticsManager();
        adsManager = new AdsManager();
        booksManager = new BooksManager();
        audioBooksManager = new AudioBooksManager();
        translateLanguagesManager = new TranslateLanguagesManager();
        simultaneAppsManager = new SimultaneAppsManager();
        registerActivityLifecycleCallbacks(this);
    }

    public void showProgressDialog(Activity activity, String message) {
        // Only the most recent dialog is kept; a second call replaces the reference.
        progressDialog = ProgressDialog.show(activity, null, message);
    }

    public void showAlertDialog(AlertDialog.Builder builder) {
        builder.create().show();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
