/*
 * Stores both selections as fractions from 0 to 1 of the absolute range and converts them to and
 * from T only at the boundary: toNormalized for the setters, toValue for the getters and labels.
 * Drawing and touch handling map fractions to x across the width, less one thumb radius at each
 * end. A touch picks the nearer thumb on down and moves it on each move without letting it cross
 * the other. The listener hears on release, and on every move as well when notifyWhileDragging is
 * set.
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

/**
 * A bar with a minimum and a maximum thumb over a range of numbers of one type (Integer for the
 * trimmer's milliseconds). Dragging a thumb changes the selected value it stands for.
 */
public class RangeSeekBar<T extends Number> extends View {

    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeValuesChanged(RangeSeekBar bar, Thumb activeThumb, T minValue, T maxValue);

        void onStartTracking(RangeSeekBar bar, Thumb activeThumb, T minValue, T maxValue);

        void onStopTracking(RangeSeekBar bar, Thumb activeThumb, T minValue, T maxValue);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private T absoluteMin;
    private T absoluteMax;
    /**
     * Fractions of the range; every setter and every drag keeps selectedMin at or below
     * selectedMax.
     */
    private double selectedMin;
    /**
     * The selection starts as the full range, 0 to 1.
     */
    private double selectedMax = 1;
    private boolean notifyWhileDragging;
    private boolean showLabelsAbove;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in pixels; it also sets the line widths and the track's inset at both ends.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linePaint.setColor(ContextCompat.getColor(context, R.color.text_secondary));
        linePaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        rangePaint.setStrokeWidth(thumbRadius / 2);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        // New bounds reset the selection to the whole range.
        selectedMin = 0;
        selectedMax = 1;
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    public void setSelectedMinValue(T value) {
        // Clamped between 0 and the current max, so the min never passes it. When moving both ends
        // up, set the max first: from 0.2 to 0.4, setting the min to 0.6 first would stop it at
        // 0.4.
        selectedMin = Math.max(0, Math.min(toNormalized(value), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The mirror of the min clamp; when moving both ends down, set the min first.
        selectedMax = Math.min(1, Math.max(toNormalized(value), selectedMin));
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setShowLabelsAbove(boolean showLabelsAbove) {
        this.showLabelsAbove = showLabelsAbove;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double toNormalized(T value) {
        double min = absoluteMin == null ? 0 : absoluteMin.doubleValue();
        double max = absoluteMax == null ? 1 : absoluteMax.doubleValue();
        // With bounds 1000 and 5000, the value 2000 gives 0.25. An empty range, where min equals
        // max, maps every value to 0 instead of dividing by zero.
        return max == min ? 0 : (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double min = absoluteMin == null ? 0 : absoluteMin.doubleValue();
        double max = absoluteMax == null ? 1 : absoluteMax.doubleValue();
        double value = min + normalized * (max - min);
        if (absoluteMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        if (absoluteMin instanceof Long) return (T) Long.valueOf(Math.round(value));
        if (absoluteMin instanceof Float) return (T) Float.valueOf((float) value);
        return (T) Double.valueOf(value);
    }

    private float xOf(double normalized) {
        // With width 200 and radius 20, 0 maps to 20, 0.5 to 100 and 1 to 180.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double normalizedAt(float x) {
        // The inverse of xOf, clamped to 0..1, so touches past the track's ends pin to the ends.
        return Math.max(0, Math.min(1, (x - thumbRadius) / (getWidth() - 2 * thumbRadius)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits 1.5 radii above the bottom so the thumb circles fit inside the view.
        float y = getHeight() - thumbRadius * 1.5f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, rangePaint);
        canvas.drawCircle(xOf(selectedMin), y, thumbRadius, rangePaint);
        canvas.drawCircle(xOf(selectedMax), y, thumbRadius, rangePaint);
        // Labels need bounds to be set and show the values as T, not fractions.
        if (showLabelsAbove && absoluteMin != null) {
            float textY = y - thumbRadius * 1.5f;
            canvas.drawText(String.valueOf(getSelectedMinValue()), xOf(selectedMin), textY, textPaint);
            canvas.drawText(String.valueOf(getSelectedMaxValue()), xOf(selectedMax), textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until setRangeValues supplies bounds; returning false lets the touch
        // pass on.
        if (!isEnabled() || absoluteMin == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to MIN, so when the thumbs overlap the min thumb is taken, and it can
                // only move lower because it is clamped to the max.
                pressedThumb = Math.abs(event.getX() - xOf(selectedMin)) <= Math.abs(event.getX() - xOf(selectedMax))
                        ? Thumb.MIN : Thumb.MAX;
                if (listener != null) listener.onStartTracking(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
                return true;
            case MotionEvent.ACTION_MOVE:
                // The dragged thumb jumps to the finger's x, clamped so it cannot pass the other
                // thumb.
                if (pressedThumb == Thumb.MIN) selectedMin = Math.min(normalizedAt(event.getX()), selectedMax);
                else selectedMax = Math.max(normalizedAt(event.getX()), selectedMin);
                invalidate();
                if (notifyWhileDragging && listener != null) {
                    listener.onRangeValuesChanged(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // The final values are always sent on release, even if notifyWhileDragging
                    // already sent them during the drag.
                    listener.onRangeValuesChanged(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
                    listener.onStopTracking(this, pressedThumb, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                return false;
        }
    }
}
