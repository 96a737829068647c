/*
 * Reads a ConnectionParams back from a field-tagged parcel. It loops over field headers until the
 * end position returned by validateObjectHeader, stores each known id in a local and skips unknown
 * ids. It then verifies the end and calls the nine-argument constructor.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ConnectionParamsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        int status = ParcelReader.validateObjectHeader(parcel);
        // Level (field 9) defaults to -1 when absent; every other number defaults to 0 and both
        // strings to null.
        int connectionInfo = -1;
        long timeStamp = 0;
        long duration = 0;
        int code = 0;
        // positionStatus receives field 3 and is passed as flags; positionStatus1 receives field 8
        // and is passed as status.
        int positionStatus = 0;
        int positionStatus1 = 0;
        String name = null;
        String packageName = null;

        while (parcel.dataPosition() < status) {
            int flag = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(flag)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, flag);
                    break;
                case 2:
                    code = ParcelReader.readInt(parcel, flag);
                    break;
                case 3:
                    positionStatus = ParcelReader.readInt(parcel, flag);
                    break;
                case 4:
                    timeStamp = ParcelReader.readLong(parcel, flag);
                    break;
                case 5:
                    duration = ParcelReader.readLong(parcel, flag);
                    break;
                case 6:
                    name = ParcelReader.createString(parcel, flag);
                    break;
                case 7:
                    packageName = ParcelReader.createString(parcel, flag);
                    break;
                case 8:
                    positionStatus1 = ParcelReader.readInt(parcel, flag);
                    break;
                case 9:
                    connectionInfo = ParcelReader.readInt(parcel, flag);
                    break;
                default:
                    // Skipping unknown ids lets a parcel from a writer with extra fields still be
                    // read.
                    ParcelReader.skipUnknownField(parcel, flag);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, status);
        // Argument order mirrors the writer. Example: a parcel holding only field 1 = 2 and field
        // 6 = "x" yields version 2, name "x", level -1, a null packageName and zeros elsewhere.
        return new ConnectionParams(versionCode, code, positionStatus, timeStamp, duration, name, packageName, positionStatus1, connectionInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionParams[size];
    }
}
