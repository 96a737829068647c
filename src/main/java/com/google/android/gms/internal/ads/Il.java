/*
 * Declares an abstract hook whose subclasses supply a loader.AdLoaderCallback on request.
 */
package com.google.android.gms.internal.ads;

public abstract class Il {
    public abstract loader.AdLoaderCallback finally__2();
}
