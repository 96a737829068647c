/*
 * Supplies the fallback step for a failed signal fetch from one named adapter. apply logs an error
 * line with the adapter name, reports the throwable through one of two zzt.zzh() methods, picked
 * by the boolean that zzbd.zzc().return__2 gives for lc.hd, and then yields null. The adapter name
 * is fixed at construction and is the only state.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

final class RtbSignalFailureHandler implements tk0 {
    private final String adapterName;

    RtbSignalFailureHandler(String adapterName) {
        this.adapterName = adapterName;
    }

    /**
     * Failure handler for one adapter's signal fetch: logs it, reports the throwable, and returns
     * null as the fallback result.
     */
    @Override
    public final Object apply(Object failure) {
        // The input must be a Throwable; any other object fails here with ClassCastException,
        // before anything is logged or reported.
        Throwable th = (Throwable) failure;
        int signalsState = s00.instanceof__2;
        int utilState = zze.zza;
        zzo.zzf("Error calling adapter: ".concat(String.valueOf(adapterName)));
        bc adFlag = lc.hd;
        // The flag only picks the reporting call. Both calls use the same tag, e.g.
        // "rtbSignal.fetchRtbJsonInfo-Foo" for adapter "Foo", or "...-null" for a null name.
        if ((Boolean) zzbd.zzc().return__2(adFlag)) {
            zzt.zzh().throws__2(th, "rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(adapterName)));
        } else {
            zzt.zzh().case__2(th, "rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(adapterName)));
        }
        return null;
    }
}
