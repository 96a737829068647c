/*
 * Builds a ConsentComponent from an Application. setApplication must be called before build, which
 * checks through NullChecks.checkSet that it was.
 */
package app.di;

import android.app.Application;

final class ComponentBuilder {
   private Application application;

   ComponentBuilder(ConstructorTag tag) {
   }

   public final AppComponent build() {
      NullChecks.checkSet(this.application, Application.class);
      return new ConsentComponent(this.application);
   }

   public final ComponentBuilder setApplication(Application application) {
      // Fails fast on a null application.
      application.getClass();
      this.application = application;
      return this;
   }
}
