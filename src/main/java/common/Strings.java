/*
 * Re-exports two R.string ids under common, named exactly as in R.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The details trimmer's messages.
 */
public abstract class Strings {

    public static final int msg_invalid_video = R.string.msg_invalid_video;
    public static final int msg_cannot_play_video = R.string.msg_cannot_play_video;
}
