/*
 * A parcelable result that carries an extras bundle, an array of task items, an integer code and
 * the requesting client, written into the parcel as numbered fields 1 to 4.
 */
package account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.common2.TaskItem;
import parcelutil.ParcelWriter;
import parcelutil.ResultBase;

public final class TaskResult extends ResultBase {
    Bundle extras;
    TaskItem[] results;
    int code;
    ClientRequest sender;

    TaskResult(Bundle bundle, TaskItem[] items, int i, ClientRequest clientRequest) {
        this.extras  = bundle;
        this.results = items;
        this.code    = i;
        this.sender  = clientRequest;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned by beginWrite is handed back to endWrite, so all four fields are
        // written between the two calls.
        int b = ParcelWriter.beginWrite(parcel);
        ParcelWriter.writeBundle(parcel, 1, this.extras, false);
        ParcelWriter.writeTypedArray(parcel, 2, this.results, i, false);
        ParcelWriter.writeInt(parcel, 3, this.code);
        ParcelWriter.writeParcelable(parcel, 4, this.sender, i, false);
        ParcelWriter.endWrite(parcel, b);
    }

    /**
     * Parcels are turned back into TaskResult by BundleResultCreator.
     */
    public static final Parcelable.Creator<TaskResult> CREATOR = new BundleResultCreator();
}
