/*
 * PromoAd subtype for image ads that adds the image's width and height, used by the dialog for a
 * fixed aspect ratio. Its parcel form is the base fields followed by width and then height, and
 * reading must follow that same order.
 */
package com.galvolix.appspromoad;

import android.os.Parcel;
import android.os.Parcelable;

class ImagePromoAd extends PromoAd {
    private int width;
    private int height;

    protected ImagePromoAd(Parcel in) {
        super(in);
        // Read after super(in) has consumed the base fields, in the same order writeToParcel
        // writes them.
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Parcelable.Creator<ImagePromoAd> CREATOR = new Parcelable.Creator<ImagePromoAd>() {
        @Override
        public ImagePromoAd createFromParcel(Parcel in) {
            return new ImagePromoAd(in);
        }

        @Override
        public ImagePromoAd[] newArray(int size) {
            return new ImagePromoAd[size];
        }
    };
}
