/*
 * Shows the frame with a list of CropHighlight boxes, drawing each one after the image and passing
 * touches on to them. A down event picks the first highlight whose hit answers, and move events
 * then feed it the change since the last touch point until up or cancel. When the hosting
 * CropActivity has multiFace set, a tap instead keeps only the tapped highlight, makes it active
 * and gives it to the activity as faceHighlight.
 */
package com.galvolix.videocrop.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galvolix.videocrop.activity.CropActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame with its crop highlights. Dragging inside a highlight moves it, dragging its edge
 * resizes it. When several faces were found (CropActivity.multiFace), a tap picks one of their
 * highlights and it becomes the crop.
 */
public class CropImageView extends BaseImageView {

    /**
     * The list is public and mutable; its order matters because the first box that answers hit
     * takes the touch.
     */
    public final List<CropHighlight> highlights = new ArrayList<>();
    private CropHighlight touched;
    private int touchedEdges;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHighlight(CropHighlight highlight) {
        highlights.add(highlight);
        invalidate();
    }

    public void clearHighlights() {
        highlights.clear();
        invalidate();
    }

    @Override
    protected void fitImage() {
        super.fitImage();
        // Refitting changes the image matrix, so each box gets the new matrix and stays over the
        // same frame pixels.
        for (CropHighlight highlight : highlights) highlight.setMatrix(getImageMatrix());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlight highlight : highlights) highlight.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The context may not be a CropActivity, and in that case face picking is skipped.
        CropActivity activity = getContext() instanceof CropActivity ? (CropActivity) getContext() : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (activity != null && activity.multiFace) {
                    pickHighlight(activity, event.getX(), event.getY());
                    return true;
                }
                touched = null;
                for (CropHighlight highlight : highlights) {
                    int edges = highlight.hit(event.getX(), event.getY());
                    if (edges != CropHighlight.NONE) {
                        touched = highlight;
                        touchedEdges = edges;
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when nothing was hit lets the gesture go to other views, and
                // this view then gets no move events for it.
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    // Deltas are measured from the previous event rather than the down point, so
                    // steps that grow rejects do not build up.
                    touched.drag(touchedEdges, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                return true;
            default:
                return false;
        }
    }

    /**
     * A tap outside every highlight does nothing and leaves multiFace set, so the user can tap
     * again.
     */
    private void pickHighlight(CropActivity activity, float x, float y) {
        for (CropHighlight highlight : highlights) {
            if (highlight.hit(x, y) != CropHighlight.NONE) {
                // Clearing and re-adding drops every other face box, leaving the tapped one alone
                // in the list.
                highlights.clear();
                highlights.add(highlight);
                highlight.setActive(true);
                activity.faceHighlight = highlight;
                activity.multiFace = false;
                invalidate();
                return;
            }
        }
    }
}
