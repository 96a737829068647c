/*
 * Builds a strip of square thumbnails, one per view height across the width, using a
 * MediaMetadataRetriever in a background task. The finished frames are swapped in on the main
 * thread and drawn left to right. Loading starts when a video is set and again when the width
 * changes, and does nothing until the view has a size. Both tasks are filed under TASK_ID so they
 * can be cancelled together.
 */
package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import util.BackgroundTasks;
import util.MainThreadTasks;

/**
 * A filmstrip of the video: frames taken at even intervals over its length, side by side across
 * the view, read in the background. VidTrimmer cancels that work (id "") when it closes.
 */
public class TimeLineView extends View {

    private static final String TASK_ID = "";

    private final List<Bitmap> frames = new ArrayList<>();
    private final Rect frameBounds = new Rect();
    private Uri videoUri;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
        videoUri = uri;
        loadFrames();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) loadFrames();
    }

    private void loadFrames() {
        // These values are read on the UI thread so the background task does not touch the view.
        final Uri uri = videoUri;
        final int width = getWidth();
        final int height = getHeight();
        // Before layout the width is 0; onSizeChanged starts the load once the view has a size.
        if (uri == null || width == 0 || height == 0) return;
        final Context context = getContext();
        BackgroundTasks.execute(TASK_ID, () -> {
            List<Bitmap> strip = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                // The duration metadata is in milliseconds, while getFrameAtTime takes
                // microseconds, hence the factor of 1000.
                long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                // One frame per square tile: a width of 1000 and a height of 120 give ceil(8.33) =
                // 9 frames, the last partly past the edge.
                int count = Math.max(1, (int) Math.ceil(width / (double) height));
                // Stops early when the task's thread is interrupted.
                for (int i = 0; i < count && !Thread.currentThread().isInterrupted(); i++) {
                    // Times run 0, d/count and so on, so the last frame falls before the end, as
                    // with 9 frames of 90 s giving 0, 10, …, 80 s; OPTION_CLOSEST_SYNC takes the
                    // nearest sync frame, so the times are approximate.
                    Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // Each frame is scaled to a height-by-height square, stretched if needed, and
                    // missing frames are skipped, so the strip can come out shorter.
                    if (frame != null) strip.add(Bitmap.createScaledBitmap(frame, height, height, true));
                }
            } catch (RuntimeException e) {
                // Any runtime failure, including a missing or unparsable duration, leaves the
                // frames already shown in place.
                return;
            } finally {
                try {
                    // A failure in release is ignored so it cannot interfere with the load.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            MainThreadTasks.post(TASK_ID, () -> {
                // The list is replaced in one main-thread step, so onDraw never sees a partial
                // strip.
                frames.clear();
                frames.addAll(strip);
                invalidate();
            });
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = 0;
        for (Bitmap frame : frames) {
            // The tiles are height-wide squares placed edge to edge.
            frameBounds.set(x, 0, x + getHeight(), getHeight());
            canvas.drawBitmap(frame, null, frameBounds, null);
            x += getHeight();
        }
    }

    /** Lets the frames go. */
    public void release() {
        // Clears the list and the URI without redrawing.
        frames.clear();
        videoUri = null;
    }
}
