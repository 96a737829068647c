/*
 * Runnable that reports a stored FormLoadException to a consent callback as a FormError through
 * onError when run.
 */
package app.di;

import app.consent.ConsentInfo.Callback;

public final class CallbackRunner implements Runnable {
   public final Callback callback;
   public final FormLoadException result;

   public CallbackRunner(Callback callback, FormLoadException result) {
      this.callback = callback;
      this.result = result;
   }

   @Override
   public final void run() {
      this.callback.onError(this.result.toFormError());
   }
}
