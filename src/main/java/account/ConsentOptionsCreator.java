/*
 * Rebuilds a ConsentOptions from a parcel of tagged fields. It loops from the current position to
 * the end offset, reads each header and stores the value whose id matches. Then it checks the
 * final position and builds the result.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class ConsentOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readEnd(parcel);

        // These defaults (0 and false) remain when a field is absent, so a parcel with no fields
        // yields a ConsentOptions with all values zero or false.
        int version = 0;
        boolean enabled = false;
        boolean visible = false;
        int mode = 0;
        int timeout = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // Ids 1 to 5 map in order to version, enabled, visible, mode and timeout. Other ids go
            // to skipField, and a repeated id keeps the last value read.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                ParcelReader.skipField(parcel, header);
                            } else {
                                timeout = ParcelReader.readInt(parcel, header);
                            }
                        } else {
                            mode = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        visible = ParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    enabled = ParcelReader.readBoolean(parcel, header);
                }
            } else {
                version = ParcelReader.readInt(parcel, header);
            }
        }
        // Verifies that the position sits exactly at the end offset before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConsentOptions(version, enabled, visible, mode, timeout);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConsentOptions[i];
    }
}
