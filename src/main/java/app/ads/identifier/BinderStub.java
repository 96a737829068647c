/*
 * Abstract Binder base that is also an IInterface; AdvertisingIdService extends it.
 */
package app.ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements IInterface {

}
