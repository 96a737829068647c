/*
 * Holds four view ids; progress_bar is the same resource as Ids.progress_bar and Ids.progressBar.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class ViewIds {

    public static final int gif_image_view = R.id.gif_image_view;
    public static final int progress_bar = R.id.progress_bar;
    public static final int content_view = R.id.content_view;
    public static final int share_button = R.id.share_button;
}
