/*
 * Two consent types, each carrying its bundle key; ORDERED fixes their positions in code strings.
 */
package L1;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public static final ConsentType[] ORDERED = new ConsentType[]{AD_STORAGE, ANALYTICS_STORAGE};

    public final String key;

    ConsentType(String key2) {
        key = key2;
    }
}
