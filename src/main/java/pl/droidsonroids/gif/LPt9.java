package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class LPt9 extends COm6 {

    LPt9(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void finally__2() {
        // A negative delay means no next frame: the next-frame time becomes Long.MIN_VALUE and the
        // flag is cleared.
        final long nextFrameAt = this.this__2.catch__2.public__2(this.this__2.interface__2);
        if (nextFrameAt >= 0L) {
            this.this__2.public__2 = SystemClock.uptimeMillis() + nextFrameAt;
            if (this.this__2.isVisible() && this.this__2.strictfp__2 && !this.this__2.protected__2) {
                // Removing first keeps at most one pending run of this task.
                this.this__2.this__2.remove(this);
                this.this__2.break__2 = this.this__2.this__2.schedule(this, nextFrameAt, TimeUnit.MILLISECONDS);
            }
            // Only when listeners are registered and volatile__2() equals case__2() minus one.
            if (!this.this__2.synchronized__2.isEmpty() && this.this__2.volatile__2() == this.this__2.catch__2.case__2() - 1) {
                this.this__2.implements__2.sendEmptyMessageAtTime(this.this__2.abstract__2(), this.this__2.public__2);
            }
        } else {
            this.this__2.public__2 = Long.MIN_VALUE;
            this.this__2.strictfp__2 = false;
        }

        // At most one redraw message (what -1) is queued; time 0 makes it run as soon as the main
        // looper can.
        if (this.this__2.isVisible() && !this.this__2.implements__2.hasMessages(-1)) {
            this.this__2.implements__2.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
