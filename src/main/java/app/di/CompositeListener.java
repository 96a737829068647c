/*
 * Pairs a form-load success listener with a failure listener, so one object can be registered for
 * both outcomes. A loaded form goes only to the first listener and an error only to the second.
 */
package app.di;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;

final class CompositeListener implements OnConsentFormLoadSuccessListener, OnConsentFormLoadFailureListener {
   private final OnConsentFormLoadSuccessListener firstListener;
   private final OnConsentFormLoadFailureListener secondListener;

   CompositeListener(OnConsentFormLoadSuccessListener firstListener, OnConsentFormLoadFailureListener secondListener, ListenerSupport support) {
      this.firstListener = firstListener;
      this.secondListener = secondListener;
   }

   @Override
   public final void onConsentFormLoadSuccess(ConsentForm form) {
      this.firstListener.onConsentFormLoadSuccess(form);
   }

   @Override
   public final void onConsentFormLoadFailure(FormError error) {
      this.secondListener.onConsentFormLoadFailure(error);
   }
}
