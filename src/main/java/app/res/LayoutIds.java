/*
 * Holds layout resource ids: fixed literal constants first, then aliases of R.layout entries for
 * the screen, its list, the item rows, the capture option and file picking.
 */
package app.res;

import com.galvolix.videocrop.R;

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

    // The names the picker uses, as aliases of R.
    public static final int activityMediaPick = R.layout.activity_media_pick;
    public static final int mediaList = R.layout.media_list;
    /**
     * Each alias here maps to a different R.layout entry, unlike the shared aliases in KeywordIds.
     */
    public static final int listItem = R.layout.list_item;
    public static final int gridItem = R.layout.grid_item;
    public static final int albumItem = R.layout.album_item;
    public static final int captureOption = R.layout.capture_option;
    public static final int filePick = R.layout.file_pick;
}
