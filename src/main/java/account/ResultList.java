/*
 * Parcelable result holding a status code and a list of ConnectionParams. The list can be null
 * until addItem creates it. writeToParcel writes the code and list under ids 1 and 2, which
 * ResultListCreator reads back.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcels.ParcelWriter;
import parcels.ResultBase;

public class ResultList extends ResultBase {
    public static final Parcelable.Creator<ResultList> CREATOR = new ResultListCreator();
    private final int statusCode;
    /**
     * May be null when constructed with null or parsed without field 2. The constructor keeps the
     * caller's list reference.
     */
    private List   items;

    public ResultList(int statusCode, List items) {
        this.statusCode = statusCode;
        this.items = items;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Creates the list on first use, so adding works even when the list started out null.
     * Otherwise the item is appended to the list that was passed in.
     */
    public final void addItem(ConnectionParams connectionParams) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(connectionParams);
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(parcel);
        // Ids 1 and 2 must match those read by ResultListCreator.
        ParcelWriter.writeInt(parcel, 1, this.statusCode);
        ParcelWriter.writeTypedList(parcel, 2, this.items, false);
        ParcelWriter.finishObject(parcel, start);
    }
}
