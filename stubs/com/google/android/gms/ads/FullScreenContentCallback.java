/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad callback (see AdView).
 */
package com.google.android.gms.ads;

/**
 * The SDK's onAdClicked and onAdImpression callbacks are absent here.
 */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
