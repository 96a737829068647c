package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.internal.ads.Em;
import com.google.android.gms.internal.ads.ml;

/**
 * Same flow as the plain request loader, but for AdManagerAdRequest.
 */
final class lpT8 implements Runnable {
    private final String adUnitId;
    private final AdManagerAdRequest adManagerRequest;
    private final RewardedAdLoadCallback callback;
    private final Context context;

    lpT8(Context context2, String str, AdManagerAdRequest adManagerRequest2, RewardedAdLoadCallback rewardedAdLoadCallback) {
        this.context = context2;
        this.adUnitId = str;
        this.adManagerRequest = adManagerRequest2;
        this.callback = rewardedAdLoadCallback;
    }

    @Override
    public final void run() {
        RewardedAdLoadCallback rewardedAdLoadCallback = this.callback;
        // AdManagerAdRequest extends AdRequest, so one load call serves both request types.
        AdRequest adRequest = this.adManagerRequest;
        Context context2 = this.context;
        String str = this.adUnitId;
        try {
            new Em(context2, str).finally__2(adRequest.zza(), rewardedAdLoadCallback);
        } catch (IllegalStateException e) {
            // A separate tag keeps failures of this path apart from plain "RewardedAd.load"
            // reports.
            ml.abstract__2(context2).finally__2(e, "RewardedAd.loadAdManager");
        }
    }
}
