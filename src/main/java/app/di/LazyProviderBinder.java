/*
 * Provider whose delegate is set once after construction. Binding twice, or calling get before
 * binding, throws IllegalStateException. bind casts its target, so the target must be a
 * LazyProviderBinder.
 */
package app.di;

public final class LazyProviderBinder implements AppSupplier {
   private DependencyProvider provider;

   public static void bind(DependencyProvider target, DependencyProvider delegate) {
      LazyProviderBinder binder = (LazyProviderBinder)target;
      if (binder.provider != null) {
         throw new IllegalStateException();
      } else {
         binder.provider = delegate;
      }
   }

   @Override
   public final Object get() {
      Provider delegate = this.provider;
      if (delegate != null) {
         return delegate.get();
      } else {
         throw new IllegalStateException();
      }
   }
}
