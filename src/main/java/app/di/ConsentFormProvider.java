/*
 * Provider that wraps the supplied Application in a new AppInfo on each get() call.
 */
package app.di;

import android.app.Application;

public final class ConsentFormProvider implements AppSupplier {
    private final Provider applicationSupplier;

    public ConsentFormProvider(Provider provider) {
        this.applicationSupplier = provider;
    }

    @Override
    public final Object get() {
        // The application is looked up on every call, so each AppInfo reflects the provider's
        // current value.
        Application application = (Application) this.applicationSupplier.get();
        return new AppInfo(application);
    }
}
