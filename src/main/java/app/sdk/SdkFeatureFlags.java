/*
 * Boolean flags for the device's Android API level. Each checked flag compares
 * Build.VERSION.SDK_INT with a Build.VERSION_CODES constant once, when the class initializes, so
 * the values stay fixed for the process. Levels 15 to 25 are plain true constants, and the named
 * feature flags and isAndroid10OrLater reuse the level flags.
 */
package app.sdk;

import android.os.Build;

public abstract class SdkFeatureFlags {

    /**
     * Example: with SDK_INT 28, API_26 and API_28 are true, while API_29, API_30, API_31 and
     * TIRAMISU are false.
     */
    public static final boolean API_26 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean API_28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean API_29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean API_30 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean API_31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    public static final boolean TIRAMISU = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /** PendingIntents must state their mutability from API 31. */
    public static final boolean requiresImmutableFlag = API_31;
    /** MediaStore.createDeleteRequest exists from API 30. */
    public static final boolean supportsDeleteRequest = API_30;

    // Flags that are always set
    public static final boolean API_25 = true;
    public static final boolean API_24 = true;
    public static final boolean API_23 = true;
    public static final boolean API_22 = true;
    public static final boolean API_21 = true;
    public static final boolean API_20 = true;
    public static final boolean API_19 = true;
    public static final boolean API_18 = true;
    public static final boolean API_17 = true;
    public static final boolean API_16 = true;
    public static final boolean API_15 = true;

    /** Runtime permissions (API 23) and document trees (API 21) are always there at the app's minimum SDK. */
    public static final boolean NEEDS_RUNTIME_PERMISSIONS = API_23;
    public static final boolean supportsDocumentTree = API_21;

    /**
     * Android 10 is API level 29 (Q), which is why it returns API_29.
     */
    public static boolean isAndroid10OrLater() {
        return API_29;
    }
}
