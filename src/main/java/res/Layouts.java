package res;

import com.galvolix.videocrop.R;

public abstract class Layouts {

    public static final int activity_video_player = R.layout.activity_video_player;
}
