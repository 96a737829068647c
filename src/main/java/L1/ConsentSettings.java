package L1;

import android.os.Bundle;

import java.util.EnumMap;

/**
 * Consent per ConsentType: TRUE is granted, FALSE is denied and null is unset. isAllowed treats
 * unset as allowed.
 */
public final class ConsentSettings {
    private final EnumMap statuses;
    /**
     * Both types are present as keys but unset.
     */
    public static final ConsentSettings DEFAULT = new ConsentSettings(null, null);

    public ConsentSettings(EnumMap statuses) {
        // Copies into a fresh EnumMap so later changes to the argument don't show here. A null
        // argument throws.
        EnumMap statuses2 = new EnumMap(ConsentType.class);
        this.statuses = statuses2;
        this.statuses.putAll(statuses);
    }

    /**
     * Either argument may be null to leave that type unset.
     */
    public ConsentSettings(Boolean z, Boolean z2) {
        this.statuses = new EnumMap(ConsentType.class);
        statuses.put(ConsentType.AD_STORAGE, z);
        statuses.put(ConsentType.ANALYTICS_STORAGE, z2);
    }

    /**
     * Returns the first present value that is neither "granted" nor "denied". Returns null if all
     * present values are valid.
     */
    public static String getConsentFromBundle(Bundle bundle) {
        for (ConsentType consentType : ConsentType.values()) {
            if (bundle.containsKey(consentType.key)) {
                String str = consentType.key;
                String string = bundle.getString(str);
                if (string != null && parseStatus(string) == null) {
                    return string;
                }
            }
        }
        return null;
    }

    /**
     * null→0, TRUE→1, FALSE→2, so equals and hashCode can tell unset apart from denied.
     */
    static final int statusToInt(Boolean bool) {
        if (bool == null) {
            return 0;
        }
        return bool.booleanValue() ? 1 : 2;
    }

    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT;
        }
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            // A missing or unrecognised string is stored as null, meaning unset.
            enumMap.put(consentType, parseStatus(bundle.getString(consentType.key)));
        }
        return new ConsentSettings(enumMap);
    }

    public static boolean isLessOrEqual(int i, int i2) {
        return i <= i2;
    }

    /**
     * Reads one character per ORDERED type after a two-character prefix that is not checked. Index
     * 2 is AD_STORAGE and index 3 is ANALYTICS_STORAGE; e.g. "G110" gives ad granted and analytics
     * denied. Any other character stores null, and a position past the end leaves that key out.
     */
    public static ConsentSettings fromCodeString(String str) {
        int i2;
        EnumMap enumMap = new EnumMap(ConsentType.class);
        if (str != null) {
            for (i2 = 0; i2 < 2; i2++) {
                ConsentType consentType = ConsentType.ORDERED[i2];
                int i3 = i2 + 2;
                Boolean bool = null;
                if (str.length() > i3) {
                    char charAt = str.charAt(i3);
                    if (charAt == '0') {
                        bool = Boolean.FALSE;
                    } else if (charAt == '1') {
                        bool = Boolean.TRUE;
                    }
                    enumMap.put(consentType, bool);
                }
            }
        }
        return new ConsentSettings(enumMap);
    }

    private static Boolean parseStatus(String str) {
        if (str == null) {
            return null;
        }
        if (str.equals("granted")) {
            return Boolean.TRUE;
        }
        return str.equals("denied") ? Boolean.FALSE : null;
    }

    /**
     * Per type, a null side takes the other side's value and two values are ANDed, so a denial on
     * either side wins. E.g. TRUE with FALSE gives FALSE, null with TRUE gives TRUE.
     */
    public final ConsentSettings mergeWith(ConsentSettings consentSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean valueOf = (Boolean) this.statuses.get(consentType);
            Boolean valueOf2 = (Boolean) consentSettings.statuses.get(consentType);
            if (valueOf == null) {
                valueOf = valueOf2;
            } else if (valueOf2 != null) {
                valueOf = Boolean.valueOf(valueOf.booleanValue() && valueOf2.booleanValue());
            }
            enumMap.put(consentType, valueOf);
        }
        return new ConsentSettings(enumMap);
    }

    public final boolean isAllowed(ConsentType consentType) {
        Boolean bool = (Boolean) this.statuses.get(consentType);
        return bool == null || bool.booleanValue();
    }

    public final Boolean getAnalyticsStorage() {
        return (Boolean) this.statuses.get(ConsentType.ANALYTICS_STORAGE);
    }

    /**
     * Compares through statusToInt, so an absent key and a null value count as equal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings consentSettings = (ConsentSettings) obj;
        for (ConsentType consentType : ConsentType.values()) {
            if (statusToInt((Boolean) this.statuses.get(consentType)) != ConsentSettings.statusToInt((Boolean) consentSettings.statuses.get(consentType))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inverse of fromCodeString: "G1" then '1', '0' or '-' per ORDERED type. E.g. ad granted with
     * analytics unset gives "G11-".
     */
    public final String toCodeString() {
        StringBuilder sb = new StringBuilder("G1");
        for (ConsentType consentType : ConsentType.ORDERED) {
            Boolean bool = (Boolean) this.statuses.get(consentType);
            sb.append(bool == null ? '-' : bool.booleanValue() ? '1' : '0');
        }
        return sb.toString();
    }

    public final int hashCode() {
        int i2 = 17;
        // Folds each type's value in enum order, a missing key counting as unset, as in equals.
        // E.g. DEFAULT, with both types unset, gives 17*31=527, then 527*31=16337.
        for (ConsentType consentType : ConsentType.values()) {
            i2 = statusToInt((Boolean) statuses.get(consentType)) + i2 * 31;
        }
        return i2;
    }

    /**
     * True if any listed type is explicitly denied here while the argument allows it, either
     * granted or unset.
     */
    public final boolean isNewlyDenied(ConsentSettings consentSettings, ConsentType... consentTypes) {
        for (ConsentType consentType : consentTypes) {
            Boolean consentType2 = (Boolean) this.statuses.get(consentType);
            Boolean valueOf = Boolean.valueOf(consentSettings.isAllowed(consentType));
            Boolean bool = Boolean.FALSE;
            if (consentType2 == bool && valueOf != bool) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps this object's values and fills only unset types from the argument. Unlike mergeWith,
     * it never ANDs two values.
     */
    public final ConsentSettings withDefaultsFrom(ConsentSettings consentSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean valueOf = (Boolean) this.statuses.get(consentType);
            if (valueOf == null) {
                valueOf = (Boolean) consentSettings.statuses.get(consentType);
            }
            enumMap.put(consentType, valueOf);
        }
        return new ConsentSettings(enumMap);
    }

    public final boolean isNewlyDeniedAll(ConsentSettings consentSettings) {
        // Checks only the types present as keys in this map.
        return isNewlyDenied(consentSettings, (ConsentType[]) statuses.keySet().toArray(new ConsentType[0]));
    }

    public final Boolean getAdStorage() {
        return (Boolean) this.statuses.get(ConsentType.AD_STORAGE);
    }

    /**
     * E.g. "settings: AD_STORAGE=granted, ANALYTICS_STORAGE=uninitialized".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("settings: ");
        ConsentType[] values = ConsentType.values();
        int length = values.length;
        boolean z = false;
        for (int i2 = 0; i2 < length; i2++) {
            ConsentType consentType = values[i2];
            if (z) {
                sb.append(", ");
            }
            sb.append(consentType.name());
            sb.append("=");
            Boolean bool = (Boolean) this.statuses.get(consentType);
            if (bool == null) {
                sb.append("uninitialized");
            } else {
                sb.append(true != bool.booleanValue() ? "denied" : "granted");
            }
            z = true;
        }
        return sb.toString();
    }
}
