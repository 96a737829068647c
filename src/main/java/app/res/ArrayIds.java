package app.res;

import com.galvolix.videocrop.R;

/**
 * Only three names are defined here; other keyword names have no array constant.
 */
public abstract class ArrayIds 
{

	public static final int abstractId = 2130968838;
	public static final int finallyId = 2130968642;
	public static final int volatileId = 2130968832;

    // The names the picker uses, as aliases of R.
    public static final int choiceItems = R.array.choice_items;
}
