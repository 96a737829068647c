/*
 * Stand-in for the Google Mobile Ads SDK's ad error (see AdView).
 */
package com.google.android.gms.ads;

public class AdError {

    /**
     * The code and message are dropped, and this stub has no getCode or getMessage, unlike the
     * SDK's AdError.
     */
    public AdError(int code, String message) {
    }
}
