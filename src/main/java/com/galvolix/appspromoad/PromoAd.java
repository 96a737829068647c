/*
 * Holds one promo ad: version, type (1 for video, others for image), a shown flag, titles and
 * descriptions keyed by language, a link and a media URL. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them: version, type, title count and pairs, description
 * count and pairs, link, imageUrl, then shown as an int. The localized getters try the requested
 * language, then "en", then return an empty string.
 */
package com.galvolix.appspromoad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PromoAd implements Parcelable {
    private int version;
    private int type;
    /**
     * Persisted with the ad, so a shown ad stays hidden across restarts.
     */
    private boolean shown = false;
    /**
     * Untyped maps that hold language code to text; the getters cast values to String.
     */
    private Map titles;
    private Map descriptions;
    private String link;
    private String imageUrl;

    protected PromoAd(Parcel in) {
        version = in.readInt();
        type = in.readInt();

        // Each map is written as a count followed by that many key and value string pairs.
        int size = in.readInt();
        titles = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            titles.put(in.readString(), in.readString());
        }

        size = in.readInt();
        descriptions = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            descriptions.put(in.readString(), in.readString());
        }

        link = in.readString();
        imageUrl = in.readString();
        // Stored as 1 or 0, since the parcel holds it as an int.
        shown = in.readInt() == 1;
    }

    /**
     * For example, with titles {en: "Hi", fr: "Salut"}, getTitle("de") returns "Hi" and
     * getTitle("fr") returns "Salut"; with no map or no "en" entry it returns "".
     */
    public String getTitle(String languageKey) {
        if (titles != null && titles.containsKey(languageKey)) {
            return (String) titles.get(languageKey);
        }

        if (titles != null && titles.containsKey("en")) {
            return (String) titles.get("en");
        }
        return "";
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public boolean isShown() {
        return shown;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getDescription(String languageKey) {
        if (descriptions != null && descriptions.containsKey(languageKey)) {
            return (String) descriptions.get(languageKey);
        }

        if (descriptions != null && descriptions.containsKey("en")) {
            return (String) descriptions.get("en");
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeInt(type);
        // Both maps must be non-null here, since their size() is written without a check.
        dest.writeInt(titles.size());
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) titles.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(descriptions.size());
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) descriptions.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(link);
        dest.writeString(imageUrl);
        dest.writeInt(shown ? 1 : 0);
    }

    public static final Creator<PromoAd> CREATOR = new Creator<PromoAd>() {
        @Override
        public PromoAd createFromParcel(Parcel in) {
            return new PromoAd(in);
        }

        @Override
        public PromoAd[] newArray(int size) {
            return new PromoAd[size];
        }
    };
}
