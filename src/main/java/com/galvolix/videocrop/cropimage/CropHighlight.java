/*
 * Keeps one crop box in the frame's pixel coordinates and maps it through a copied image matrix
 * for drawing and hit-testing. Touch code calls hit to learn which edges a view point takes, then
 * calls drag with view-pixel deltas. drag inverts the matrix to turn those deltas into frame
 * pixels, then either shifts the box, clamped inside the frame, or hands the step to grow. grow
 * resizes a copy and commits it only when it stays at least MIN_SIZE on both sides and inside the
 * frame, so a rejected step leaves the box unchanged. setGeometry must run before any other method
 * reads the box.
 */
package com.galvolix.videocrop.cropimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A crop box on the frame, kept in the frame's pixels and drawn through the view's image
 * matrix. It is moved and resized within the frame, keeping its aspect when asked.
 */
public class CropHighlight {

    /**
     * The flags are distinct bits so hit can OR several together, for example LEFT|TOP = 5 for a
     * corner; MOVE is only ever returned alone.
     */
    static final int NONE = 0;
    static final int LEFT = 1;
    static final int RIGHT = 2;
    static final int TOP = 4;
    static final int BOTTOM = 8;
    static final int MOVE = 16;

    /**
     * Smallest width and height, in frame pixels, that grow accepts.
     */
    private static final float MIN_SIZE = 24f;

    private final View view;
    private final Matrix matrix = new Matrix();
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private Rect imageRect;
    private RectF cropRect;
    private boolean maintainAspect;
    private float aspect;
    private boolean active;

    public CropHighlight(View view) {
        this.view = view;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3f);
        shade.setColor(0x99000000);
    }

    /**
     * @param matrix         the frame's pixels to the view's
     * @param imageRect      the frame's bounds, in its pixels
     * @param cropRect       the box, in the frame's pixels
     * @param maintainAspect whether resizing keeps the box's aspect
     */
    public void setGeometry(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        // set copies the values into this object's own Matrix, so later changes to the caller's
        // matrix have no effect until setMatrix is called.
        this.matrix.set(matrix);
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.maintainAspect = maintainAspect;
        // The ratio is taken from the starting box and used for every later resize while
        // maintainAspect is on; for example, a 400x300 box gives 1.333.
        this.aspect = cropRect.width() / cropRect.height();
    }

    /**
     * Called when the view refits the image, so the box keeps its frame coordinates while its
     * place on screen changes.
     */
    void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public void setActive(boolean active) {
        this.active = active;
        view.invalidate();
    }

    /** The box in the frame's pixels. */
    public Rect getCropRect() {
        // Each edge is rounded on its own, so the width can differ by one from the rounded float
        // width.
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    private RectF viewRect() {
        RectF rect = new RectF(cropRect);
        matrix.mapRect(rect);
        return rect;
    }

    void draw(Canvas canvas) {
        RectF box = viewRect();
        if (active) {
            RectF frame = new RectF(imageRect);
            matrix.mapRect(frame);
            // The frame is added clockwise and the box counter-clockwise, so under the default
            // non-zero fill the box cancels out and only the area outside it is shaded.
            Path outside = new Path();
            outside.addRect(frame, Path.Direction.CW);
            outside.addRect(box, Path.Direction.CCW);
            canvas.drawPath(outside, shade);
        }
        outline.setColor(active ? Color.rgb(0xFF, 0x8A, 0x00) : Color.WHITE);
        canvas.drawRect(box, outline);
    }

    /** Which edges of the box (or its inside, MOVE) a touch at view point x, y takes. */
    int hit(float x, float y) {
        RectF box = viewRect();
        // A touch tolerance of 24 dp, converted to view pixels.
        float slop = 24f * view.getResources().getDisplayMetrics().density;
        // A point more than slop outside the box on any side misses it.
        if (x < box.left - slop || x > box.right + slop || y < box.top - slop || y > box.bottom + slop) return NONE;
        int edges = NONE;
        // Near a corner two flags are set; if the box is narrower than 2*slop on screen, LEFT and
        // RIGHT can both be set, and grow applies both.
        if (Math.abs(x - box.left) < slop) edges |= LEFT;
        if (Math.abs(x - box.right) < slop) edges |= RIGHT;
        if (Math.abs(y - box.top) < slop) edges |= TOP;
        if (Math.abs(y - box.bottom) < slop) edges |= BOTTOM;
        // The interior counts as MOVE only when no edge is near, so an edge wins over moving.
        if (edges == NONE && box.contains(x, y)) edges = MOVE;
        return edges;
    }

    /** Moves the box or the touched edges by a drag of dx, dy view pixels. */
    void drag(int edges, float dx, float dy) {
        float[] delta = {dx, dy};
        Matrix toImage = new Matrix();
        // The inverse maps view deltas back to frame pixels; mapVectors ignores translation, so
        // only scale applies, and at a 2x zoom a 10 px drag becomes 5 frame pixels.
        matrix.invert(toImage);
        toImage.mapVectors(delta);
        if (edges == MOVE) {
            // Clamps the shift so the box stops at the frame edge: with the box's left at 10 and
            // the frame's left at 0, a drag of -30 moves it only -10.
            float moveX = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, delta[0]));
            float moveY = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, delta[1]));
            cropRect.offset(moveX, moveY);
        } else {
            grow(edges, delta[0], delta[1]);
        }
        view.invalidate();
    }

    /**
     * Moves the chosen edges on a copy, forces the aspect if asked, then keeps the copy only if it
     * is still valid.
     */
    private void grow(int edges, float dx, float dy) {
        RectF r = new RectF(cropRect);
        if ((edges & LEFT) != 0) r.left += dx;
        if ((edges & RIGHT) != 0) r.right += dx;
        if ((edges & TOP) != 0) r.top += dy;
        if ((edges & BOTTOM) != 0) r.bottom += dy;
        if (maintainAspect) {
            // Any horizontal edge makes the width lead and the height follow; pure top or bottom
            // drags make the height lead. For example, with aspect 2 and the width grown to 300,
            // the height becomes 150, measured up from the bottom when TOP is held and down from
            // the top otherwise.
            boolean byWidth = (edges & (LEFT | RIGHT)) != 0;
            if (byWidth) {
                float height = r.width() / aspect;
                if ((edges & TOP) != 0) r.top = r.bottom - height;
                else r.bottom = r.top + height;
            } else {
                float width = r.height() * aspect;
                if ((edges & LEFT) != 0) r.left = r.right - width;
                else r.right = r.left + width;
            }
        }
        // The whole step is rejected rather than clipped, so a drag past the frame or below
        // MIN_SIZE leaves the box as it was, and a later smaller step can still apply.
        if (r.width() < MIN_SIZE || r.height() < MIN_SIZE || !new RectF(imageRect).contains(r)) return;
        cropRect = r;
    }
}
