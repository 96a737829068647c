/*
 * Parcelable value holding an Android Account, an int flags value, a GoogleSignInAccount and a
 * version number. writeToParcel writes them as tagged fields 1 to 4, between a header begun before
 * the first field and finished after the last. The public constructor always stamps version 2,
 * while the package-private one accepts any version.
 */
package account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.ParcelWriter;
import app.parcel.ResultBase;

public final class AccountRequest extends ResultBase {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new SignInResultCreator();

    final int version;

    private final Account account;

    private final int flags;
    private final GoogleSignInAccount signInAccount;

    AccountRequest(int version, Account account, int flags, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart must be handed to finishObjectHeader only after every field write, so the
        // two calls bracket the whole object.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
        ParcelWriter.writeInt(parcel, 3, this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public AccountRequest(Account account, int flags, GoogleSignInAccount googleSignInAccount) {
        this(2, account, flags, googleSignInAccount);
    }
}
