package app.res;

/**
 * Values are inlined into callers at compile time; changing one needs callers recompiled.
 */
public abstract class DrawableIds 
{

	public static final int abstractId = 2131230910;
	public static final int classId = 2131230972;
	public static final int defaultId = 2131230979;
	public static final int finallyId = 2131230891;
	public static final int gotoId = 2131230980;
	public static final int returnId = 2131230911;
	public static final int superId = 2131230971;
	public static final int volatileId = 2131230892;
}
