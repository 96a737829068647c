/*
 * Stand-in for com.felipecsl.gifimageview's GifImageView, which no registry here serves: an
 * ImageView that shows the GIF it is given, animated by android-gif-drawable where that library's
 * native decoder loads, else as its first frame.
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifDrawable;

public class GifImageView extends ImageView {

    private GifDrawable gifDrawable;
    private boolean animating;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        try {
            gifDrawable = new GifDrawable(bytes);
            gifDrawable.stop();
            setImageDrawable(gifDrawable);
        } catch (Throwable nativeDecoderMissing) {
            gifDrawable = null;
            // Without the native decoder only the first frame shows, and startAnimation then only
            // sets the flag that isAnimating returns, where the library's view animates the GIF.
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public void startAnimation() {
        animating = true;
        if (gifDrawable != null) gifDrawable.start();
    }

    public void stopAnimation() {
        animating = false;
        if (gifDrawable != null) gifDrawable.stop();
    }

    public boolean isAnimating() {
        return animating;
    }
}
