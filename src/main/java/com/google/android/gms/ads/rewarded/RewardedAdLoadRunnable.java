/*
 * Runs one rewarded load for a plain AdRequest. The constructor only stores its four arguments.
 * run() builds an Em from the context and ad unit id, then passes it the request's zza() result
 * together with the callback. Nothing is checked up front: a null request throws
 * NullPointerException from run(), which the catch does not cover.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.Em;
import com.google.android.gms.internal.ads.ml;

/**
 * Holds everything for one rewarded ad load with a plain AdRequest, so the load can be posted and
 * run later.
 */
final class RewardedAdLoadRunnable implements Runnable {
    private final String adUnitId;
    private final AdRequest adRequest;
    private final RewardedAdLoadCallback callback;
    private final Context context;

    RewardedAdLoadRunnable(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            new Em(context, adUnitId).finally__2(adRequest.zza(), callback);
        } catch (IllegalStateException e) {
            // An IllegalStateException is reported under "RewardedAd.load" instead of escaping
            // run(); other exceptions still propagate.
            ml.abstract__2(context).finally__2(e, "RewardedAd.load");
        }
    }
}
