/*
 * Holds three layout ids; notification and convertReport are shorter names for
 * notification_convert and activity_convert_report.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Layouts {

    public static final int activity_video_player = R.layout.activity_video_player;
    public static final int notification = R.layout.notification_convert;
    public static final int convertReport = R.layout.activity_convert_report;
}
