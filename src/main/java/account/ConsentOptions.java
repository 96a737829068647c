/*
 * Parcelable value with a version, enabled and visible flags, a mode and a timeout. writeToParcel
 * writes each value under a numbered field id, and ConsentOptionsCreator reads it back by the same
 * ids. Instances are immutable after construction.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelWriter;
import parcels.ResultBase;

public class ConsentOptions extends ResultBase {
    public static final Parcelable.Creator<ConsentOptions> CREATOR = new ConsentOptionsCreator();

    private final int version;
    private final boolean enabled;
    private final boolean visible;
    private final int mode;
    private final int timeout;

    public ConsentOptions(int version, boolean enabled, boolean visible, int mode, int timeout) {
        this.version = version;
        this.enabled = enabled;
        this.visible = visible;
        this.mode = mode;
        this.timeout = timeout;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the start position, which finishObject needs later to close the
        // object. Both calls must wrap all field writes.
        int start = ParcelWriter.beginObject(parcel);
        // Ids 1 to 5 (version, enabled, visible, mode, timeout) must match the ids that
        // ConsentOptionsCreator reads.
        ParcelWriter.writeInt(parcel, 1, getVersion());
        ParcelWriter.writeBoolean(parcel, 2, isEnabled());
        ParcelWriter.writeBoolean(parcel, 3, isVisible());
        ParcelWriter.writeInt(parcel, 4, getMode());
        ParcelWriter.writeInt(parcel, 5, getTimeout());
        ParcelWriter.finishObject(parcel, start);
    }
}
