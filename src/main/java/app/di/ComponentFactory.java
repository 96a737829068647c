/*
 * Assembles a ParentComponent by pulling each of its dependencies from the given providers on
 * every get call. The handler and executor come from the static MainHandlerProvider and ThreadPool
 * accessors, not from a provider.
 */
package app.di;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class ComponentFactory implements AppSupplier {
   private final DependencyProvider applicationProvider;
   private final DependencyProvider stateProvider;
   private final DependencyProvider configProvider;
   private final DependencyProvider settingsProvider;
   private final DependencyProvider optionsProvider;
   private final DependencyProvider formProvider;
   private final DependencyProvider dispatcherProvider;

   public ComponentFactory(DependencyProvider applicationProvider, DependencyProvider stateProvider, DependencyProvider handlerProvider, DependencyProvider executorProvider, DependencyProvider configProvider, DependencyProvider settingsProvider, DependencyProvider optionsProvider, DependencyProvider formProvider, DependencyProvider dispatcherProvider) {
      this.applicationProvider = applicationProvider;
      this.stateProvider = stateProvider;
      this.configProvider = configProvider;
      this.settingsProvider = settingsProvider;
      this.optionsProvider = optionsProvider;
      this.formProvider = formProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   /**
    * The casts fix what each slot must supply. The launcher and form-components slots must hold
    * exactly a LauncherProvider and a FormComponentsProvider, because they are cast to those
    * classes before get is called. ConsentComponent therefore stores both unwrapped.
    */
   @Override
   public final ParentComponent get() {
      Application application = (Application)this.applicationProvider.get();
      ConsentState state = (ConsentState)this.stateProvider.get();
      Handler handler = MainHandlerProvider.getMainHandler();
      Executor executor = ThreadPool.getExecutor();
      FormConfig config = (FormConfig)this.configProvider.get();
      DataSource dataSource = (DataSource)this.settingsProvider.get();
      ActivityFormLauncher launcher = ((LauncherProvider)this.optionsProvider).get();
      FormComponents components = ((FormComponentsProvider)this.formProvider).get();
      TaskDispatcher dispatcher = (TaskDispatcher)this.dispatcherProvider.get();
      return new ParentComponent(application, state, handler, executor, config, dataSource, launcher, components, dispatcher);
   }
}
