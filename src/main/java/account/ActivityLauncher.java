/*
 * On launch, starts the stored intent through the stored activity host for a result with request
 * code 2; a null intent does nothing.
 */
package account;

import android.content.Intent;
import ui.ActivityHost;

final class ActivityLauncher extends TaskAction {
    final Intent intent;
    final ActivityHost activity;

    ActivityLauncher(Intent intent, ActivityHost activity, int i) {
        this.intent   = intent;
        this.activity = activity;
    }

    @Override
    public final void launch() {
        if (intent != null) {
            activity.startActivityForResult(intent, 2);
        }
    }
}
