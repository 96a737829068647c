/*
 * Exposes an R array id under common, so callers need not import R.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The settings screens' lists.
 */
public abstract class ArrayRes {

    public static final int quality_names = R.array.quality_names;
}
