/*
 * Holds one Nul service in a final public field.
 */
package L1;

import com.google.android.gms.measurement.internal.Nul;

public final class ServiceHolder {
    public final Nul service;

    public ServiceHolder(Nul service) {
        this.service = service;
    }
}
