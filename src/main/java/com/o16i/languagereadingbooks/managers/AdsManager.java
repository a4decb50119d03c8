/*
 * Preloads one full-screen interstitial ad and shows it on request, then runs work the caller
 * supplies. The constructor starts the first load, and the load callback stores the ad in a field.
 * startAdIfReady either runs the caller's work at once or shows the stored ad on the app's current
 * activity. When that ad is dismissed or fails to show, the work runs and a fresh ad is requested,
 * and the single field means at most one ad is held at a time.
 */
package com.o16i.languagereadingbooks.managers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.o16i.languagereadingbooks.LRBApp;
import com.o16i.languagereadingbooks.R;

public class AdsManager {
    private InterstitialAd preLoadedInterstitialAd;
    /**
     * When false, startAdIfReady skips ads entirely and runs the caller's work right away.
     */
    public Boolean canShowAds = true;

    /**
     * Work to run after the ad step, whether or not an ad was shown.
     */
    public interface AdsFinishedBlock {
        void doAfterAdsJob();
    }

    public AdsManager(){
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, and the field only changes when onAdLoaded fires. A call to
        // startAdIfReady before then finds no ad and goes on without one.
        InterstitialAd.load(
                LRBApp.getInstance(),
                LRBApp.getInstance().getResources().getString(R.string.admobInterstitialAdUnitId),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        preLoadedInterstitialAd = interstitialAd;
                        super.onAdLoaded(interstitialAd);
                    }
                }
        );
    }

    private void reloadInterstitial() {
        this.loadInterstitialAd();
    }

    public void startAdIfReady(AdsFinishedBlock finishedBlock) {
        if (!canShowAds) {
            finishedBlock.doAfterAdsJob();
            return;
        }
        if (preLoadedInterstitialAd == null) {
            finishedBlock.doAfterAdsJob();
            return;
        }
        // The callback is attached just before show, so the finishedBlock of this call is the one
        // that runs when the ad closes.
        preLoadedInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        super.onAdDismissedFullScreenContent();
                        finishedBlock.doAfterAdsJob();
                        AdsManager.this.reloadInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad
                        // fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failure to show is handled like a dismissal: the caller's work still
                        // runs and a new ad is loaded.
                        finishedBlock.doAfterAdsJob();
                        AdsManager.this.reloadInterstitial();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();
                        // A shown ad can't be shown again, so calls until the next load skip it.
                        preLoadedInterstitialAd = null;
                    }
                });
        // Needs the app's current activity to be set. From here on, the caller's work waits until
        // one of the callbacks above fires.
        preLoadedInterstitialAd.show(LRBApp.getInstance().currentActivity);
    }
}
