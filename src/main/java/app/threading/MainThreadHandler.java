/*
 * Handler that dispatches on the Looper passed in as unused, which goes to super; it also stores
 * the main Looper.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler
        extends Handler {

    private final Looper mainLooper;

    public MainThreadHandler(Looper unused) {
        super(unused);
        mainLooper = Looper.getMainLooper();
    }
}
