/*
 * Holds the SquareFrameLayout attribute array from R and the index of mode within it.
 */
package res;

import com.galvolix.videocrop.R;

/**
 * SquareFrameLayout's attributes.
 */
public abstract class Styleable {

    public static final int[] SquareFrameLayout = R.styleable.SquareFrameLayout;
    public static final int SquareFrameLayout_mode = R.styleable.SquareFrameLayout_mode;
}
