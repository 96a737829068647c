/*
 * Holds view ids for a YouTube player, five ads_ views and a folder name, all read from the
 * generated R class.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Id {

    public static final int youtube_player = R.id.youtube_player;
    public static final int ads_image = R.id.ads_image;
    public static final int ads_title = R.id.ads_title;
    public static final int ads_message = R.id.ads_message;
    public static final int ads_learn_more = R.id.ads_learn_more;
    public static final int ads_close = R.id.ads_close;
    public static final int folder_name = R.id.folder_name;
}
