/*
 * Returns the handler stored in HandlerHolder after NullChecks.checkNotNullProvides; get and the
 * static method give the same handler.
 */
package app.di;

import android.os.Handler;

public final class MainHandlerProvider implements AppSupplier {
   public static Handler getMainHandler() {
      Handler handler = HandlerHolder.handler;
      NullChecks.checkNotNullProvides(handler);
      return handler;
   }

   @Override
   public final Object get() {
      return getMainHandler();
   }
}
