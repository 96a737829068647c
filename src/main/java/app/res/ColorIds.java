package app.res;

import com.galvolix.videocrop.R;

/**
 * Compile-time constants are copied into callers, so changing a value means recompiling every
 * user.
 */
public abstract class ColorIds 
{

	public static final int finallyId = 2131623936;
	public static final int volatileId = 2131623939;

    // The names the picker uses, as aliases of R.
    public static final int accent = R.color.colorAccent;
    public static final int selectionMenu = R.menu.selection;
}
