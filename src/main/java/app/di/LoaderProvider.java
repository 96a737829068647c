/*
 * Creates a new FormLoader on each get from the application, form config, consent settings and the
 * shared ThreadPool executor. The client provider must yield ConsentSettings; ConsentComponent
 * passes its webProvider, built on ConfigProviderBinding. StateProviderFactory casts to this
 * class, so get returns FormLoader without a further cast.
 */
package app.di;

import android.app.Application;

import java.util.concurrent.Executor;

public final class LoaderProvider implements AppSupplier {
   private final DependencyProvider applicationProvider;
   private final DependencyProvider configProvider;
   private final DependencyProvider clientProvider;

   public LoaderProvider(DependencyProvider applicationProvider, DependencyProvider configProvider, DependencyProvider clientProvider, DependencyProvider executorProvider) {
      this.applicationProvider = applicationProvider;
      this.configProvider = configProvider;
      this.clientProvider = clientProvider;
   }

   @Override
   public final FormLoader get() {
      Application application = (Application)this.applicationProvider.get();
      FormConfig config = (FormConfig)this.configProvider.get();
      ConsentSettings settings = (ConsentSettings)this.clientProvider.get();
      Executor executor = ThreadPool.getExecutor();
      return new FormLoader(application, config, settings, executor);
   }
}
