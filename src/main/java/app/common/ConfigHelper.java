/*
 * Loads a properties resource once, when the class is first used, and serves three ids from it by
 * key. A missing resource or a read error leaves every getter returning an empty string.
 */
package app.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's ad unit ids, read from the setting ad-units.properties that ships beside this class.
 */
public abstract class ConfigHelper {

    /**
     * Filled only by the static block and never written afterwards, so all getters read the same
     * values.
     */
    private static final Properties adUnits = new Properties();

    static {
        try (InputStream in = ConfigHelper.class.getResourceAsStream("ad-units.properties")) {
            // getResourceAsStream gives null for an absent resource, so the properties stay empty
            // instead of failing.
            if (in != null) adUnits.load(in);
        } catch (IOException e) {
            // no ids: the ads are not requested
        }
    }

    public static String getInterstitialAdUnitId() {
        // An absent key yields "" rather than null; the other two getters follow the same rule.
        return adUnits.getProperty("first", "");
    }

    public static String getBannerAdUnitId() {
        return adUnits.getProperty("second", "");
    }

    public static String getThirdKey() {
        return adUnits.getProperty("third", "");
    }

    /** The ads need no set-up beyond their ids, which are read when the class loads. */
    public static void configure(Context context) {
    }
}
