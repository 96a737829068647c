/*
 * Parcelable record holding ConsentOptions, two flags, a timeout and two int arrays, all fixed at
 * construction and exposed through getters. writeToParcel writes them as numbered fields inside an
 * object header, and CREATOR is a ConfigCreator.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ResultBase;

public class ClientRequest extends ResultBase {

    /**
     * The arrays are stored as given, not copied, and the getters return those same references, so
     * a change made by the caller or a getter user shows up in this object and in what it writes
     * later.
     */
    public ClientRequest(
            final ConsentOptions request,
            final boolean active,
            final boolean enabled,
            final int[] codes,
            final int timeout,
            final int[] ids) {
        this.request = request;
        this.active = active;
        this.enabled = enabled;
        this.codes = codes;
        this.timeout = timeout;
        this.ids = ids;
    }

    public int getTimeout() {
        return timeout;
    }

    public int[] getIds() {
        return ids;
    }

    public int[] getCodes() {
        return this.codes;
    }

    public final ConsentOptions getRequest() {
        return this.request;
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public boolean isActive() {
        return this.active;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeaderPos = ParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 6 follow the constructor's parameter order, so the timeout is field 5
        // between the two arrays. Renumbering any write changes the encoded layout.
        ParcelWriter.writeParcelable(parcel, 1, this.request, i, false);
        ParcelWriter.writeBoolean(parcel, 2, this.isActive());
        ParcelWriter.writeBoolean(parcel, 3, this.isEnabled());
        ParcelWriter.writeIntArray(parcel, 4, getCodes(), false);
        ParcelWriter.writeInt(parcel, 5, this.getTimeout());
        ParcelWriter.writeIntArray(parcel, 6, getIds(), false);

        ParcelWriter.finishObjectHeader(parcel, beginHeaderPos);
    }

    private final ConsentOptions request;

    private final boolean active;
    private final boolean enabled;

    private final int[] codes;

    private final int[] ids;

    private final int timeout;

    public static final Parcelable.Creator<ClientRequest> CREATOR = new ConfigCreator();
}
