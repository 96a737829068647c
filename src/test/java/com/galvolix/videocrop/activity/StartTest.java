package com.galvolix.videocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    @Test
    public void theLauncherWaitsForBillingAsksForNotificationsAndOpensHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TestMedia.waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult permission = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(10, permission.requestCode);
        Activity asking = Robolectric.buildActivity(PostNotificationGrantPermissionActivity.class, permission.intent).setup().get();
        assertTrue("notifications are on: it returns at once", asking.isFinishing());
        shadowOf(splash).receiveResult(permission.intent, shadowOf(asking).getResultCode(), null);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertNotNull(main.findViewById(R.id.bt_select));
    }
}
