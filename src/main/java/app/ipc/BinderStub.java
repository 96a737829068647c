/*
 * Server-side base for a Binder interface. The constructor registers the object under an interface
 * name, and onTransact screens each incoming call before passing it to handleTransaction, which
 * subclasses override to decode codes and write replies.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

	/**
	 * attachInterface sets the descriptor that getInterfaceDescriptor returns, which onTransact
	 * checks incoming tokens against.
	 */
	protected BinderStub( String interfaceName ) { this.attachInterface( this, interfaceName ); }

	@Override
	public final IBinder asBinder() { return this; }

	/**
	 * By default every code is unhandled, so onTransact returns false.
	 */
	protected boolean handleTransaction( int code, Parcel data, Parcel reply, int flags ) throws RemoteException { return false; }

	@Override
	public final boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException {
		// Codes above LAST_CALL_TRANSACTION try Binder's own handling first; lower codes must carry
		// this interface's token or enforceInterface throws.
		if ( code > IBinder.LAST_CALL_TRANSACTION ) {
			if ( super.onTransact( code, data, reply, flags ) ) { return true; }
		}
		else { data.enforceInterface( this.getInterfaceDescriptor() ); }

		return this.handleTransaction( code, data, reply, flags );
	}
}
