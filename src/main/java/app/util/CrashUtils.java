package app.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

/** Utilities related to crash reporting. */
public abstract class CrashUtils {

    private static final String[] SYSTEM_PACKAGE_PREFIXES = {
            "android.", "com.android.", "dalvik.", "java.", "javax."
    };

    /**
     * Checks the arguments of a drop box report; failures are logged.
     * @param context The application context.
     * @param exception the exception to report.
     * @return always false
     */
    public static boolean reportToDropBox(Context context, Throwable exception) {
        try {
            // Any exception from these checks is logged, never thrown. The method returns false
            // either way.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(exception);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
        return false;
    }
}
