/*
 * Decodes and encodes ConnectionInfo as a tagged parcel record. createFromParcel reads the record
 * header to learn where the record ends, then loops over the field headers and dispatches on each
 * field id. Any field that never appears keeps its default. Ids with no case are passed to
 * skipUnknownField, so a record carrying extra fields still decodes. write emits ids 1 to 8 and 10
 * to 15 in order between the begin and finish header calls.
 */
package account;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.common2.TaskItem;
import parcel.ParcelReader;
import parcel.ParcelWriter;

public final class ResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end position returned here bounds the loop and is handed back to finishHeader.
        int end = ParcelReader.readHeader(parcel);
        // Defaults for absent fields are empty scope and item arrays, an empty Bundle, and nulls,
        // zeros and false elsewhere. resolvedItems starts as the same empty array as
        // requestedItems.
        Scope[] scopes = ConnectionInfo.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        TaskItem[] requestedItems = ConnectionInfo.EMPTY_ITEMS;
        TaskItem[] resolvedItems = requestedItems;
        String packageName = null;
        IBinder serviceBinder = null;
        Account account = null;
        String callingPackage = null;
        int version = 0;
        int statusCode = 0;
        int featureLevel = 0;
        boolean ready = false;
        int sessionFlags = 0;
        boolean connected = false;
        while (parcel.dataPosition() < end) {
            // getFieldId extracts the id for the switch, and the full header is passed on to each
            // reader.
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    featureLevel = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    packageName = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    serviceBinder = ParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                case 8:
                    account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                // There is no case 9, so a field 9 would go to default and be skipped, and write
                // never emits one.
                case 10:
                    requestedItems = (TaskItem[]) ParcelReader.readTypedArray(parcel, header, TaskItem.CREATOR);
                    break;
                case 11:
                    resolvedItems = (TaskItem[]) ParcelReader.readTypedArray(parcel, header, TaskItem.CREATOR);
                    break;
                case 12:
                    ready = ParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    sessionFlags = ParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    connected = ParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    callingPackage = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs after the loop with the end position that readHeader returned, closing the record
        // it opened.
        ParcelReader.finishHeader(parcel, end);
        // Arguments follow field-id order; for example, featureLevel from field 3 is the third
        // argument.
        return new ConnectionInfo(version, statusCode, featureLevel, packageName, serviceBinder, scopes, bundle, account, requestedItems, resolvedItems, ready, sessionFlags, connected, callingPackage);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed as ConnectionInfo, matching the objects createFromParcel builds.
        return new ConnectionInfo[i];
    }

    /**
     * Writes every field whatever its value, so defaults are encoded explicitly. Field 7 comes
     * from extras, which createFromParcel reads into bundle, and field 15 comes from
     * getCallingPackage rather than a direct field.
     */
    static void write(ConnectionInfo connectionInfo, Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, connectionInfo.version);
        ParcelWriter.writeInt(parcel, 2, connectionInfo.statusCode);
        ParcelWriter.writeInt(parcel, 3, connectionInfo.featureLevel);
        ParcelWriter.writeString(parcel, 4, connectionInfo.packageName, false);
        ParcelWriter.writeIBinder(parcel, 5, connectionInfo.serviceBinder, false);
        ParcelWriter.writeTypedArray(parcel, 6, connectionInfo.scopes, i, false);
        ParcelWriter.writeBundle(parcel, 7, connectionInfo.extras, false);
        ParcelWriter.writeParcelable(parcel, 8, connectionInfo.account, i, false);
        ParcelWriter.writeTypedArray(parcel, 10, connectionInfo.requestedItems, i, false);
        ParcelWriter.writeTypedArray(parcel, 11, connectionInfo.resolvedItems, i, false);
        ParcelWriter.writeBoolean(parcel, 12, connectionInfo.ready);
        ParcelWriter.writeInt(parcel, 13, connectionInfo.sessionFlags);
        ParcelWriter.writeBoolean(parcel, 14, connectionInfo.connected);
        ParcelWriter.writeString(parcel, 15, connectionInfo.getCallingPackage(), false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
