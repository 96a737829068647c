/*
 * Lazily created process-wide singleton that holds the newest ConsentOptions seen. getInstance
 * locks the class, and the setter and getter lock the instance.
 */
package account;

public final class LatestResultHolder {

    private static final ConsentOptions EMPTY = new ConsentOptions(0, false, false, 0, 0);

    private LatestResultHolder() {
    }

    public static synchronized LatestResultHolder getInstance() {
        if (instance == null) {
            instance = new LatestResultHolder();
        }
        return instance;
    }

    // Null resets to the empty default; otherwise only a newer version replaces the current one.
    public final synchronized void setSettings(ConsentOptions settings) {

        if (settings == null) {
            this.settings = EMPTY;
            return;
        }
        else if (this.settings != null) {

            // Equal versions are rejected as well: with version 3 stored, a new version 3 is
            // ignored and a version 4 replaces it.
            if (this.settings.getVersion() >= settings.getVersion()) {
                return;
            }
        }

        this.settings = settings;
    }

    public synchronized ConsentOptions getSettings() {
        return this.settings;
    }

    private static LatestResultHolder instance;

    /**
     * Stays null until the first setSettings call, so getSettings can return null.
     */
    private ConsentOptions settings;

}
