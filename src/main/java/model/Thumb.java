/*
 * A plain mutable holder with no checks. Both fields start at 0 until set, and callers keep value
 * and pos in step themselves.
 */
package model;

/**
 * One thumb of a RangeSeekBarView: its value in percent of the video, and the x, in pixels, of
 * the range edge it marks.
 */
public class Thumb {

    private float value;
    private int pos;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
