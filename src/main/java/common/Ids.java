/*
 * Gives the trimmer screen's code its view ids through common instead of R. Each field reads the
 * R.id field of the same name, except toolbar, which is R.id.myToolbar; searching the layouts for
 * an id named toolbar finds nothing. The class is abstract only to prevent instances.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The details trimmer's views.
 */
public abstract class Ids {

    public static final int play_button = R.id.play_button;
    public static final int min_left_button = R.id.min_left_button;
    public static final int min_right_button = R.id.min_right_button;
    public static final int max_left_button = R.id.max_left_button;
    public static final int max_right_button = R.id.max_right_button;
    public static final int video_view = R.id.video_view;
    public static final int trim_button = R.id.trim_button;
    public static final int trim_button_text = R.id.trim_button_text;
    public static final int current_time_text = R.id.current_time_text;
    public static final int label_text = R.id.label_text;
    public static final int range_duration_text = R.id.range_duration_text;
    public static final int range_seek_bar = R.id.range_seek_bar;
    public static final int seek_bar = R.id.seek_bar;
    public static final int aux_seek_bar = R.id.aux_seek_bar;
    public static final int play_icon = R.id.play_icon;
    public static final int preview_image = R.id.preview_image;
    public static final int toolbar = R.id.myToolbar;
}
