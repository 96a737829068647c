package app.di;

import android.util.Log;

import app.consent.ConsentForms.ErrorListener;
import app.consent.FormError;

public final class ErrorLoadCallback implements ErrorListener {
   @Override
   public final void onError(FormError error) {
      Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + String.valueOf(error.getMessage()));
   }
}
