/*
 * Rebuilds a NotificationAction from a parcel written as numbered fields inside a header. It reads
 * fields until the header's end position, dispatching on each field id. It then passes two ints, a
 * PendingIntent and a string to the constructor.
 */
package app.common2;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import parceling.ParcelReader;

public final class NotificationActionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        // Fields absent from the parcel keep these defaults: both ints 0, with a null intent and
        // string.
        int i = 0;
        int i2 = 0;
        // readHeader gives the end offset of this object's data, so the loop stops there even if
        // more parcel data follows.
        while (parcel.dataPosition() < readHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readFieldHeader);
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, readFieldHeader);
            } else if (fieldId == 2) {
                i2 = ParcelReader.readInt(parcel, readFieldHeader);
            } else if (fieldId == 3) {
                pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, readFieldHeader, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                // Unknown ids are skipped over, so extra fields do not stop the read.
                ParcelReader.skipUnknownField(parcel, readFieldHeader);
            } else {
                str = ParcelReader.readString(parcel, readFieldHeader);
            }
        }
        ParcelReader.finishHeader(parcel, readHeader);
        return new NotificationAction(i, i2, pendingIntent, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new NotificationAction[i];
    }
}
