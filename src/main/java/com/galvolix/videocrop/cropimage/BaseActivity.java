/*
 * Gives its screens two helpers over the support action bar: one installs a layout toolbar as that
 * bar, the other writes a name into its subtitle.
 */
package com.galvolix.videocrop.cropimage;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the crop app's screens: a toolbar from the layout serves as their action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected void setActionBarToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** Shows the name of what the screen works on under its title. */
    protected void showBanner(String name) {
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, for instance before any toolbar is set, the name is silently
        // dropped.
        if (actionBar != null) actionBar.setSubtitle(name);
    }
}
