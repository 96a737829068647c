/*
 * Gives callers the trimmer layout id without an R import.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The details trimmer's layout.
 */
public abstract class Layouts {

    public static final int activity_video_trimmer = R.layout.activity_video_trimmer;
}
