/*
 * Measures like a plain image view. When enabled, it then keeps the measured width and sets the
 * height to width divided by the ratio.
 */
package com.galvolix.appspromoad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width at a set aspect ratio (width / height).
 */
public class AspectRatioImageView extends AppCompatImageView {

    private boolean aspectRatioEnabled;
    /**
     * Defaults to 1, a square, once enabled.
     */
    private float aspectRatio = 1f;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        // requestLayout makes the change apply at the next measure pass; setAspectRatio does the
        // same.
        requestLayout();
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or below is ignored, which also avoids dividing by zero. Example: width
        // 300 with ratio 1.5 gives height 200.
        if (aspectRatioEnabled && aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
