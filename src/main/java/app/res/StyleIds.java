package app.res;

/**
 * Holder of static int constants only; abstract so it is not instantiated directly.
 */
public abstract class StyleIds 
{

	public static final int abstractId = 2131100452;
	public static final int classId = 2131100456;
	public static final int finallyId = 2131100440;
	public static final int returnId = 2131100453;
	public static final int superId = 2131100454;
	public static final int volatileId = 2131100441;
}
