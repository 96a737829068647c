/*
 * Stand-in for the Google Mobile Ads SDK's ad sizes (see AdView).
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * These sizes carry no width or height, unlike the SDK, where MEDIUM_RECTANGLE is 300 by 250
     * dp.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
