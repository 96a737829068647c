/*
 * Holds an ad-storage and an analytics-storage consent status, each granted (true), denied (false)
 * or unset (null), in an EnumMap that no method changes after construction. Instances come from a
 * Bundle of "granted"/"denied" strings, from a short code string, or from the two-Boolean
 * constructor. They are combined only by building new instances through mergeWith or
 * withDefaultsFrom. toCodeString and fromCodeString round-trip the statuses, and equals and
 * hashCode treat a missing key like a null value.
 */
package L1;

import android.os.Bundle;

import java.util.EnumMap;

public final class ConsentSettings {
    /**
     * Maps each ConsentType to TRUE, FALSE or null; a type may also have no key, which every
     * reader treats as null.
     */
    private final EnumMap statuses;
    /**
     * Both keys are present with null values, so every type reads as unset; fromBundle returns
     * this for a null bundle.
     */
    public static final ConsentSettings DEFAULT = new ConsentSettings(null, null);

    /**
     * Copies the entries into a fresh map, so later changes to the argument don't reach this
     * instance.
     */
    public ConsentSettings(EnumMap statuses) {
        this.statuses = new EnumMap(ConsentType.class);
        this.statuses.putAll(statuses);
    }

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.statuses = new EnumMap(ConsentType.class);
        statuses.put(ConsentType.AD_STORAGE, adStorage);
        statuses.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
    }

    /**
     * Returns the first value, in enum order, that is present but neither "granted" nor "denied"
     * (e.g. "yes"); returns null when every value is valid or missing.
     */
    public static String getConsentFromBundle(Bundle bundle) {
        for (ConsentType consentType : ConsentType.values()) {
            if (bundle.containsKey(consentType.key)) {
                String value = bundle.getString(consentType.key);
                if (value != null && parseStatus(value) == null) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Encodes null as 0, true as 1 and false as 2, so equals and hashCode compare statuses as
     * ints.
     */
    static final int statusToInt(Boolean bool) {
        if (bool == null) {
            return 0;
        }
        return bool.booleanValue() ? 1 : 2;
    }

    /**
     * Every type gets a key; a missing or unrecognised string maps to null.
     */
    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT;
        }
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            enumMap.put(consentType, parseStatus(bundle.getString(consentType.key)));
        }
        return new ConsentSettings(enumMap);
    }

    public static boolean isLessOrEqual(int first, int second) {
        return first <= second;
    }

    /**
     * Reads ORDERED[i] at index i+2, after a two-character prefix that is never checked: '0' is
     * false, '1' true, any other char null. "G10-" gives ad false and analytics null, while "G1"
     * sets no keys.
     */
    public static ConsentSettings fromCodeString(String code) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        if (code != null) {
            for (int index = 0; index < 2; index++) {
                ConsentType consentType = ConsentType.ORDERED[index];
                int position = index + 2;
                Boolean status = null;
                // A key is put only when its position exists, so a short code leaves a type absent
                // rather than null.
                if (code.length() > position) {
                    char statusChar = code.charAt(position);
                    if (statusChar == '0') {
                        status = Boolean.FALSE;
                    } else if (statusChar == '1') {
                        status = Boolean.TRUE;
                    }
                    enumMap.put(consentType, status);
                }
            }
        }
        return new ConsentSettings(enumMap);
    }

    private static Boolean parseStatus(String value) {
        if (value == null) {
            return null;
        }
        if (value.equals("granted")) {
            return Boolean.TRUE;
        }
        return value.equals("denied") ? Boolean.FALSE : null;
    }

    /**
     * Combines per type: an unset side takes the other's value and two set values are ANDed, so
     * true with false gives false.
     */
    public final ConsentSettings mergeWith(ConsentSettings consentSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean status = (Boolean) this.statuses.get(consentType);
            Boolean otherStatus = (Boolean) consentSettings.statuses.get(consentType);
            if (status == null) {
                status = otherStatus;
            } else if (otherStatus != null) {
                status = status && otherStatus;
            }
            enumMap.put(consentType, status);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Only an explicit false denies; unset counts as allowed.
     */
    public final boolean isAllowed(ConsentType consentType) {
        Boolean status = (Boolean) this.statuses.get(consentType);
        return status == null || status;
    }

    public final Boolean getAnalyticsStorage() {
        return (Boolean) this.statuses.get(ConsentType.ANALYTICS_STORAGE);
    }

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
     * Appends '1', '0' or '-' per ORDERED type after "G1"; ad true with analytics unset gives
     * "G11-", which fromCodeString reads back.
     */
    public final String toCodeString() {
        StringBuilder sb = new StringBuilder("G1");
        for (ConsentType consentType : ConsentType.ORDERED) {
            Boolean status = (Boolean) this.statuses.get(consentType);
            sb.append(status == null ? '-' : status ? '1' : '0');
        }
        return sb.toString();
    }

    public final int hashCode() {
        int hash = 17;
        // Folds each type's value in enum order, a missing key counting as unset, as in equals.
        // E.g. DEFAULT, with both types unset, gives 17*31=527, then 527*31=16337.
        for (ConsentType consentType : ConsentType.values()) {
            hash = statusToInt((Boolean) statuses.get(consentType)) + hash * 31;
        }
        return hash;
    }

    /**
     * True when any listed type holds Boolean.FALSE here while the other settings allow it; e.g.
     * ad false here and ad null there gives true.
     */
    public final boolean isNewlyDenied(ConsentSettings consentSettings, ConsentType... consentTypes) {
        for (ConsentType consentType : consentTypes) {
            Boolean status = (Boolean) this.statuses.get(consentType);
            if (status == Boolean.FALSE && consentSettings.isAllowed(consentType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike mergeWith, a value set here always wins, even true over false; only unset types take
     * the other's value.
     */
    public final ConsentSettings withDefaultsFrom(ConsentSettings consentSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean status = (Boolean) this.statuses.get(consentType);
            if (status == null) {
                status = (Boolean) consentSettings.statuses.get(consentType);
            }
            enumMap.put(consentType, status);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Checks only types that have a key here; for DEFAULT both keys hold null, so it returns
     * false.
     */
    public final boolean isNewlyDeniedAll(ConsentSettings consentSettings) {
        return isNewlyDenied(consentSettings, (ConsentType[]) statuses.keySet().toArray(new ConsentType[0]));
    }

    public final Boolean getAdStorage() {
        return (Boolean) this.statuses.get(ConsentType.AD_STORAGE);
    }

    /**
     * Produces e.g. "settings: AD_STORAGE=granted, ANALYTICS_STORAGE=uninitialized".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("settings: ");
        boolean separate = false;
        for (ConsentType consentType : ConsentType.values()) {
            if (separate) {
                sb.append(", ");
            }
            sb.append(consentType.name());
            sb.append("=");
            Boolean status = (Boolean) this.statuses.get(consentType);
            if (status == null) {
                sb.append("uninitialized");
            } else {
                sb.append(status ? "granted" : "denied");
            }
            separate = true;
        }
        return sb.toString();
    }
}
