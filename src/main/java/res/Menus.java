/*
 * Exposes the menu_convert_report menu id as convertReport.
 */
package res;

import com.galvolix.videocrop.R;

public abstract class Menus {

    public static final int convertReport = R.menu.menu_convert_report;
}
