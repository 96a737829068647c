/*
 * Provider that creates a new Handler from the component's getSelf result each time get() is
 * called.
 */
package app.di;

final class ContextFactory implements Provider {
    final ConsentComponent component;

    ContextFactory(ConsentComponent consentComponent) {
        this.component = consentComponent;
    }

    @Override
    public final Object get() {
        return new Handler(ConsentComponent.getSelf(this.component), null);
    }
}
