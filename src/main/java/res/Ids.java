/*
 * Collects generated view ids under camel case names, most of them a direct rename of the
 * resource, such as startTime for start_time. A few names shorten the resource name: removeAd for
 * remove_ad_view and recycler for recycler_view.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Ids {

    public static final int video_anchor = R.id.video_anchor;
    public static final int video_view = R.id.video_view;
    public static final int controls_container = R.id.controls_container;
    public static final int progress_bar = R.id.progress_bar;
    public static final int progressGroup = R.id.progress_group;
    public static final int finishGroup = R.id.finish_group;
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int startTime = R.id.start_time;
    public static final int endTime = R.id.end_time;
    public static final int fileName = R.id.file_name;
    public static final int percentText = R.id.percent_text;
    public static final int percentEnd = R.id.percent_end;
    /**
     * Same resource as progress_bar above, so either field finds the same view.
     */
    public static final int progressBar = R.id.progress_bar;
    public static final int root = R.id.root;
    public static final int removeAd = R.id.remove_ad_view;
    public static final int adContainer = R.id.ad_container;
    public static final int header = R.id.header;
    public static final int recycler = R.id.recycler_view;
    public static final int back = R.id.back;
}
