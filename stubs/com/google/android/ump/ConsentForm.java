/*
 * Consent SDK stand-in (see UserMessagingPlatform): no form is ever loaded, so none is shown.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
