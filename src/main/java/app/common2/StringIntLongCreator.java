/*
 * Rebuilds a TaskItem from a parcel of numbered fields, where id 1 is a string, 2 an int and 3 a
 * long. Unknown ids are skipped until the header's end position.
 */
package app.common2;

import android.os.Parcel;
import android.os.Parcelable;
import parceling.ParcelReader;

public final class StringIntLongCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        String str = null;
        // An absent field 3 leaves the long at -1, while the int defaults to 0 and the string to
        // null.
        long j = -1;
        int i = 0;
        while (parcel.dataPosition() < readHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readFieldHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, readFieldHeader);
                    } else {
                        j = ParcelReader.readLong(parcel, readFieldHeader);
                    }
                } else {
                    i = ParcelReader.readInt(parcel, readFieldHeader);
                }
            } else {
                str = ParcelReader.readString(parcel, readFieldHeader);
            }
        }
        ParcelReader.finishHeader(parcel, readHeader);
        return new TaskItem(str, i, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Sized array for Parcelable array reading; every entry starts null.
        return new TaskItem[i];
    }
}
