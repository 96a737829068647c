package pl.droidsonroids.gif;

public abstract class coM7 {

    /**
     * Indices into volatile__2, used when reading the styled attributes.
     */
    public static final int abstract__2 = 0;
    public static final int return__2 = 1;
    public static final int[] finally__2 = {2130969120, 2130969180};
    public static final int[] volatile__2 = {2130969117, 2130969318};
}
