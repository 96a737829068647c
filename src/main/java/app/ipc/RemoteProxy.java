/*
 * Client-side base for a Binder interface. Subclasses build a request with newRequest, which
 * writes the descriptor token first, send it with transactRemote, then read the returned reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

	private final IBinder remote;
	private final String descriptor;

	protected RemoteProxy( IBinder remote, String descriptor ) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() { return remote; }

	@SuppressWarnings( "ResultOfMethodCallIgnored" )
	protected final Parcel transactRemote( int transaction, Parcel request ) throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			remote.transact( transaction, request, reply, 0 );
			reply.readException();
		}
		catch ( RuntimeException e ) {
			reply.recycle();
			throw e;
		}
		finally { request.recycle(); }

		return reply;
	}

	protected final Parcel newRequest() {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken( descriptor );

		return request;
	}
}
