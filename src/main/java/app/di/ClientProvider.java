/*
 * Supplies a new SettingsSource built from the application provider's Application on every get
 * call; ConsentComponent wraps it with ProviderFactory.create.
 */
package app.di;

import android.app.Application;

public final class ClientProvider implements AppSupplier {
   private final DependencyProvider applicationProvider;

   public ClientProvider(DependencyProvider applicationProvider) {
      this.applicationProvider = applicationProvider;
   }

   @Override
   public final Object get() {
      Application application = (Application)this.applicationProvider.get();
      return new SettingsSource(application);
   }
}
