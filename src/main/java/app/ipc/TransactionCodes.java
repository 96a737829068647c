package app.ipc;

public abstract class TransactionCodes {

	/**
	 * Above 0x00FFFFFF, so BinderStub sends these codes to Binder first and skips
	 * enforceInterface.
	 */
	public static final int BASE = 0x04000000;
}
