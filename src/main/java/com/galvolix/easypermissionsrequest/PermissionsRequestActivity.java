/*
 * Runs a transparent activity that asks for the runtime permissions named in its "permissions"
 * extra and reports RESULT_OK or RESULT_CANCELED to the caller. Callers either pass their own list
 * to startForResult or first call setMediaType, which fills the static requiredPermissions that
 * startWithRequiredPermissions sends. onCreate returns OK at once if everything is granted.
 * Otherwise it requests the permissions directly, or, if a previous request ended in denial, shows
 * a retry dialog or a settings dialog. Denials are remembered in SharedPreferences under "denied_"
 * plus the permission name. The permission callback, the return from settings and onResume all
 * re-check the grants and finish with OK once everything is granted.
 */
package com.galvolix.easypermissionsrequest;

import app.sdk.SdkFeatureFlags;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.DialogStrings;

public class PermissionsRequestActivity extends AppCompatActivity {

    /**
     * Static and shared by every caller; setMediaType clears it and refills it, so it only ever
     * holds the permissions for the most recent media type.
     */
    private static List permissionList = new ArrayList<>();

    /**
     * commit() writes synchronously, so the flag is gone before the next isDenied read in the same
     * flow.
     */
    private void clearDenied(String permission) {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferences.edit().remove("denied_" + permission).commit();
    }

    private void clearAllDenied(String[] permissions) {
        for (String permission : permissions) {
            clearDenied(permission);
        }
    }

    /**
     * Stored in the package-named preferences file, so the flag survives process restarts and lets
     * onCreate tell a first request from a repeat.
     */
    private void markDenied(String permission) {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferences.edit().putBoolean("denied_" + permission, true).commit();
    }

    /**
     * Sets mediaType and rebuilds requiredPermissions for the running SDK level. On the two newer
     * branches, 1 adds audio and 0 adds video. Any other value leaves the list empty, and
     * hasPermissions then reports it as granted. On the final branch, mediaType is ignored.
     */
    public static void setMediaType(int mediaType) {
        PermissionsRequestActivity.mediaType = mediaType;
        // Build the list of required permissions, replacing the last type's list
        permissionList.clear();
        // From API 34, type 0 also lists the user-selected visual permission, so partial photo and
        // video access can be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (PermissionsRequestActivity.mediaType == 1) {
                permissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
            if (PermissionsRequestActivity.mediaType == 0) {
                permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
                permissionList.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            }
        } else if (SdkFeatureFlags.TIRAMISU) {
            if (PermissionsRequestActivity.mediaType == 1) {
                permissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
            if (PermissionsRequestActivity.mediaType == 0) {
                permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            // READ permission
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // WRITE permission
            if (!SdkFeatureFlags.API_29 || Environment.isExternalStorageLegacy()) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // The raw List needs a cast; the zero-length array only sets the element type, and toArray
        // sizes the result.
        PermissionsRequestActivity.requiredPermissions = (String[]) permissionList.toArray(new String[0]);
    }

    /**
     * Returns true as soon as any one permission would show the system rationale; an empty list
     * gives false.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Retry issues a fresh
     * request, and Cancel finishes with the result already set, which is RESULT_CANCELED from
     * onCreate.
     */
    private void showRationaleDialog(String message) {
        // Avoids attaching a dialog to an activity that is already finishing.
        if (isFinishing()) return;

        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(message)
                .setPositiveButton(DialogStrings.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] permissions = getIntent().getStringArrayExtra("permissions");
                        if (permissions == null) {
                            finish();
                            return;
                        }

                        requestRuntimePermissions(permissions);
                    }
                })
                .setNegativeButton(DialogStrings.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * True if any permission carries a stored denial flag; an empty array gives false.
     */
    private boolean anyDenied(String[] permissions) {
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses request code 2 so that onActivityResult can re-check the grants when the user comes
     * back. If no app-details screen exists, it falls back to the general settings screen, and if
     * that is missing too, nothing opens.
     */
    private void openAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));

        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // Fallback
            Intent fallbackIntent = new Intent(Settings.ACTION_SETTINGS);
            try {
                startActivityForResult(fallbackIntent, 2);
            } catch (ActivityNotFoundException ex) {
                // No settings screen available
            }
        }
    }

    /**
     * set by caller
     */
    public static int mediaType = 1;


    /**
     * built by setMediaType
     */
    public static String[] requiredPermissions = {};

    /**
     * requiredPermissions is empty until setMediaType runs, and an empty list counts as granted.
     */
    public static boolean hasRequiredPermissions(Context context) {
        return hasPermissions(context, requiredPermissions);
    }

    /**
     * Every permission must be granted. A RuntimeException from the check counts as not granted
     * and ends the loop, and an empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            int result;
            try {
                result = ContextCompat.checkSelfPermission(context, permission);
            } catch (RuntimeException e) {
                return false;
            }

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For type 0, the user-selected visual permission alone is enough, even when the full video
     * permissions in requiredPermissions are missing.
     */
    public static boolean hasMediaPermissions(Context context) {
        if (mediaType == 0) {
            return PermissionsRequestActivity.hasPermissions(context, PermissionsRequestActivity.requiredPermissions) ||
                    PermissionsRequestActivity.hasPermissions(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        return PermissionsRequestActivity.hasPermissions(context, PermissionsRequestActivity.requiredPermissions);
    }

    /**
     * Absent keys read as false, so a permission never refused counts as not denied.
     */
    private boolean isDenied(String permission) {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        return preferences.getBoolean("denied_" + permission, false);
    }

    /**
     * Request code 1 is the only code that onRequestPermissionsResult handles itself.
     */
    private void requestRuntimePermissions(String[] permissions) {
        ActivityCompat.requestPermissions(
                this,
                permissions,
                1
        );
    }

    /**
     * Used when a permission was refused before and the system no longer offers a rationale, so
     * the in-app prompt will not appear again; the only way forward is the app settings screen.
     */
    private void showSettingsDialog(String message) {
        if (isFinishing()) return;

        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(message)
                .setPositiveButton(DialogStrings.openSettings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .setNegativeButton(DialogStrings.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * A null fragment is ignored. messages[0] is the retry text and messages[1] the settings text;
     * with fewer than two messages, onCreate finishes as cancelled without asking.
     */
    public static void startForResult(Fragment fragment, String[] permissions,String[] messages, int requestCode) {
        if (fragment == null) return;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PermissionsRequestActivity.class)
                .putExtra("permissions", permissions).putExtra("messages", messages), requestCode);
    }

    /**
     * Sends whatever requiredPermissions holds at call time, so setMediaType must run first;
     * otherwise the empty list makes the activity return OK at once.
     */
    public static void startWithRequiredPermissions(Fragment fragment, String[] messages, int requestCode) {
        startForResult(fragment, requiredPermissions, messages, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 2) return; // 非我們的請求不處理

        // Settings is opened only after onCreate has checked this extra for null, so it is present
        // here.
        String[] permissions = getIntent().getStringArrayExtra("permissions");

        if (hasPermissions(this, permissions)) {
            clearAllDenied(permissions);
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        finish(); // 離開 Activity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colour 0 is fully transparent ARGB, so only the dialogs appear over the calling screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Default result, so any early finish or back press reports a cancellation.
        setResult(Activity.RESULT_CANCELED);

        Intent intent = getIntent();

        String[] permissions = intent.getStringArrayExtra("permissions");
        if (permissions == null) {
            finish();
            return;
        }

        // 已全部授權，直接結束
        if (hasPermissions(this, permissions)) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        String[] messages = intent.getStringArrayExtra("messages");
        // Both dialog texts are needed before any dialog path can run, so a shorter array ends the
        // request.
        if (messages == null || messages.length < 2) {
            finish();
            return;
        }

        // Decision: if denied before and a rationale is available, show the retry dialog with
        // messages[0]. If denied before with no rationale, show the settings dialog with
        // messages[1]. If never denied, request directly.
        boolean showRationale = shouldShowRationale(this, permissions);
        boolean anyDenied = anyDenied(permissions);

        if (anyDenied) {
            if (showRationale) {
                showRationaleDialog(messages[0]);
            } else {
                showSettingsDialog(messages[1]);
            }
        } else {
            requestRuntimePermissions(permissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            // Let base handle other requestCodes
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Works from the caller's list in the intent rather than the callback array, so the denial
        // flags stay keyed to what was asked.
        String[] requestedPermissions = getIntent().getStringArrayExtra("permissions");

        // Partial media access is enough to return OK for a request that asked for it, even if the
        // full permissions were not granted.
        if (Arrays.asList(requestedPermissions).contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                && hasPermissions(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            clearAllDenied(requestedPermissions);
            setResult(Activity.RESULT_OK);
        } else if (hasPermissions(this, requestedPermissions)) {
            clearAllDenied(requestedPermissions);
            setResult(Activity.RESULT_OK);
        } else {
            // Read before the flags are updated, so it reflects the state before this request. For
            // example, a first refusal of [AUDIO] where a rationale is available stores the flag,
            // sees anyDenied as false, and shows the retry dialog. A second refusal finds
            // anyDenied true and finishes as cancelled.
            boolean anyDenied = anyDenied(requestedPermissions);

            // Updated per permission, so a partly granted set clears the granted entries and marks
            // only the refused ones.
            for (String permission : requestedPermissions) {
                if (hasPermissions(this, permission)) {
                    clearDenied(permission);
                } else {
                    markDenied(permission);
                }
            }

            // Returning without finish keeps the activity open behind the retry dialog.
            if (!anyDenied && shouldShowRationale(this, requestedPermissions)) {
                String[] messages = getIntent().getStringArrayExtra("messages");
                // messages has at least two entries, because onCreate checked this before
                // requesting.
                showRationaleDialog(messages[0]);
                return;
            }

            setResult(Activity.RESULT_CANCELED);
        }

        finish();
    }

    /**
     * Catches grants made while the activity was paused, such as in settings. It finishes only
     * when everything is granted and otherwise leaves any open dialog in place.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isFinishing()) {
            return; // 已經離開就不處理
        }

        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null) {
            finish();
            return;
        }

        if (hasPermissions(this, permissions)) {
            clearAllDenied(permissions);
            setResult(Activity.RESULT_OK);
            finish(); // 離開 Activity
        }

    }
}
