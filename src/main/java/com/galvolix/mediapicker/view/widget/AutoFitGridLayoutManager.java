/*
 * Grid layout manager that, when flagged and given a positive columnWidth, resets the span count
 * before a layout pass to how many columns fit, then lays out as usual.
 */
package com.galvolix.mediapicker.view.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsRecalculation;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (needsRecalculation && columnWidth > 0) {
             // Orientation 1 is vertical, so this measures the free width, else the free height.
             // For example, a width of 1080 with no padding and a columnWidth of 300 gives 3
             // spans.
             final int width = getOrientation() == 1 ? getWidth() - getPaddingRight() : getHeight() - getPaddingTop();
            final int paddings = getOrientation() == 1 ? getPaddingLeft() : getPaddingBottom();
            setSpanCount(Math.max(1, (width - paddings) / columnWidth));
            needsRecalculation = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected AutoFitGridLayoutManager() {
        // One column until the first fitting pass; GridLayoutManager refuses fewer.
        super(null, 1);
    }

}
