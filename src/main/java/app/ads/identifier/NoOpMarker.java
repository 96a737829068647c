/*
 * Package-private AdvertisingMarker with no behaviour, used as AdvertisingIdConfig's initial
 * default.
 */
package app.ads.identifier;

final class NoOpMarker implements AdvertisingMarker {

    public NoOpMarker() {
    }
}
