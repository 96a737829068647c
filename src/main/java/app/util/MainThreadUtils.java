package app.util;

import android.os.Looper;

/** Utility for checking the main thread. */
public abstract class MainThreadUtils {

    public static boolean isMainThread() {
        // myLooper is null on threads without a Looper, so those threads report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
