/*
 * Holds a com1 client given at construction and adds no behavior.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.com1;

public class AnalyticsWrapper {

    private final com1 client;

    public AnalyticsWrapper(com1 client) {
        this.client = client;
    }
}
