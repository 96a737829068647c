/*
 * A frame layout that swaps its background drawable with its selected state. When both aspect
 * fields are positive, it also forces an exact size within the bounds it is offered.
 */
package com.galvolix.videocrop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvolix.videocrop.R;

public class CropAspectFrameLayout extends FrameLayout {
    private int aspectHeight = 0;
    private int aspectWidth = 0;
    private boolean selected;

    public CropAspectFrameLayout(Context context) {
        super(context);
        // Routing through the override applies the unselected background as soon as the view is
        // built.
        setSelected(false);
    }

    public CropAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both aspect values start at zero, so measuring passes through unchanged unless both are
        // positive.
        if (aspectWidth > 0 && aspectHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // For aspect 16 by 9, width 900 and height 1000: expectHeight is 1600, which exceeds
            // 1000. Width then becomes 9*1000/16 = 562 by integer division, and height stays 1000.
            int expectHeight = (aspectWidth * width) / aspectHeight;
            if (expectHeight > height) {
                width = (aspectHeight * height) / aspectWidth;
            } else {
                height = expectHeight;
            }
            // EXACTLY specs make the parent measure to precisely these computed sizes.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        setBackgroundResource(selected ? R.drawable.aspect_btn_selected_bg : R.drawable.aspect_btn_bg);
    }
}
