/*
 * Base activity that, whenever a layout is set, finds the myToolbar view, gives it the app name as
 * its title, zeroes its content inset next to the navigation icon and installs it through
 * setActionBarToolbar. Subclasses supply menus through the createOptionsMenu hook.
 */
package app.toolbar;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.galvolix.videocrop.R;

public abstract class ToolbarActivity extends com.galvolix.videocrop.cropimage.BaseActivity {

    Toolbar toolbar;
    private Menu menu;

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setContentInsetStartWithNavigation(0);
        setActionBarToolbar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = createOptionsMenu(menu);
        this.menu = menu;
        return result;
    }

    /**
     * Hook for subclasses to fill the menu; the default false is what onCreateOptionsMenu returns.
     */
    public boolean createOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.myToolbar);
        setupToolbar();
    }

    /**
     * Does nothing until setContentView has found a toolbar view.
     */
    public void setToolbarTitle(String title) {
        if (toolbar != null)
            toolbar.setTitle(title);
    }
}
