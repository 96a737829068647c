/*
 * Re-exports layout ids; spinner_item maps to R.layout.cell_spinner_item, not to a layout of its
 * own name.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The settings screens' layouts.
 */
public abstract class LayoutRes {

    public static final int activity_av_config = R.layout.activity_av_config;
    public static final int activity_av_update_config = R.layout.activity_av_update_config;
    public static final int spinner_item = R.layout.cell_spinner_item;
}
