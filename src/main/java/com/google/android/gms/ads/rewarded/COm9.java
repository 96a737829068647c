package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.Em;
import com.google.android.gms.internal.ads.ml;

/**
 * Holds everything for one rewarded ad load with a plain AdRequest, so the load can be posted and
 * run later.
 */
final class COm9 implements Runnable {
    private final String adUnitId;
    private final AdRequest adRequest;
    private final RewardedAdLoadCallback callback;
    private final Context context;

    COm9(Context context2, String str, AdRequest adRequest2, RewardedAdLoadCallback rewardedAdLoadCallback) {
        this.context = context2;
        this.adUnitId = str;
        this.adRequest = adRequest2;
        this.callback = rewardedAdLoadCallback;
    }

    @Override
    public final void run() {
        RewardedAdLoadCallback rewardedAdLoadCallback = this.callback;
        AdRequest adRequest2 = this.adRequest;
        Context context2 = this.context;
        String str = this.adUnitId;
        try {
            new Em(context2, str).finally__2(adRequest2.zza(), rewardedAdLoadCallback);
        } catch (IllegalStateException e) {
            // An IllegalStateException is reported under "RewardedAd.load" instead of escaping
            // run(); other exceptions still propagate.
            ml.abstract__2(context2).finally__2(e, "RewardedAd.load");
        }
    }
}
