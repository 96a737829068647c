/*
 * Follows a fresh launch from the launcher intent. Once billing has answered, the splash starts
 * the notification permission screen for a result. The test builds that screen from the captured
 * intent and answers its dialog. It then feeds the result back to the splash, which must start
 * MainActivity and finish. launch and opensHome share the splash and the captured request through
 * fields, so launch must run first in each test.
 */
package com.galvolix.videocrop.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    private SplashActivity splash;
    private ShadowActivity.IntentForResult notificationRequest;

    /** The launcher's splash, waiting for billing, then the notification question of a fresh install. */
    private ActivityController<PostNotificationGrantPermissionActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peek leaves the intent queued, so the get below still returns it.
        TestMedia.waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        notificationRequest = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(10, notificationRequest.requestCode);
        ActivityController<PostNotificationGrantPermissionActivity> asking =
                Robolectric.buildActivity(PostNotificationGrantPermissionActivity.class, notificationRequest.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen stays open while its question is unanswered.
        assertFalse(asking.get().isFinishing());
        return asking;
    }

    private void opensHome(Activity asking) {
        assertTrue(asking.isFinishing());
        // The asking screen's result code is passed back to the splash with no data.
        shadowOf(splash).receiveResult(notificationRequest.intent, shadowOf(asking).getResultCode(), null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // A select button on the built screen shows that the home layout was inflated.
        assertNotNull(main.findViewById(R.id.bt_select));
    }

    @Test
    public void grantingNotificationsAsksTheSystemThenOpensHome() {
        ActivityController<PostNotificationGrantPermissionActivity> asking = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(asking.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // The grant happens while the screen is paused, as it would under the system's own dialog,
        // and resuming is what makes the result OK.
        asking.pause();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        asking.resume();
        assertEquals(Activity.RESULT_OK, shadowOf(asking.get()).getResultCode());
        opensHome(asking.get());
    }

    @Test
    public void cancellingNotificationsOpensHome() {
        ActivityController<PostNotificationGrantPermissionActivity> asking = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Refusing ends in RESULT_CANCELED, and home still opens just the same.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asking.get()).getResultCode());
        opensHome(asking.get());
    }
}
