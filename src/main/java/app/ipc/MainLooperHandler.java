/*
 * Handler subclass whose two constructors pass the given looper, and an optional callback,
 * straight to Handler.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {

	private final Looper mainLooper = Looper.getMainLooper();

	public MainLooperHandler( Looper looper ) {
		super( looper );
	}

	public MainLooperHandler( Looper looper, Handler.Callback callback ) {
		super( looper, callback );
	}
}
