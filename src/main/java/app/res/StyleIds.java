/*
 * Holds fixed literal constants and aliases of R.color entries; every alias in this class resolves
 * to a color resource.
 */
package app.res;

import com.galvolix.videocrop.R;

public abstract class StyleIds 
{

	public static final int abstractId = 2131100452;
	public static final int classId = 2131100456;
	public static final int finallyId = 2131100440;
	public static final int returnId = 2131100453;
	public static final int superId = 2131100454;
	public static final int volatileId = 2131100441;

    // The names the picker uses, as aliases of R.
    public static final int primaryColor = R.color.colorPrimary;
    public static final int primaryDarkColor = R.color.colorPrimaryDark;
    public static final int selectionColor = R.color.selection;
    public static final int selectionDarkColor = R.color.selection_dark;
    /**
     * Reuses colorAccent, the same resource ColorIds.accent names, so both follow any change to
     * it.
     */
    public static final int refreshColor = R.color.colorAccent;
    public static final int checkTint = R.color.check_tint;
}
