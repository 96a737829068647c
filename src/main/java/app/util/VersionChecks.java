package app.util;

import android.os.Build;

/**
 * Utilities used for {@code Build.VERSION.SDK_INT} check to account for API version difference.
 */
public abstract class VersionChecks {

    /**
     * Returns true if {@code Build.VERSION.SDK_INT} is at least {@link Build.VERSION_CODES#O}.
     */
    public static boolean isAtLeastO() {
        return isAtLeastLevel(/* buildVersionCode= */ Build.VERSION_CODES.O);
    }

    /**
     * Returns true if {@code Build.VERSION.SDK_INT} is at least {@link Build.VERSION_CODES#Q}.
     */
    public static boolean isAtLeastQ() {
        return isAtLeastLevel(/* buildVersionCode= */ Build.VERSION_CODES.Q);
    }

    /**
     * Returns true if {@code Build.VERSION.SDK_INT} is at least {@link Build.VERSION_CODES#R}.
     */
    public static boolean isAtLeastR() {
        return isAtLeastLevel(/* buildVersionCode= */ Build.VERSION_CODES.R);
    }

    /**
     * Same check as isAtLeastR, for the S release.
     */
    public static boolean isAtLeastS() {
        return isAtLeastLevel(/* buildVersionCode= */ Build.VERSION_CODES.S);
    }

    /**
     * True on the given API level and every later one. SDK_INT is the level of the running device.
     */
    private static boolean isAtLeastLevel(int buildVersionCode) {
        return Build.VERSION.SDK_INT >= buildVersionCode;
    }

    /**
     * This and the following is...Supported checks take no input and always return true, on every
     * API level.
     */
    public static boolean isGotoSupported() {
        return true;
    }

    public static boolean isAbstractSupported() {
        return true;
    }

    public static boolean isReturnSupported() {
        return true;
    }

    public static boolean isSuperSupported() {
        return true;
    }

    public static boolean isFinallySupported() {
        return true;
    }

    public static boolean isClassSupported() {
        return true;
    }

    public static boolean isDefaultSupported() {
        return true;
    }

    public static boolean isVolatileSupported() {
        return true;
    }
}
