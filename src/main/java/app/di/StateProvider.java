/*
 * Supplies a new, empty ConsentState on every get call.
 */
package app.di;

public final class StateProvider implements AppSupplier {
   @Override
   public final Object get() {
      return new ConsentState();
   }
}
