/*
 * Builder that needs a ConfigSource set before build. build checks it via NullChecks.checkSet,
 * then creates a ComponentProvider2 from the component and that source. setRequest may be called
 * again, and the last value wins.
 */
package app.di;

final class FormLoaderBuilder implements RequestBuilder {
   private final ConsentComponent component;
   private ConfigSource request;

   FormLoaderBuilder(ConsentComponent component, ConstructorTag tag) {
      this.component = component;
   }

   @Override
   public final RequestBuilder setRequest(ConfigSource request) {
      this.request = request;
      return this;
   }

   @Override
   public final ComponentProvider build() {
      NullChecks.checkSet(this.request, ConfigSource.class);
      return new ComponentProvider2(this.component, this.request);
   }
}
