/*
 * Lets subclasses fetch the view with id myToolbar from their layout. getToolbar returns null when
 * the layout has no such view.
 */
package base;

import androidx.appcompat.widget.Toolbar;

import com.galvolix.videocrop.R;

import app.toolbar.ToolbarActivity;

/**
 * ToolbarActivity for the picker, player and converter screens, which reach their toolbar.
 */
public abstract class BaseActivity extends ToolbarActivity {

    public Toolbar getToolbar() {
        return findViewById(R.id.myToolbar);
    }
}
