package app.di;

import android.app.Activity;
import android.app.Application;

import app.consent.ConfigHelper;
import app.consent.FormRequest;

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

   final ConsentConfig loadForm(Activity activity, FormRequest request) throws FormLoadException {
      ConfigHelper settings = request.getSettings();
      // A request without its own settings falls back to defaults built from the application, so
      // the load task gets those rather than null.
      if (settings == null) {
         settings = (new ConfigHelper.Builder(this.application)).build();
      }

      FormLoadTask task = new FormLoadTask(this, activity, settings, request, null);
      return FormLoadTask.load(task);
   }
}
