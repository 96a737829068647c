/*
 * Reads an AccountResult from a field-tagged parcel. It loops over headers up to the end position
 * from validateObjectHeader, keeps the known fields and skips unknown ids. The end is verified
 * before construction.
 */
package account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common2.ConnectionStatus;
import app.parcel.ParcelReader;

public final class ResponseCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields default to 0, a null binder, a null status and false for both booleans.
        int flag = 0;
        boolean flag1 = false;
        boolean flag2 = false;
        int positionStatus = ParcelReader.validateObjectHeader(parcel);
        IBinder account = null;
        ConnectionStatus res = null;
        while (parcel.dataPosition() < positionStatus) {
            int key = ParcelReader.readHeader(parcel);
            // The field ids here fix which constructor slot each value fills, so they must match
            // what the writer uses.
            switch (ParcelReader.getFieldId(key)) {
                case 1:
                    flag = ParcelReader.readInt(parcel, key);
                    break;
                case 2:
                    account = ParcelReader.readIBinder(parcel, key);
                    break;
                case 3:
                    res = (ConnectionStatus) ParcelReader.createParcelable(parcel, key, ConnectionStatus.CREATOR);
                    break;
                case 4:
                    flag2 = ParcelReader.readBoolean(parcel, key);
                    break;
                case 5:
                    flag1 = ParcelReader.readBoolean(parcel, key);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, key);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, positionStatus);
        // Field 4 (flag2) becomes the fourth constructor argument and field 5 (flag1) the fifth,
        // whatever the local names suggest.
        return new AccountResult(flag, account, res, flag2, flag1);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountResult[size];
    }
}
