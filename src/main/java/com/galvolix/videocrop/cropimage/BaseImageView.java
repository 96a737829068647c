/*
 * Holds one bitmap under a matrix scale type and recomputes that matrix when the view's bounds
 * change or setImage asks. Replacing the bitmap hands the old one to the BitmapRecycler, if one is
 * set. Nothing is recycled when the same bitmap is set again or none was shown.
 */
package com.galvolix.videocrop.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap scaled to fit the view and centred in it. getImageMatrix() maps the bitmap's
 * pixels to the view's. A bitmap that is replaced goes to the BitmapRecycler.
 */
public class BaseImageView extends AppCompatImageView {

    public interface BitmapRecycler {
        void onRecycle(Bitmap bitmap);
    }

    private BitmapRecycler recycler;

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix fitImage sets, instead of a scale rule of its
        // own.
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }

    /** Shows the bitmap; with fitToView its placement is worked out again for the view. */
    public void setImage(Bitmap bitmap, boolean fitToView) {
        setImageBitmap(bitmap);
        if (fitToView) fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The old bitmap is taken before super replaces the drawable; after that it can no longer
        // be reached.
        Bitmap old = getBitmap();
        super.setImageBitmap(bitmap);
        // The identity check keeps a bitmap that is still shown from going to the recycler.
        if (old != null && old != bitmap && recycler != null) recycler.onRecycle(old);
    }

    protected Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // Drawables other than BitmapDrawable give null, so fitImage leaves them unscaled.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only changed bounds refit; a layout pass at the same size keeps the current matrix.
        if (changed) fitImage();
    }

    protected void fitImage() {
        Bitmap bitmap = getBitmap();
        // Before the first layout the size is zero and fitting is skipped; onLayout fits once a
        // size exists.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // The smaller ratio makes the whole bitmap fit: 1000 by 500 into 400 by 400 gives scale
        // 0.4, or 400 by 200.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The leftover space is split evenly, here 0 horizontally and (400 - 200) / 2 = 100 px
        // vertically.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }
}
