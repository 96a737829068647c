package com.galvolix.mediapicker.view.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsRecalculation;

    @Override
    public void p0(RecyclerView.Com8 recycler, RecyclerView.coM5 state) {
        // The columnWidth check avoids division by zero; the flag limits this to one pass.
        if (needsRecalculation && columnWidth > 0) {
             final int width = H1() == 1 ? G() - w() : m() - y();
            final int paddings = H1() == 1 ? v() : t();
            // Never below 1: 1000 px left with 300 px columns gives 3.
            v2(Math.max(1, (width - paddings) / columnWidth));
            needsRecalculation = false;
        }
        super.p0(recycler, state);
    }

    protected AutoFitGridLayoutManager() {
        super(null, 0);
    }

}
