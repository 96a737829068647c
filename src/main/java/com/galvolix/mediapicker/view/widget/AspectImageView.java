/*
 * Image view whose measured size keeps a fixed width-to-height ratio. onMeasure takes whichever
 * side the parent bounds, derives the other side through measureDimension, and passes both back as
 * exact sizes. setAspect can change the ratio later.
 */
package com.galvolix.mediapicker.view.widget;

import res.Attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectImageView extends ImageView {

    /**
     * Width divided by height; it is kept when the layout sets no attribute.
     */
    private float aspectRatio = 16f / 9;

    public AspectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The current value is passed as the default, so 16/9 survives when the attribute is
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{Attrs.aspectRatio});
        aspectRatio = a.getFloat(0, aspectRatio);
        a.recycle();
    }

    /**
     * Mode 0 reads size as a total width and returns the matching total height, and mode 1 does
     * the reverse; padding is removed before scaling and added back after. Example: width 1000,
     * paddingH 40, paddingV 0, ratio 16/9 gives 960 / 1.778 = 540. Other modes return size
     * unchanged.
     */
    private int measureDimension(int size, float aspectRatio, int paddingH, int paddingV,
                                 int whatToGet) {
        switch (whatToGet) {
            case 0: // Width
            {
                int w = size - paddingH;
                int h = Math.round(w / aspectRatio) + paddingV;
                return h;
            }
            case 1: // Height
            {
                int h = size - paddingV;
                int w = Math.round(h * aspectRatio) + paddingH;
                return w;
            }
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int modeW = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        final int modeH = MeasureSpec.getMode(heightMeasureSpec);
        final int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        int width = sizeW;
        int height = sizeH;

        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        // Width takes priority, and under AT_MOST its upper bound is used as the width.
        if (modeW == MeasureSpec.EXACTLY || modeW == MeasureSpec.AT_MOST) {
            height = measureDimension(width, aspectRatio, paddingH, paddingV, 0);
        } else if (modeH == MeasureSpec.EXACTLY || modeH == MeasureSpec.AT_MOST) {
            width = measureDimension(height, aspectRatio, paddingH, paddingV, 1);
        } else
            throw new IllegalArgumentException("Either width or height should have exact value");

        // Forcing EXACTLY on both sides keeps ImageView from altering the computed pair.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspect(float val) {
        // Non-positive ratios are ignored, and an equal value skips a needless relayout.
        if (aspectRatio != val && val > 0) {
            aspectRatio = val;
            requestLayout();
        }
    }
}
