/*
 * Carries the results of the GIF render task onto the main thread. RenderTask posts the messages:
 * a MSG_TYPE_INVALIDATION message makes the drawable redraw, and any other what value is a loop
 * number handed to every registered animation listener.
 */
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Handler on the main looper that invalidates the drawable; the drawable is held weakly.
 */
class InvalidationHandler extends Handler {

    static final int MSG_TYPE_INVALIDATION = -1;

    /**
     * Weak, so pending messages do not keep a discarded drawable alive; once it is collected,
     * messages are ignored.
     */
    private final WeakReference<GifDrawable> mDrawableRef;

    InvalidationHandler(GifDrawable gifDrawable) {
        // Main looper, so invalidation always runs on the UI thread.
        super(Looper.getMainLooper());
        mDrawableRef = new WeakReference<GifDrawable>(gifDrawable);
    }

    @Override
    public void handleMessage(Message msg) {
        GifDrawable gifDrawable = mDrawableRef.get();
        if (gifDrawable != null) {
            // MSG_TYPE_INVALIDATION is the redraw request; other values are the loop just completed,
            // which each animation listener is told.
            if (msg.what == MSG_TYPE_INVALIDATION) {
                gifDrawable.invalidateSelf();
            } else {
                // Raw Iterator over the drawable's listener collection, so each element is cast;
                // all listeners receive the same msg.what.
                Iterator iterator = gifDrawable.mListeners.iterator();
                while (iterator.hasNext()) {
                    ((AnimationListener) iterator.next()).onAnimationCompleted(msg.what);
                }
            }
        }
    }
}
