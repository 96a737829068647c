package app.res;

/**
 * Compile-time constants are copied into callers, so changing a value means recompiling every
 * user.
 */
public abstract class ColorIds 
{

	public static final int finallyId = 2131623936;
	public static final int volatileId = 2131623939;
}
