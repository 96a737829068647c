/*
 * Stand-in for the consent SDK (Google's User Messaging Platform), which needs its servers: it
 * answers on the device that consent is not required and that no consent form is available.
 */
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success, OnConsentFormLoadFailureListener failure) {
        // The failure listener runs on a later main-loop turn; the success listener never runs.
        new Handler(Looper.getMainLooper()).post(() -> failure.onConsentFormLoadFailure(new FormError("No consent form is available.")));
    }
}
