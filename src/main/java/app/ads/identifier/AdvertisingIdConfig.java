/*
 * Keeps a shared default marker in a volatile static field, starting as a NoOpMarker instance.
 */
package app.ads.identifier;

public abstract class AdvertisingIdConfig {

    private static volatile AdvertisingMarker defaultInstance = new NoOpMarker();

    public static void reset() {
    }

    public static void setMode(int mode) {
    }

}
