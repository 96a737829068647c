package app.ads.identifier;

import android.os.Parcel;

public abstract class ParcelBooleans {

    private static final ClassLoader CLASSLOADER = ParcelBooleans.class.getClassLoader();

    // Writes 1 for true and 0 for false.
    public static void writeBoolean(Parcel dest, boolean val) {
        dest.writeInt(val ? 1 : 0);
    }

    /**
     * Any nonzero int reads as true, so values written by writeBoolean read back as written.
     */
    public static boolean readBoolean(Parcel source) {
        return source.readInt() != 0;
    }

}
