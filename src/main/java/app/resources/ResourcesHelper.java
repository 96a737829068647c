/*
 * Holds an empty init method, so a call to it at start-up has no effect.
 */
package app.resources;

import android.content.Context;

/**
 * Start-up of the app's resources: R serves them directly, so there is nothing to prepare.
 */
public abstract class ResourcesHelper {

    public static void init(Context context) {
    }
}
