package app.res;

/**
 * Abstract holder of constants; the same names in other id classes carry different values.
 */
public abstract class LayoutIds 
{

	public static final int abstractId = 2131492965;
	public static final int classId = 2131492968;
	public static final int defaultId = 2131492969;
	public static final int finallyId = 2131492962;
	public static final int gotoId = 2131492973;
	public static final int returnId = 2131492966;
	public static final int superId = 2131492967;
	public static final int volatileId = 2131492964;
}
