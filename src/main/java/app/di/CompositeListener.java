package app.di;

import app.consent.ConsentForms.ErrorListener;
import app.consent.ConsentForms.ReadyListener;
import app.consent.FormError;
import app.consent.FormReady;

/**
 * Splits one object into two roles: ready events go to the first listener, errors to the second;
 * support is unused.
 */
final class CompositeListener implements ReadyListener, ErrorListener {
   private final ReadyListener firstListener;
   private final ErrorListener secondListener;

   CompositeListener(ReadyListener firstListener, ErrorListener secondListener, ListenerSupport support) {
      this.firstListener = firstListener;
      this.secondListener = secondListener;
   }

   @Override
   public final void onFormReady(FormReady form) {
      this.firstListener.onFormReady(form);
   }

   @Override
   public final void onError(FormError error) {
      this.secondListener.onError(error);
   }
}
