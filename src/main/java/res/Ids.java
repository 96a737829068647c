package res;

import com.galvolix.videocrop.R;

public abstract class Ids {

    public static final int video_anchor = R.id.video_anchor;
    public static final int video_view = R.id.video_view;
    public static final int controls_container = R.id.controls_container;
    public static final int progress_bar = R.id.progress_bar;
}
