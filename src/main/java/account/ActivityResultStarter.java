/*
 * When run, starts the stored intent for a result from the stored activity with the stored request
 * code; a null intent makes run do nothing.
 */
package account;

import android.app.Activity;
import android.content.Intent;

final class ActivityResultStarter extends TaskAction {

    final Activity activity;
    final Intent intent;
    final int resultCode;

    ActivityResultStarter(Intent callingIntent, Activity callingActivity, int requestCode) {
        intent = callingIntent;
        activity = callingActivity;
        resultCode = requestCode;
    }

    @Override
    public final void run() {
        if (intent != null) {
            activity.startActivityForResult(intent, resultCode);
        }
    }
}
