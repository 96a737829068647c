/*
 * Exposes the R id of a screen layout's root view under a short name.
 */
package base;

import com.galvolix.videocrop.R;

/**
 * The root view of a screen's layout.
 */
public abstract class BaseIds {

    public static final int root = R.id.root;
}
