/*
 * Drives PermissionsRequestActivity under Robolectric through its grant, rationale and settings
 * paths. Each test gets its launch intent from request(), which sets the static
 * requiredPermissions, has a fragment in a plain AppCompatActivity call
 * startWithRequiredPermissions, and takes the intent that was started for result. start() then
 * builds the activity from that intent, and the tests answer its permission request by calling
 * onRequestPermissionsResult directly. The outcome is read from isFinishing and the result code on
 * the shadow. requiredPermissions is static, so every test resets it through request() before
 * building an activity.
 */
package com.galvolix.easypermissionsrequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsRequestActivityTest {

    private static final String VIDEO = Manifest.permission.READ_MEDIA_VIDEO;
    /**
     * The tests expect the first message as the rationale dialog's text and the second as the text
     * of the dialog that leads to the settings.
     */
    private static final String[] MESSAGES = {"Videos are needed to pick one.", "Allow videos in the settings."};

    private Intent requestIntent;

    @Before
    public void askAsThePickerDoes() {
        // Runs before request() builds any activity, so each test starts with the application
        // installed into AndroidHost.
        AndroidHost.install(RuntimeEnvironment.getApplication());
        requestIntent = request(VIDEO);
    }

    private static Intent request(String... permissions) {
        // This static value outlives a single test and is read again by setMediaType and by later
        // activities, so it is overwritten on every call.
        PermissionsRequestActivity.requiredPermissions = permissions;
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously. A fragment that is not attached to a host
        // cannot start an activity, so a plain commit would leave the next call with no host.
        caller.getSupportFragmentManager().beginTransaction().add(fragment, "list").commitNow();
        PermissionsRequestActivity.startWithRequiredPermissions(fragment, MESSAGES, 5);
        // A fragment's startActivityForResult goes through its host activity, so the intent is
        // taken from the caller's shadow.
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    @Test
    public void eachMediaTypeAsksForItsOwnPermissionsOnly() {
        // Calling setMediaType(1) before setMediaType(0) checks that type 0 replaces type 1's list
        // instead of adding to it. The expected result is video plus
        // READ_MEDIA_VISUAL_USER_SELECTED, with nothing else.
        PermissionsRequestActivity.setMediaType(1);
        PermissionsRequestActivity.setMediaType(0);
        assertArrayEquals(new String[]{VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, PermissionsRequestActivity.requiredPermissions);
    }

    @Test
    public void partialPictureAccessDoesNotAnswerARequestForSound() {
        // Partial visual access is already held, so a denial for audio must still cancel and must
        // not count as a grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        requestIntent = request(Manifest.permission.READ_MEDIA_AUDIO);
        PermissionsRequestActivity activity = start();
        // All answers use request code 1, matching the code the tests expect the activity to
        // request with.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private PermissionsRequestActivity start() {
        // setup() runs create, start and resume, and during those steps the activity either issues
        // its permission request or shows its settings dialog.
        return Robolectric.buildActivity(PermissionsRequestActivity.class, requestIntent).setup().get();
    }

    private static void answer(PermissionsRequestActivity activity, int grant) {
        activity.onRequestPermissionsResult(1, new String[]{VIDEO}, new int[]{grant});
    }

    @Test
    public void aGrantedPermissionReturnsOk() {
        PermissionsRequestActivity activity = start();
        assertArrayEqualsVideo(shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The permission is granted on the application before the callback, so a later check of
        // the real permission state also finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VIDEO);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFirstDenialExplainsAndASecondOneCancels() {
        PermissionsRequestActivity activity = start();
        // With the rationale flag set, the first denial must show the explanation dialog and keep
        // the activity open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(VIDEO, true);
        answer(activity, PackageManager.PERMISSION_DENIED);

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(MESSAGES[0], ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the request repeated by the button click run before the
        // second answer arrives.
        shadowOf(Looper.getMainLooper()).idle();
        answer(activity, PackageManager.PERMISSION_DENIED);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void afterAPermanentDenialOnlyTheSettingsCanGrant() {
        // The rationale flag is left at its default of false, so this denial counts as permanent.
        // The next instance starts straight on the settings dialog, so that state outlives the
        // first activity.
        answer(start(), PackageManager.PERMISSION_DENIED);

        PermissionsRequestActivity again = start();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(MESSAGES[1], ((TextView) settings.findViewById(android.R.id.message)).getText().toString());

        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent openSettings = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, openSettings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VIDEO);
        // The settings screen returns CANCELED, but the activity must still answer OK because the
        // permission is now held. The permission state decides the answer, not the returned code.
        shadowOf(again).receiveResult(openSettings, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    private static void assertArrayEqualsVideo(String[] permissions) {
        assertEquals(1, permissions.length);
        assertEquals(VIDEO, permissions[0]);
    }
}
