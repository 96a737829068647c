/*
 * Runnable that compares the local store's expiry time with the system clock and clears the stored
 * ID once that time has passed.
 */
package app.appset;

import app.util.SystemClockSource;

final class ExpiryTask implements Runnable {
    final LocalAppSetIdStore owner;

    ExpiryTask(LocalAppSetIdStore store, AppSetResultHolder resultHolder) {
        this.owner = store;
    }

    @Override
    public final void run() {
        long expiry = owner.getExpiryTime();
        boolean expired = false;
        // An expiry of -1 never expires. With an expiry of 1000, a clock reading of 1001 clears
        // the ID but 1000 does not.
        if (expiry != -1 && SystemClockSource.getInstance().currentTimeMillis() > expiry) {
            expired = true;
        }
        // Clears the stored ID once it has expired
        if (expired) {
            LocalAppSetIdStore.clearStoredId(LocalAppSetIdStore.storageOf(this.owner));
        }
    }
}
