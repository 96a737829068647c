/*
 * Loads a consent form for an activity by handing the activity, the request and its debug settings
 * to a FormLoadTask, and returns that task's result synchronously.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;

final class ActivityFormLauncher {
   private final Application application;
   private final FormConfig config;

   ActivityFormLauncher(Application application, FormConfig config) {
      this.application = application;
      this.config = config;
   }

   static Application getApplication(ActivityFormLauncher launcher) {
      return launcher.application;
   }

   static FormConfig getConfig(ActivityFormLauncher launcher) {
      return launcher.config;
   }

   final ConsentConfig loadForm(Activity activity, ConsentRequestParameters request) throws FormLoadException {
      ConsentDebugSettings settings = request.getConsentDebugSettings();
      // If the request carries no debug settings, a default set built from the application is
      // used, so the task never receives null here.
      if (settings == null) {
         settings = (new ConsentDebugSettings.Builder(this.application)).build();
      }

      FormLoadTask task = new FormLoadTask(this, activity, settings, request, null);
      return FormLoadTask.load(task);
   }
}
