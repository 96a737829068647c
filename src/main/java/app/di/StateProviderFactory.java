/*
 * Assembles a ConsentCore from its dependencies, resolving each provider again on every get call.
 * The handler and executor come from the static MainHandlerProvider and ThreadPool accessors.
 */
package app.di;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class StateProviderFactory implements AppSupplier {
   private final DependencyProvider applicationProvider;
   private final DependencyProvider configProvider;
   private final DependencyProvider dispatcherProvider;
   private final DependencyProvider loaderProvider;
   private final DependencyProvider componentProvider;
   private final DependencyProvider clientProvider;

   public StateProviderFactory(DependencyProvider applicationProvider, DependencyProvider configProvider, DependencyProvider handlerProvider, DependencyProvider executorProvider, DependencyProvider dispatcherProvider, DependencyProvider loaderProvider, DependencyProvider componentProvider, DependencyProvider clientProvider) {
      this.applicationProvider = applicationProvider;
      this.configProvider = configProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.loaderProvider = loaderProvider;
      this.componentProvider = componentProvider;
      this.clientProvider = clientProvider;
   }

   /**
    * The casts set what each slot must supply, whatever its name: configProvider must yield
    * ConsentStorage and clientProvider a FormConfig. loaderProvider must itself be a
    * LoaderProvider, because it is cast before get is called. The values then go to ConsentCore in
    * its constructor's order.
    */
   @Override
   public final ConsentCore get() {
      Application application = (Application)this.applicationProvider.get();
      ConsentStorage storage = (ConsentStorage)this.configProvider.get();
      Handler handler = MainHandlerProvider.getMainHandler();
      Executor executor = ThreadPool.getExecutor();
      TaskDispatcher dispatcher = (TaskDispatcher)this.dispatcherProvider.get();
      FormLoader loader = ((LoaderProvider)this.loaderProvider).get();
      ProviderResult result = (ProviderResult)this.componentProvider.get();
      FormConfig config = (FormConfig)this.clientProvider.get();
      return new ConsentCore(application, storage, handler, executor, dispatcher, loader, result, config);
   }
}
