/*
 * Captures the context, ad unit id, Ad Manager request and callback, so a rewarded load can run
 * later as a Runnable. run() hands the request's zza() result and the callback to finally__2 on a
 * new Em built from the context and unit id. Only IllegalStateException is caught; it goes with
 * its tag to ml.abstract__2(context).finally__2, and this class makes no failure call on the
 * callback in that case.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.internal.ads.Em;
import com.google.android.gms.internal.ads.ml;

/**
 * Same flow as the plain request loader, but for AdManagerAdRequest.
 */
final class AdManagerRewardedAdLoadRunnable implements Runnable {
    private final String adUnitId;
    private final AdManagerAdRequest adManagerRequest;
    private final RewardedAdLoadCallback callback;
    private final Context context;

    AdManagerRewardedAdLoadRunnable(Context context, String adUnitId, AdManagerAdRequest adManagerRequest, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adManagerRequest = adManagerRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // AdManagerAdRequest extends AdRequest, so one load call serves both request types.
        AdRequest adRequest = this.adManagerRequest;
        try {
            // A fresh Em is built on every run, so no loader object carries over between runs.
            new Em(context, adUnitId).finally__2(adRequest.zza(), callback);
        } catch (IllegalStateException e) {
            // A separate tag keeps failures of this path apart from plain "RewardedAd.load"
            // reports.
            ml.abstract__2(context).finally__2(e, "RewardedAd.loadAdManager");
        }
    }
}
