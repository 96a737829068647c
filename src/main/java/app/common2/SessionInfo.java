/*
 * Carries a session id, four boolean flags and a Context across a parcel boundary. The Context
 * travels as an IBinder: the constructor unwraps a received binder into a Context, and
 * writeToParcel wraps the stored Context back into a binder.
 */
package app.common2;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import parceling.ParcelWriter;
import parceling.ResultBase;

public final class SessionInfo extends ResultBase {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();
    private final String sessionId;
    private final boolean isAuthenticated;
    private final boolean isEnabled;
    private final Context context;
    private final boolean isSecure;
    private final boolean isReady;

    SessionInfo(String sessionId, boolean isAuthenticated, boolean isEnabled, IBinder contextBinder, boolean isSecure, boolean isReady) {
        this.sessionId = sessionId;
        this.isAuthenticated = isAuthenticated;
        this.isEnabled = isEnabled;
        // The cast assumes the object wrapped behind the binder is a Context.
        this.context = (Context) wrappers.ObjectWrapper.unwrap(wrappers.WrappedObject.StubFactory.asInterface(contextBinder));
        this.isSecure = isSecure;
        this.isReady = isReady;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String sessionId = this.sessionId;
        int header = ParcelWriter.beginHeader(parcel);
        // Each value is written under an id from 1 to 6. A reader identifies values by id rather
        // than position, so these ids must stay stable.
        ParcelWriter.writeString(parcel, 1, sessionId, false);
        ParcelWriter.writeBoolean(parcel, 2, this.isAuthenticated);
        ParcelWriter.writeBoolean(parcel, 3, this.isEnabled);
        ParcelWriter.writeBinder(parcel, 4, wrappers.ObjectWrapper.wrap(this.context).asBinder(), false);
        ParcelWriter.writeBoolean(parcel, 5, this.isSecure);
        ParcelWriter.writeBoolean(parcel, 6, this.isReady);
        ParcelWriter.endHeader(parcel, header);
    }
}
