/*
 * Attribute id arrays for two GIF views; the int constants are positions in the GifView array when
 * typed values are read.
 */
package pl.droidsonroids.gif;

public abstract class Styleable {

    /**
     * Indices into GifView, used when reading the styled attributes.
     */
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifTextureView = {2130969120, 2130969180};
    public static final int[] GifView = {2130969117, 2130969318};
}
