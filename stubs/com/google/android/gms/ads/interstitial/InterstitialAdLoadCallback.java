/*
 * Stand-in for the Google Mobile Ads SDK's interstitial load callback (see AdView).
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /**
     * Never called here, since InterstitialAd.load only reports failure.
     */
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
