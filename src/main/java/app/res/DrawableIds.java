/*
 * Holds drawable resource ids as int constants: fixed literal values first, then readable names
 * taken from R.drawable.
 */
package app.res;

import com.galvolix.videocrop.R;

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

    // The names the picker uses, as aliases of R.
    public static final int defaultArtwork = R.drawable.default_artwork;
    public static final int divider = R.drawable.divider;
    /**
     * The two view-mode icons alias the grid and list drawables respectively.
     */
    public static final int modeDefaultIcon = R.drawable.ic_grid;
    public static final int modeAlternateIcon = R.drawable.ic_list;
    /**
     * These share names with StringIds constants, so the class qualifier decides whether a
     * drawable or a string id is used.
     */
    public static final int recordAudio = R.drawable.ic_record_audio;
    public static final int recordVideo = R.drawable.ic_record_video;
}
