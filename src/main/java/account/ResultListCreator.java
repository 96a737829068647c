/*
 * Rebuilds a ResultList from tagged parcel fields: id 1 is the status code and id 2 the
 * ConnectionParams list. Any other id is skipped.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcels.ParcelReader;

public final class ResultListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readEnd(parcel);

        // Stays null if field 2 never appears, and the status code defaults to 0 when field 1 is
        // absent.
        ArrayList items = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    items = ParcelReader.createTypedList(parcel, header, ConnectionParams.CREATOR);
                }
            } else {
                statusCode = ParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that reading consumed exactly up to the end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ResultList(statusCode, items);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultList[i];
    }
}
