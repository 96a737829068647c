/*
 * Holds one constant per string resource, each just the value of the matching R.string field. The
 * first seven and the last seven fields keep the resource spelling. The thirteen between them are
 * camel case, such as tapToView for tap_to_view and progressChannelName for progress_channel_name.
 */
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
    public static final int converting = R.string.converting;
    public static final int conversionComplete = R.string.conversion_complete;
    public static final int tapToView = R.string.tap_to_view;
    public static final int viewReport = R.string.view_report;
    public static final int progressChannelName = R.string.progress_channel_name;
    public static final int finishChannelName = R.string.finish_channel_name;
    public static final int convert = R.string.convert;
    public static final int startSubtitle = R.string.start_subtitle;
    public static final int noCommands = R.string.no_commands;
    public static final int maxProcessesReached = R.string.max_processes_reached;
    /**
     * Same name as Layouts.convertReport and Menus.convertReport, but this one is a string
     * resource; the class name tells them apart.
     */
    public static final int convertReport = R.string.convert_report;
    public static final int share = R.string.share;
    /**
     * A different resource from StringIds.no_app_to_share.
     */
    public static final int noAppFound = R.string.no_app_found;
    public static final int delete_confirm_message = R.string.delete_confirm_message;
    public static final int yes = R.string.yes;
    public static final int cancel = R.string.cancel;
    public static final int tree_access_message = R.string.tree_access_message;
    public static final int grant_access = R.string.grant_access;
    public static final int delete_success = R.string.delete_success;
    public static final int deleting = R.string.deleting;
}
