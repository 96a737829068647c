/*
 * A vertical, non-reversed LinearLayoutManager whose smoothScrollToPosition uses a
 * LinearSmoothScroller that stops with the target item lined up against the top edge of the list.
 * The scroller asks the enclosing layout manager for the scroll direction, so it stays tied to
 * this manager's layout.
 */
package com.galvolix.mediapicker.util;

import android.content.Context;
import android.graphics.PointF;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, LinearLayout.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each request, because a SmoothScroller instance is started
        // only once.
        RecyclerView.SmoothScroller smoothScroller = new SnapSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    //This is the code to provide a smooth scroller
    private class SnapSmoothScroller extends LinearSmoothScroller {

        SnapSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Asks the outer layout manager which way the target lies, so the scroller moves up or
            // down toward it.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START ends the scroll with the target item's top edge at the top of the
            // RecyclerView.
            return SNAP_TO_START;
        }
    }
}
