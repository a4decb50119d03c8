/*
 * Counts app opens and, on every third one, asks the Play Core review API for an in-app review
 * prompt. Each construction reads the stored count, adds one and writes it back, so every
 * construction counts as one open. checkIfReadyForReview then requests review info and launches
 * the flow on the current activity.
 */
package com.o16i.languagereadingbooks.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.o16i.languagereadingbooks.LRBApp;

public class LRBReviewManager {
    ReviewManager manager;
    public int numberOfAppOpens;

    public LRBReviewManager() {
        manager = ReviewManagerFactory.create(LRBApp.getInstance());
        SharedPreferences prefs = LRBApp.getInstance().getSharedPreferences("FamousFiveSharedPref", Context.MODE_PRIVATE);
       numberOfAppOpens = prefs.getInt("AppOpen",0);
        numberOfAppOpens ++;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("AppOpen",numberOfAppOpens);
        editor.commit();
    }

    public void checkIfReadyForReview() {
        // Opens 3, 6, 9 and so on get past this check; opens 1, 2, 4 and 5 return here.
        if (numberOfAppOpens % 3 != 0) {
            return ;
        }
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                if (request.isSuccessful() == false) {
                    return ;
                }
                ReviewInfo reviewInfo = request.getResult();
                // Without a current activity the flow cannot be launched, so the fetched review
                // info is dropped.
                if (LRBApp.getInstance().currentActivity == null) {
                    return;
                }
                Task<Void> flow = manager.launchReviewFlow(LRBApp.getInstance().currentActivity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Recorded whenever the flow task completes, without checking whether it
                        // succeeded.
                        LRBApp.analyticsManager.trackAutoReviewPrompted();
                    }
                });
            }
        });
    }
}
