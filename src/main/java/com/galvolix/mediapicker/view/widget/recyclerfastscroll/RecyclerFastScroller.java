/*
 * Keeps a grey 6 by 48 dp handle at the right edge and moves it down in step with the list's
 * scroll offset on every scroll. The scroller hides when the content fits. Dragging the handle
 * maps the finger's height within the scroller to an item position and jumps there. The touch
 * listener hears of every handle touch first. Until attachRecyclerView is called and the list
 * scrolls, the scroller stays hidden.
 */
package com.galvolix.mediapicker.view.widget.recyclerfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A handle beside a RecyclerView that follows its scroll position; dragging it scrolls the list.
 */
public class RecyclerFastScroller extends FrameLayout {

    private final View handle;
    private RecyclerView recyclerView;
    private OnTouchListener handleTouchListener;

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        int width = dp(6);
        addView(handle, new LayoutParams(width, dp(48), Gravity.END | Gravity.TOP));
        // Stays hidden until placeHandle finds content taller than the list.
        setVisibility(INVISIBLE);
        handle.setOnTouchListener(this::onHandleTouch);
    }

    public void setOnHandleTouchListener(OnTouchListener listener) {
        handleTouchListener = listener;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                placeHandle();
            }
        });
    }

    private void placeHandle() {
        // Range is how far the list can scroll; 0 or less means all content fits.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        setVisibility(range > 0 ? VISIBLE : INVISIBLE);
        if (range > 0) {
            // Example: a 500 px scroller, a 100 px handle and offset 300 of range 600 put the
            // handle 200 px down.
            handle.setTranslationY((getHeight() - handle.getHeight()) * (float) recyclerView.computeVerticalScrollOffset() / range);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onHandleTouch(View view, MotionEvent event) {
        if (handleTouchListener != null) handleTouchListener.onTouch(view, event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && recyclerView != null && recyclerView.getAdapter() != null) {
            // The finger's height below the scroller's top on screen, as a fraction of its height,
            // clamped to 0 through 1.
            float fraction = Math.max(0f, Math.min(1f, (event.getRawY() - getRootTop()) / getHeight()));
            // Fraction 0.5 with 101 items scrolls to position 50.
            recyclerView.scrollToPosition((int) (fraction * (recyclerView.getAdapter().getItemCount() - 1)));
        }
        // Returning true keeps the rest of the gesture coming to the handle, whatever the listener
        // returned.
        return true;
    }

    private int getRootTop() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1];
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
