/*
 * Immutable parcelable record of nine int, long and String values. Each is written under field id
 * 1 to 9, in constructor-argument order, between a begun and a finished object header.
 * ConnectionParamsCreator reads the same ids back into this constructor.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import app.parcel.ResultBase;

public class ConnectionParams extends ResultBase {

    public static final Parcelable.Creator<ConnectionParams> CREATOR = new ConnectionParamsCreator();

    private final int version;
    private final int code;
    private final int flags;
    private final long timeStamp;
    private final long duration;
    private final String name;
    private final String packageName;
    private final int status;
    private final int level;

    public ConnectionParams(int version, int code, int flags, long timeStamp, long duration, String name, String packageName, int status, int level) {
        this.version = version;
        this.code = code;
        this.flags = flags;
        this.timeStamp = timeStamp;
        this.duration = duration;
        this.name = name;
        this.packageName = packageName;
        this.status = status;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart must reach finishObjectHeader only after all nine field writes.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        // These field ids must match the case labels in ConnectionParamsCreator. Id 3 carries
        // flags, 8 carries status and 9 carries level, and renumbering any of them changes how
        // older or newer readers see the data.
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.writeInt(parcel, 3, this.flags);
        ParcelWriter.writeLong(parcel, 4, this.timeStamp);
        ParcelWriter.writeLong(parcel, 5, this.duration);
        // Both strings are written with false as the last argument, the same value this package
        // passes for nested parcelables.
        ParcelWriter.writeString(parcel, 6, this.name, false);
        ParcelWriter.writeString(parcel, 7, this.packageName, false);
        ParcelWriter.writeInt(parcel, 8, this.status);
        ParcelWriter.writeInt(parcel, 9, this.level);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
