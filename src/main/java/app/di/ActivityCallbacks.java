/*
 * Keeps a pending consent form attached to a live activity, working on the form, callback and
 * registration reference of its ProviderResult owner. When any activity is created while the owner
 * has a form it may show, the form moves to that activity and the callback gets onReady. This
 * registration is then swapped for one bound to the new activity, and the form is shown.
 * Destroying the bound activity for a configuration change only dismisses the form; any other
 * destruction fails the owner.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
   final ProviderResult owner;
   private final Activity activity;

   public ActivityCallbacks(ProviderResult owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   static void unregisterCallbacks(ActivityCallbacks callbacks) {
      callbacks.unregister();
   }

   private final void unregister() {
      ProviderResult.getApplication(this.owner).unregisterActivityLifecycleCallbacks(this);
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle savedState) {
      ProviderResult owner = this.owner;
      if (ProviderResult.getForm(owner) != null && owner.canShow) {
         ProviderResult.getForm(owner).setOwnerActivity(activity);
         if (ProviderResult.getCallback(owner) != null) {
            ProviderResult.getCallback(owner).onReady(activity);
         }

         // getAndSet(null) claims the stored registration. A swap happens only when one was
         // registered, and the reference then holds the replacement bound to the new activity.
         ActivityCallbacks previous = (ActivityCallbacks)ProviderResult.getCallbackRef(owner).getAndSet(null);
         if (previous != null) {
            previous.unregister();
            ActivityCallbacks callbacks = new ActivityCallbacks(owner, activity);
            ProviderResult.getApplication(owner).registerActivityLifecycleCallbacks(callbacks);
            ProviderResult.getCallbackRef(owner).set(callbacks);
         }

         if (ProviderResult.getForm(owner) != null) {
            ProviderResult.getForm(owner).show();
         }
      }

   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // Events for other activities are ignored; only the activity this instance was created for
      // counts.
      if (activity == this.activity) {
         if (activity.isChangingConfigurations() && this.owner.canShow && ProviderResult.getForm(this.owner) != null) {
            ProviderResult.getForm(this.owner).dismiss();
         } else {
            this.owner.fail(new FormLoadException(3, "Activity is destroyed."));
         }
      }
   }

   @Override
   public final void onActivityPaused(Activity activity) {
   }

   @Override
   public final void onActivityResumed(Activity activity) {
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }
}
