/*
 * Renders one GIF frame per run on the drawable's executor and keeps the animation going by
 * scheduling itself again. renderFrame fills mBuffer and returns the delay until the next frame.
 * While the drawable is visible, running and not rendering on draw, the task is queued again after
 * that delay. Results reach the main thread through InvalidationHandler: a redraw request after
 * each run and, once the last frame is rendered, a loop-completed message timed for when the next
 * frame is due.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import static pl.droidsonroids.gif.InvalidationHandler.MSG_TYPE_INVALIDATION;

class RenderTask extends SafeRunnable {

    RenderTask(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void doWork() {
        // A negative delay means no next frame: the next-frame time becomes Long.MIN_VALUE and the
        // flag is cleared.
        final long nextFrameAt = mGifDrawable.mNativeInfoHandle.renderFrame(mGifDrawable.mBuffer);
        if (nextFrameAt >= 0L) {
            // Absolute time on the uptime clock: a 100 ms delay at uptime 5000 gives 5100, which
            // is also when the loop message below is sent.
            mGifDrawable.mNextFrameRenderTime = SystemClock.uptimeMillis() + nextFrameAt;
            if (mGifDrawable.isVisible() && mGifDrawable.mIsRunning && !mGifDrawable.mIsRenderingTriggeredOnDraw) {
                // Removing first keeps at most one pending run of this task.
                mGifDrawable.mExecutor.remove(this);
                mGifDrawable.mRenderTaskSchedule = mGifDrawable.mExecutor.schedule(this, nextFrameAt, TimeUnit.MILLISECONDS);
            }
            // Only when listeners are registered and the last frame was just rendered.
            if (!mGifDrawable.mListeners.isEmpty() && mGifDrawable.getCurrentFrameIndex() == mGifDrawable.mNativeInfoHandle.getNumberOfFrames() - 1) {
                mGifDrawable.mInvalidationHandler.sendEmptyMessageAtTime(mGifDrawable.getCurrentLoop(), mGifDrawable.mNextFrameRenderTime);
            }
        } else {
            mGifDrawable.mNextFrameRenderTime = Long.MIN_VALUE;
            mGifDrawable.mIsRunning = false;
        }

        // At most one redraw message is queued; time 0 makes it run as soon as the main looper can.
        if (mGifDrawable.isVisible() && !mGifDrawable.mInvalidationHandler.hasMessages(MSG_TYPE_INVALIDATION)) {
            mGifDrawable.mInvalidationHandler.sendEmptyMessageAtTime(MSG_TYPE_INVALIDATION, 0L);
        }
    }
}
