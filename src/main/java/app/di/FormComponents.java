/*
 * Immutable bundle of the form config, loader and dispatcher, read through static accessors. The
 * constructor takes them as dispatcher, loader, config, so callers must pass them in that order.
 */
package app.di;

final class FormComponents {
   private final FormConfig config;
   private final FormLoader loader;
   private final TaskDispatcher dispatcher;

   FormComponents(TaskDispatcher dispatcher, FormLoader loader, FormConfig config) {
      this.dispatcher = dispatcher;
      this.loader = loader;
      this.config = config;
   }

   static FormConfig getConfig(FormComponents components) {
      return components.config;
   }

   static TaskDispatcher getDispatcher(FormComponents components) {
      return components.dispatcher;
   }

   static FormLoader getLoader(FormComponents components) {
      return components.loader;
   }
}
