/*
 * Rebuilds a ClientRequest from a field-tagged parcel. validateObjectHeader gives the end
 * position, and fields are read by id until that position, with unknown ids skipped. The parcel is
 * then checked to end exactly there before the values go to the constructor.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int status = ParcelReader.validateObjectHeader(parcel);
        // Defaults used when a field is absent: null for both arrays and the options, 0 for the
        // int, and false for both booleans.
        int[] needsCbc = null;
        ConsentOptions options = null;
        int checksumHash = 0;
        int[] fillFlags = null;
        boolean needsEncryption = false;
        boolean isLockEnabled = false;
        
        // The value returned by validateObjectHeader serves as this object's end position, so the
        // loop stops at the object's own boundary.
        while (parcel.dataPosition() < status) {
            int flag = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(flag)) {
                case 1:
                    options = (ConsentOptions) ParcelReader.createParcelable(parcel, flag, ConsentOptions.CREATOR);
                    break;
                case 2:
                    needsEncryption = ParcelReader.readBoolean(parcel, flag);
                    break;
                case 3:
                    isLockEnabled = ParcelReader.readBoolean(parcel, flag);
                    break;
                case 4:
                    fillFlags = ParcelReader.createIntArray(parcel, flag);
                    break;
                case 5:
                    checksumHash = ParcelReader.readInt(parcel, flag);
                    break;
                case 6:
                    needsCbc = ParcelReader.createIntArray(parcel, flag);
                    break;
                default:
                    // Unknown field ids are skipped rather than rejected, so parcels that carry
                    // extra fields still read.
                    ParcelReader.skipUnknownField(parcel, flag);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, status);
        // Field 2 becomes the constructor's second argument and field 3 its third; the renamed
        // locals keep that order.
        boolean flag1 = isLockEnabled;
        boolean flag2 = needsEncryption;
        return new ClientRequest(options, flag2, flag1, fillFlags, checksumHash, needsCbc);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClientRequest[size];
    }
}
