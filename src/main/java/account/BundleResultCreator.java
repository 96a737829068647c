/*
 * Reads a TaskResult from a parcel made of tagged fields. A loop runs from the current position to
 * the end offset returned by readEnd. On each pass it reads a header and chooses a reader by field
 * id. Fields that never appear keep their defaults, null or 0.
 */
package account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common2.TaskItem;

import parcels.ParcelReader;

public final class BundleResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readEnd(parcel);

        Bundle bundle = null;
        int i = 0;
        TaskItem[] taskItemArr = null;
        ClientRequest clientRequest = null;
        // Ids 1 to 4 fill the bundle, the item array, the int and the client request. Any other id
        // goes to skipField, so extra fields do not stop the read.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            ParcelReader.skipField(parcel, header);
                        } else {
                            clientRequest = (ClientRequest) ParcelReader.createParcelable(parcel, header, ClientRequest.CREATOR);
                        }
                    } else {
                        i = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    taskItemArr = (TaskItem[]) ParcelReader.createTypedArray(parcel, header, TaskItem.CREATOR);
                }
            } else {
                bundle = ParcelReader.createBundle(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end offset before the result is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new TaskResult(bundle, taskItemArr, i, clientRequest);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TaskResult[i];
    }
}
