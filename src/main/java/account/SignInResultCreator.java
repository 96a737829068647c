/*
 * Reads an AccountRequest from a parcel of tagged fields. The loop runs to the end offset from
 * readEnd and dispatches on each header's field id: 1 is the version, 2 an Account, 3 an int and 4
 * a GoogleSignInAccount. The final position is checked before the request is built.
 */
package account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcels.ParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readEnd(parcel);

        // Fields that never appear keep these defaults, null or 0, which are passed to
        // AccountRequest as they are.
        Object obj = null;
        int i = 0;
        int version = 0;
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Unknown ids are passed to skipField, so additional fields do not
                            // stop the read.
                            ParcelReader.skipField(parcel, header);
                        } else {
                            googleSignInAccount = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        i = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    obj = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                }
            } else {
                version = ParcelReader.readInt(parcel, header);
            }
        }
        // Requires the position to end exactly at the end offset before the request is
        // constructed.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest(version, (Account) obj, i, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
