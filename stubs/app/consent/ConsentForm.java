/*
 * Consent SDK stand-in (see ConsentManager): no form is ever loaded, so none is shown.
 */
package app.consent;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
