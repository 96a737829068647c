/*
 * Lazily builds one shared ConfigHelper from the application context via ComponentBuilder and
 * returns that instance on every later call.
 */
package app.di;

import android.app.Application;
import android.content.Context;

public abstract class ConfigHelper {
    private static ConfigHelper instance;

    public abstract DataSource getDataSource();

    public abstract SessionStore getSessionStore();

    public static ConfigHelper getInstance(Context context) {
        ConfigHelper result;
        // Holding the class lock across check and build means concurrent first calls build only
        // one instance.
        synchronized (ConfigHelper.class) {
            if (instance == null) {
                ComponentBuilder componentBuilder = new ComponentBuilder(null);
                componentBuilder.setApplication((Application) context.getApplicationContext());
                instance = componentBuilder.build();
            }
            result = instance;
        }
        return result;
    }
}
