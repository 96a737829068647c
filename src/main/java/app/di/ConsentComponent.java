/*
 * Wires the consent dependency graph for one Application. The constructor assigns providers in
 * dependency order, so each one receives only providers assigned before it, plus the component
 * itself for stateProvider. Several are wrapped with ProviderFactory.create, while those that
 * other factories cast to concrete classes are stored as they are. The graph's DataSource and
 * SessionStore are exposed through the two getters.
 */
package app.di;

import android.app.Application;

final class ConsentComponent extends AppComponent {
   final DependencyProvider applicationProvider;
   final DependencyProvider configProvider;
   final DependencyProvider optionsProvider;
   final DependencyProvider stateProvider;
   final DependencyProvider dispatcherProvider;
   final DependencyProvider loaderFactory;
   final DependencyProvider formProvider;
   final DependencyProvider clientProvider;
   final DependencyProvider webProvider;
   final DependencyProvider loaderProvider;
   final DependencyProvider builderProvider;
   final DependencyProvider componentProvider;
   private final ConsentComponent self;
   final DependencyProvider holderProvider;

   ConsentComponent(Application application) {
      this.self = this;
      // Order matters here: a provider field passed to a constructor before it is assigned would
      // be captured as null.
      this.applicationProvider = ConfigModule.provideConfig(application);
      this.configProvider = ProviderFactory.create(new ConsentFormProvider(this.applicationProvider));
      this.optionsProvider = ProviderFactory.create(ListenerRegistry.INSTANCE);
      this.stateProvider = new ContextFactory(this);
      ThreadPool threadPool = BuilderRegistry.builder;
      this.dispatcherProvider = ProviderFactory.create(new ConsentMessageProvider(this.stateProvider, threadPool));
      this.loaderFactory = new LauncherProvider(this.applicationProvider, this.configProvider);
      this.formProvider = ProviderFactory.create(new ThreadProvider(threadPool));
      this.clientProvider = ProviderFactory.create(new ClientProvider(this.applicationProvider));
      this.webProvider = ProviderFactory.create(new ConfigProviderBinding(this.applicationProvider, this.clientProvider));
      this.loaderProvider = new LoaderProvider(this.applicationProvider, this.configProvider, this.webProvider, threadPool);
      this.builderProvider = new FormComponentsProvider(this.formProvider, this.loaderProvider, this.configProvider);
      MainHandlerProvider mainHandler = ProviderRegistry.mainHandlerProvider;
      // Arguments are matched by position, not by name. optionsProvider fills ComponentFactory's
      // state slot, loaderFactory its launcher slot, builderProvider its form-components slot and
      // formProvider its dispatcher slot.
      this.componentProvider = new ComponentFactory(this.applicationProvider, this.optionsProvider, mainHandler, threadPool, this.configProvider, this.dispatcherProvider, this.loaderFactory, this.builderProvider, this.formProvider);
      this.holderProvider = ProviderFactory.create(new HolderProvider(this.configProvider, this.componentProvider, this.dispatcherProvider));
   }

   static ConsentComponent getSelf(ConsentComponent component) {
      return component.self;
   }

   /**
    * The DataSource is the value of the provider built around ConsentMessageProvider.
    */
   @Override
   public final DataSource getDataSource() {
      return (DataSource)this.dispatcherProvider.get();
   }

   @Override
   public final SessionStore getSessionStore() {
      return (SessionStore)this.holderProvider.get();
   }
}
