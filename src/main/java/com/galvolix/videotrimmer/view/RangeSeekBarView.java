/*
 * Holds two Thumb objects whose values are percentages from 0 to 100; their pos fields are
 * recomputed from the view width by placeThumbs. A down event records what was touched and the
 * starting values, and each move applies the total shift since down to those starting values, so
 * rounding never builds up. Single-thumb moves go through clamp, which keeps the thumbs in order
 * and no more than maxSpan apart; range drags shift both values together within 0 and 100.
 * Listeners hear start, seek and stop for a thumb, and drag and drag-stop for the range.
 */
package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galvolix.videocrop.R;

import java.util.ArrayList;
import java.util.List;

import listener.RangeListener;
import model.Thumb;

/**
 * The trimmer's range over the filmstrip: two thumbs whose values are percentages of the video.
 * A thumb is dragged on its own; a drag between them moves the whole range. The range area lies
 * between one thumb width from each side, and a thumb's pos is the x of the range edge it marks.
 */
public class RangeSeekBarView extends View {

    /**
     * touched holds 0 or 1 for a thumb, RANGE for the middle, or NONE.
     */
    private static final int NONE = -1;
    private static final int RANGE = 2;

    private final List<Thumb> thumbs = new ArrayList<>();
    private final List<RangeListener> listeners = new ArrayList<>();
    private final Paint thumbPaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final int thumbWidth;
    /**
     * The largest allowed gap between the two values; it stays 100 until initMaxWidth narrows it.
     */
    private float maxSpan = 100f;
    private int touched = NONE;
    private float touchStartX;
    private float touchStartMin;
    private float touchStartMax;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        shadePaint.setColor(ContextCompat.getColor(context, R.color.trim_shade));
        for (int i = 0; i < 2; i++) {
            thumbs.add(new Thumb());
        }
        // The thumbs start at the full range, 0 to 100.
        thumbs.get(1).setValue(100f);
        // The width is still 0 here, so these positions hold only until onSizeChanged places the
        // thumbs again.
        placeThumbs();
    }

    public List<Thumb> getThumbs() {
        return thumbs;
    }

    public void addOnRangeSeekBarListener(RangeListener listener) {
        listeners.add(listener);
    }

    /** Places a thumb without telling the listeners. */
    public void setThumbValue(int index, float value) {
        // The value is stored as given, without a clamp.
        thumbs.get(index).setValue(value);
        placeThumbs();
        invalidate();
    }

    /** Moves a thumb as the user would, within the range rules, and tells the listeners. */
    public void updateThumb(int index, float value) {
        setThumbValue(index, clamp(index, value));
        // Listeners get the clamped value, which may differ from the one asked for.
        for (RangeListener listener : listeners) listener.onSeek(this, index, thumbs.get(index).getValue());
    }

    /** The span the thumbs have now becomes the widest they may be apart. */
    public void initMaxWidth() {
        // Takes effect for later clamps only; for example, values 10 and 40 give a maxSpan of 30.
        maxSpan = thumbs.get(1).getValue() - thumbs.get(0).getValue();
    }

    private float clamp(int index, float value) {
        float min = thumbs.get(0).getValue();
        float max = thumbs.get(1).getValue();
        // The min stays at or below the max and at most maxSpan under it: with max 70 and maxSpan
        // 30, asking for 20 gives 40 and asking for 80 gives 70.
        if (index == 0) return Math.max(Math.max(0f, max - maxSpan), Math.min(value, max));
        // The mirror of the min rule: with min 10 and maxSpan 30, asking for 60 gives 40.
        return Math.min(Math.min(100f, min + maxSpan), Math.max(value, min));
    }

    private void placeThumbs() {
        // The range area leaves out one thumb width on each side and is floored at 0 for a view
        // narrower than two thumbs.
        int rangeWidth = Math.max(getWidth() - 2 * thumbWidth, 0);
        for (Thumb thumb : thumbs) {
            // With width 232 and thumb width 16, the range is 200 px, so a value of 25 gives pos
            // 16 + 50 = 66.
            thumb.setPos(thumbWidth + Math.round(thumb.getValue() * rangeWidth / 100f));
        }
    }

    private float valueAt(float x) {
        // Floored at 1 so the division is safe before layout gives the view a width.
        int rangeWidth = Math.max(getWidth() - 2 * thumbWidth, 1);
        return (x - thumbWidth) * 100f / rangeWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeThumbs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int start = thumbs.get(0).getPos();
        int end = thumbs.get(1).getPos();
        // Shades the parts of the range area that lie outside the selection.
        canvas.drawRect(thumbWidth, 0, start, getHeight(), shadePaint);
        canvas.drawRect(end, 0, getWidth() - thumbWidth, getHeight(), shadePaint);
        // The min thumb is drawn left of its pos and the max thumb right of its pos, so both sit
        // outside the selection, matching the hit test below.
        canvas.drawRect(start - thumbWidth, 0, start, getHeight(), thumbPaint);
        canvas.drawRect(end, 0, end + thumbWidth, getHeight(), thumbPaint);
        float edge = thumbWidth / 4f;
        // Thin bars along the top and bottom join the thumbs into a frame around the selection.
        canvas.drawRect(start, 0, end, edge, thumbPaint);
        canvas.drawRect(start, getHeight() - edge, end, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float min = thumbs.get(0).getValue();
        float max = thumbs.get(1).getValue();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int start = thumbs.get(0).getPos();
                int end = thumbs.get(1).getPos();
                // The thumb strips are tested first; only a touch strictly between the two pos
                // values drags the range.
                touched = x >= start - thumbWidth && x <= start ? 0
                        : x >= end && x <= end + thumbWidth ? 1
                        : x > start && x < end ? RANGE : NONE;
                touchStartX = x;
                touchStartMin = min;
                touchStartMax = max;
                if (touched == 0 || touched == 1) {
                    for (RangeListener listener : listeners) listener.onSeekStart(this, touched, thumbs.get(touched).getValue());
                }
                // Returning false for NONE lets the touch go elsewhere, and no move events follow.
                return touched != NONE;
            case MotionEvent.ACTION_MOVE:
                // The shift is measured from the down point, not from the last event.
                float shift = valueAt(x) - valueAt(touchStartX);
                if (touched == 0 || touched == 1) {
                    // clamp reads the thumbs' current values, so the limits follow the other thumb
                    // where it stands now.
                    setThumbValue(touched, clamp(touched, (touched == 0 ? touchStartMin : touchStartMax) + shift));
                    for (RangeListener listener : listeners) listener.onSeek(this, touched, thumbs.get(touched).getValue());
                } else if (touched == RANGE) {
                    // The shift is clamped so both values stay within 0..100: starting from 80 to
                    // 95, a shift of 10 becomes 5.
                    shift = Math.max(-touchStartMin, Math.min(100f - touchStartMax, shift));
                    setThumbValue(0, touchStartMin + shift);
                    setThumbValue(1, touchStartMax + shift);
                    for (RangeListener listener : listeners) listener.onRangeDrag(this, RANGE, touchStartMin + shift, touchStartMax + shift);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched == 0 || touched == 1) {
                    for (RangeListener listener : listeners) listener.onSeekStop(this, touched, thumbs.get(touched).getValue());
                } else if (touched == RANGE) {
                    // min and max were read at the top of this event, so they hold the values the
                    // drag left.
                    for (RangeListener listener : listeners) listener.onRangeDragStop(this, min, max);
                }
                touched = NONE;
                return true;
            default:
                return false;
        }
    }
}
