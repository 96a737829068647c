/*
 * Exposes one static flag check that returns false on every call.
 */
package app.util;

/** Stubbed flag. */
public abstract class FeatureFlags {

    public static boolean isDisabled() {
        return false;
    }
}
