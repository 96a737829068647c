/*
 * Builds a new FunctionHandler each time get() is called, from six providers captured at
 * construction. Five of the providers are resolved on every call and cast to the types the
 * handler's constructor takes. The sixth is passed through as a provider, so it is not resolved
 * here.
 */
package app.di;

import android.app.Application;

public final class ConsentComponentProvider implements AppSupplier {
    private final Provider applicationSupplier;
    private final Provider configSupplier;
    private final Provider executorSupplier;
    private final Provider serviceSupplier;
    private final Provider storeSupplier;
    private final Provider windowSupplier;

    /**
     * Each argument is kept as a provider and not called, so nothing is resolved until get() runs.
     */
    public ConsentComponentProvider(Provider configProvider, Provider applicationProvider, Provider appCompatActivityProvider, Provider appProvider, Provider applicationInfoProvider, Provider consentInfoProvider) {
        this.applicationSupplier = configProvider;
        this.configSupplier = applicationProvider;
        this.windowSupplier = appCompatActivityProvider;
        this.storeSupplier = appProvider;
        this.executorSupplier = applicationInfoProvider;
        this.serviceSupplier = consentInfoProvider;
    }

    @Override
    public final Object get() {
        // A provider that returns an object of the wrong type fails here with ClassCastException.
        return new FunctionHandler((Application) this.applicationSupplier.get(), (ConsentState) this.configSupplier.get(), (ConsentContext) this.windowSupplier.get(), (AppInfo) this.storeSupplier.get(), (ConfigSource) this.executorSupplier.get(), this.serviceSupplier);
    }
}
