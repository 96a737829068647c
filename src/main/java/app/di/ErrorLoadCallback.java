/*
 * Form-load failure listener that only logs the error message under the UserMessagingPlatform tag;
 * String.valueOf prints a null message as "null".
 */
package app.di;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;

public final class ErrorLoadCallback implements OnConsentFormLoadFailureListener {
   @Override
   public final void onConsentFormLoadFailure(FormError error) {
      Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + String.valueOf(error.getMessage()));
   }
}
