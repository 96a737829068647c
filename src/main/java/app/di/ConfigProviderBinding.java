/*
 * Supplies a new ConsentSettings built from the Application and a SettingsSource on each get call.
 * The second provider must yield a SettingsSource; ConsentComponent passes its clientProvider,
 * which does.
 */
package app.di;

import android.app.Application;

public final class ConfigProviderBinding implements AppSupplier {
   private final DependencyProvider applicationProvider;
   private final DependencyProvider settingsProvider;

   public ConfigProviderBinding(DependencyProvider applicationProvider, DependencyProvider settingsProvider) {
      this.applicationProvider = applicationProvider;
      this.settingsProvider = settingsProvider;
   }

   @Override
   public final Object get() {
      Application application = (Application)this.applicationProvider.get();
      SettingsSource settings = (SettingsSource)this.settingsProvider.get();
      return new ConsentSettings(application, settings);
   }
}
