/*
 * Builds one equal-width text tab per page from a ViewPager's adapter and draws a white bar under
 * the current one. The pager's current item drives both the tab alphas and the bar. The
 * page-change listener and tab taps keep them in step through updateTabs and setCurrentItem. Tabs
 * are built only in setViewPager, so later adapter changes appear only after another call.
 */
package com.galvolix.mediapicker.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The picker's tabs: one title a page of its ViewPager, the current one underlined. A tap tells
 * the OnTabClickListener, then shows that page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private OnTabClickListener tabClickListener;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the row to the strip's width when the tabs are narrower, so the
        // weights share the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; this lets the indicator bar be drawn.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.WHITE);
        // 3 dp in pixels; at density 2 this is 6 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Old tabs are cleared so a second call does not append to them.
        tabs.removeAllViews();
        // The pager needs its adapter before this call. Tab count and titles are read from it only
        // here.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(true);
            tab.setTextColor(Color.WHITE);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            // The listener hears of the tap before the page changes, so at that moment the pager
            // still reports the old current item.
            tab.setOnClickListener(v -> {
                if (tabClickListener != null) tabClickListener.onTabClick(position);
                pager.setCurrentItem(position);
            });
            // Width 0 with weight 1 gives every tab an equal share; with three tabs each takes a
            // third.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Sets alphas and the bar for the starting page, for which no page-selected event arrives.
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The current tab is fully opaque and the others are at 70%.
            tabs.getChildAt(i).setAlpha(i == pager.getCurrentItem() ? 1f : 0.7f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || tabs.getChildCount() == 0) return;
        // The bar spans the current tab's left and right edges and sits in the bottom
        // indicatorHeight pixels of the strip.
        View current = tabs.getChildAt(pager.getCurrentItem());
        canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), indicatorPaint);
    }
}
