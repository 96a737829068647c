/*
 * Empty marker type; AdvertisingIdConfig stores its default instance as this type.
 */
package app.ads.identifier;

public interface AdvertisingMarker {

}
