package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

final class o00 implements tk0 {
    private final String adapterName;

    o00(String adapterName2) {
        this.adapterName = adapterName2;
    }

    /**
     * Failure handler for one adapter's signal fetch: logs it, reports the throwable, and returns
     * null as the fallback result.
     */
    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        int signalsState = s00.instanceof__2;
        String str = this.adapterName;
        int utilState = zze.zza;
        zzo.zzf("Error calling adapter: ".concat(String.valueOf(str)));
        bc adFlag = lc.hd;
        // The flag only picks the reporting call. Both calls use the same tag, e.g.
        // "rtbSignal.fetchRtbJsonInfo-Foo" for adapter "Foo", or "...-null" for a null name.
        if ((Boolean) zzbd.zzc().return__2(adFlag)) {
            zzt.zzh().throws__2(th, "rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(str)));
        } else {
            zzt.zzh().case__2(th, "rtbSignal.fetchRtbJsonInfo-".concat(String.valueOf(str)));
        }
        return null;
    }
}
