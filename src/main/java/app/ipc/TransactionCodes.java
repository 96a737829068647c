package app.ipc;

public abstract class TransactionCodes {

	/**
	 * Above IBinder.LAST_CALL_TRANSACTION, so BinderStub sends these codes to Binder first and skips
	 * enforceInterface.
	 */
	public static final int BASE = 0x04000000;
}
