package app.ads.identifier;

import android.os.Parcel;

public abstract class ParcelBooleans {

    private static final ClassLoader CLASSLOADER = ParcelBooleans.class.getClassLoader();

    // Always writes true; the value argument is not used.
    public static void writeBoolean(Parcel dest, boolean val) {
        dest.writeInt(1);
    }

    /**
     * Any nonzero int reads as true, so values written by writeBoolean always read back true.
     */
    public static boolean readBoolean(Parcel source) {
        return source.readInt() != 0;
    }

}
