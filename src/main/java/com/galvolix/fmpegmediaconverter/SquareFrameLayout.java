/*
 * A FrameLayout that passes one dimension's measure spec for both axes, so the measured view is
 * square. The "mode" attribute, read once in the constructor, picks whether the side follows the
 * width or the height.
 */
package com.galvolix.fmpegmediaconverter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import res.Styleable;

/**
 * FrameLayout that makes the container's width and height the same.
 */
public class SquareFrameLayout extends FrameLayout {

    /**
     * 1: the side follows the width (default)
     * otherwise: the side follows the height
     */
    private int squareMode = 1;

    /**
     * Delegates with defStyle 0 so the "mode" attribute is read in one place.
     */
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice gives a square; for example, an exact 300 px width measures
        // 300 × 300. Mode 1 uses the width spec, and any other value uses the height spec.
        if (squareMode == 1) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.SquareFrameLayout, 0, 0);

        if (typedArray.hasValue(Styleable.SquareFrameLayout_mode)) {
            // The fallback of 2 applies only when the attribute is present but has no readable
            // integer, and it selects the height.
            squareMode = typedArray.getInt(Styleable.SquareFrameLayout_mode, 2);
        }

        // TypedArray instances are pooled, so they must be recycled after reading.
        typedArray.recycle();
    }
}
