package com.o16i.languagereadingbooks.managers;

import android.util.Log;

/**
 * No analytics service can be reached here: this log stands in for it, one line per event.
 */
public class AnalyticsManager {
    private static final String TAG = "Analytics";

    public void trackFlashcardsOpened() {
        Log.i(TAG, "FlashcardsOpened");
    }

    public void trackShareClick() {
        Log.i(TAG, "ShareClick");
    }

    public void trackContactClick() {
        Log.i(TAG, "ContactClick");
    }

    public void trackWriteReviewClick() {
        Log.i(TAG, "WriteReviewClick");
    }

    public void trackSimultaneAppClicked(String appName) {
        Log.i(TAG, "SimultaneAppClicked " + appName);
    }

    public void trackStarMenuClick() {
        Log.i(TAG, "StarMenuClick");
    }

    public void trackAutoReviewPrompted() {
        Log.i(TAG, "AutoReviewPrompted");
    }
}
