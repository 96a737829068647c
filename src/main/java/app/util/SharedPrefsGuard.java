package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Rejects world-readable shared preferences, which are only allowed in the apk. */
public abstract class SharedPrefsGuard {

    public static void rejectWorldReadable(Context context, SharedPreferences.Editor editor, String fileName) {
        // Always throws, whatever the arguments. Callers must not expect it to return.
        throw new IllegalStateException("world-readable shared preferences should only be used by apk");
    }
}
