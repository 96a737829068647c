/*
 * Device stand-in for Robolectric, registered in robolectric.properties: on Android 13 and later a
 * freshly installed app that targets them may post notifications only once the user grants
 * POST_NOTIFICATIONS; until then the device reports its notifications off.
 */
package host;

import android.Manifest;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

@Implements(NotificationManager.class)
public class DeviceNotificationManager extends ShadowNotificationManager {

    @Override
    @Implementation
    protected boolean areNotificationsEnabled() {
        // The grant is checked at every SDK level, and any
        // ShadowNotificationManager.setNotificationsEnabled value is ignored.
        return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
}
