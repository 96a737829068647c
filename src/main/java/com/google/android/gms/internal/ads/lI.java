/*
 * Builds a kI on each zzb call by pairing a zzbl and a SignalSource from the two stored providers
 * with a collector from M60.volatile__2().
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.util.zzbl;

import signals.SignalSource;

public final class lI implements yC0 {
    private final IC0 utilProvider;
    private final IC0 signalProvider;

    private lI(IC0 utilProvider, IC0 signalProvider, IC0 collectorProvider) {
        this.utilProvider = utilProvider;
        this.signalProvider = signalProvider;
    }

    public static lI finally__2(IC0 utilProvider, IC0 signalProvider, IC0 collectorProvider) {
        return new lI(utilProvider, signalProvider, collectorProvider);
    }

    @Override
    public final Object zzb() {
        // The providers are queried on every call, so each kI gets whatever objects they return at
        // that moment.
        zzbl util = (zzbl) utilProvider.zzb();
        SignalSource signalSource = (SignalSource) signalProvider.zzb();
        Yo0 collector = M60.volatile__2();
        return new kI(util, signalSource, collector);
    }
}
