/*
 * Stand-in for the consent SDK (Google's User Messaging Platform), which needs its servers: it
 * answers on the device that consent is not required and that no consent form is available.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentManager {

    public interface ConsentSuccessListener {
        void onSuccess(ConsentForm form);
    }

    public interface ConsentErrorListener {
        void onError(FormError error);
    }

    private ConsentManager() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void requestConsent(Activity activity, ConsentSuccessListener success, ConsentErrorListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.onError(new FormError("No consent form is available.")));
    }
}
