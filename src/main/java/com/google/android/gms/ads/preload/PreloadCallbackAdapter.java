/*
 * Turns the three preload events arriving through zzcg into calls on one PreloadCallbackV2.
 * Success, exhaustion and failure each pass the ad unit id on unchanged, after any internal
 * payload is converted to its public type. Only the callback is kept, and each call runs on
 * whatever thread invokes these methods.
 */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.client.zzcg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzea;

import java.util.Objects;

/**
 * Adapts the internal preload listener to the public PreloadCallbackV2, converting internal
 * response and error objects before forwarding.
 */
final class PreloadCallbackAdapter extends zzcg {
    final PreloadCallbackV2 callback;

    PreloadCallbackAdapter(zzb parent, PreloadCallbackV2 preloadCallbackV2) {
        this.callback = preloadCallbackV2;
        // A null parent fails construction with NullPointerException; the reference itself is not
        // kept.
        Objects.requireNonNull(parent);
    }

    @Override
    public final void zze(String adUnitId, zzea responseData) {
        ResponseInfo responseInfo = ResponseInfo.zzb(responseData);
        this.callback.onAdPreloaded(adUnitId, responseInfo);
    }

    @Override
    public final void zzf(String adUnitId) {
        this.callback.onAdsExhausted(adUnitId);
    }

    @Override
    public final void zzg(String adUnitId, zze error) {
        // The internal error becomes a LoadAdError through zzb; a null error throws
        // NullPointerException here, before the callback is reached.
        LoadAdError loadAdError = error.zzb();
        this.callback.onAdFailedToPreload(adUnitId, loadAdError);
    }
}
