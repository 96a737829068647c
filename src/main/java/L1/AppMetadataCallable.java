/*
 * Callable that holds a service and an app id; each call builds a fresh x3_2 named
 * "internal.appMetadata" around a cOm8 made from those two fields.
 */
package L1;

import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.measurement.internal.LpT3;
import com.google.android.gms.measurement.internal.cOm8;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public final LpT3 service;
    public final String appId;

    public AppMetadataCallable(LpT3 service, String appId) {
        this.service = service;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        LpT3 service = this.service;
        String appId = this.appId;
        return new x3_2("internal.appMetadata", new cOm8(service, appId));
    }
}
