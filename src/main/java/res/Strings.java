package res;

import com.galvolix.videocrop.R;

public abstract class Strings {

    public static final int dialog_message_single = R.string.dialog_message_single;
    public static final int dialog_message_multiple = R.string.dialog_message_multiple;
}
