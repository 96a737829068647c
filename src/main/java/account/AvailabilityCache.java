/*
 * Caches availability error codes in a SparseIntArray keyed by minimum APK version, and asks the
 * wrapped AvailabilityChecker only on a miss. resolveErrorCode returns 0 for clients that don't
 * need Google Play Services. Otherwise it tries the entry for the version, then any higher cached
 * version mapped to 0, and stores whichever code it settles on. clearCache forgets every entry.
 */
package account;

import android.content.Context;
import android.util.SparseIntArray;

import app.api.ServiceApi;
import app.common2.AvailabilityChecker;

public final class AvailabilityCache {

    private AvailabilityChecker errorCodes;

    private final SparseIntArray connector = new SparseIntArray();

    public AvailabilityCache(AvailabilityChecker connector) {
        Preconditions.checkNotNull(connector);
        this.errorCodes = connector;
    }

    public final void clearCache() {
        connector.clear();
    }

    public final int getCachedErrorCode(Context context, int connectionResult) {
        // Returns -1 when no code is cached for the version; the context argument is not used.
        return connector.get(connectionResult, -1);
    }

    public final int resolveErrorCode(Context context, ServiceApi.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        int result = 0;
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int cached = getCachedErrorCode(context, minApkVersion);
        if (cached != -1) {
            return cached;
        }
        // A newer required version that is already available means this one is available too.
        int index = 0;
        while (true) {
            if (index >= connector.size()) {
                result = -1;
                break;
            }
            int key = connector.keyAt(index);
            if (key > minApkVersion && connector.get(key) == 0) {
                break;
            }
            index++;
        }
        // Example: with the cache holding {20: 0}, a request for version 15 finds 20 > 15 with
        // code 0, so 0 is cached for 15 without calling the checker.
        if (result == -1) {
            result = errorCodes.checkAvailability(context, minApkVersion);
        }
        connector.put(minApkVersion, result);
        return result;
    }
}
