package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Handler on the main looper that invalidates the drawable; the drawable is held weakly.
 */
class cOM7 extends Handler {

    /**
     * Weak, so pending messages do not keep a discarded drawable alive; once it is collected,
     * messages are ignored.
     */
    private final WeakReference<GifDrawable> finally__2;

    cOM7(GifDrawable gifDrawable) {
        // Main looper, so invalidation always runs on the UI thread.
        super(Looper.getMainLooper());
        finally__2 = new WeakReference<GifDrawable>(gifDrawable);
    }

    @Override
    public void handleMessage(Message msg) {
        GifDrawable gifDrawable = finally__2.get();
        if (gifDrawable != null) {
            // what -1 is the redraw request; other values are the loop just completed, which each
            // animation listener is told.
            if (msg.what == -1) {
                gifDrawable.invalidateSelf();
            } else {
                Iterator iterator = gifDrawable.synchronized__2.iterator();
                while (iterator.hasNext()) {
                    ((AnimationListener) iterator.next()).onAnimationCompleted(msg.what);
                }
            }
        }
    }
}
