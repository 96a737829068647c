/*
 * Runnable that hands its stored FormLoadException, converted to a FormError, to the callback's
 * onError when run.
 */
package app.di;

import app.consent.ConsentInfo.Callback;

public final class ResultRunnable implements Runnable {
   public final Callback callback;
   public final FormLoadException result;

   public ResultRunnable(Callback callback, FormLoadException result) {
      this.callback = callback;
      this.result = result;
   }

   @Override
   public final void run() {
      this.callback.onError(this.result.toFormError());
   }
}
