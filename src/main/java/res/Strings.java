package res;

import com.galvolix.videocrop.R;

public abstract class Strings {

    public static final int dialog_message_single = R.string.dialog_message_single;
    public static final int dialog_message_multiple = R.string.dialog_message_multiple;
    public static final int error_no_video = R.string.error_no_video;
    public static final int default_title = R.string.default_title;
    public static final int open_with = R.string.open_with;
    public static final int cannot_play_video = R.string.cannot_play_video;
    public static final int press_back_again = R.string.press_back_again;
}
