/*
 * Builds a provider graph from a parent component's providers and a config source, then serves the
 * session result through get(). The constructor makes the cache, config and an unbound registry
 * first, then the repository and loader that depend on them. It binds the registry last because
 * its session factory needs the loader, while the repository already needs the registry.
 */
package app.di;

final class ComponentProvider2 implements ComponentProvider {
    private final ParentComponent parent;
    final Provider cacheProvider;
    final Provider configProvider;
    final Provider listenerRegistry;
    final Provider repository;
    final Provider loader;

    ComponentProvider2(ParentComponent parent, ConfigSource dataSource) {
        Provider provideApplication;
        this.parent = parent;

        provideApplication = parent.applicationProvider;
        this.cacheProvider = ProviderFactory.create(new DelegateProvider(provideApplication));

        this.configProvider = ConfigModule_ProvideConfigFactory.provideConfig(dataSource);
        // Created unbound so the repository below can take it as a dependency before the session
        // factory it delegates to can exist.
        this.listenerRegistry = new LazyProviderBinder();

        provideApplication = parent.applicationProvider;
        MainHandlerProvider mainHandler = ProviderRegistry.mainHandlerProvider;
        ThreadPool builder = BuilderRegistry.builder;
        Provider form = parent.formProvider;
        Provider loader = parent.loaderProvider;
        Provider config2 = parent.configProvider;

        this.repository = new StateProviderFactory(provideApplication, this.cacheProvider, mainHandler, builder, form, loader, this.listenerRegistry, config2);
        this.loader = new PageLoader(this.cacheProvider, mainHandler, this.repository);

        Provider events = parent.optionsProvider;
        // The registry was created empty above; its delegate is bound once its dependencies exist.
        LazyProviderBinder.bind(this.listenerRegistry, ProviderFactory.create(new SessionFactory(provideApplication, events, this.cacheProvider, config2, this.configProvider, this.loader)));
    }

    @Override
    public final ProviderResult get() {
        // Resolves through the registry, so the value comes from the bound session factory; the
        // cast requires that factory to produce a ProviderResult.
        return (ProviderResult) this.listenerRegistry.get();
    }
}
