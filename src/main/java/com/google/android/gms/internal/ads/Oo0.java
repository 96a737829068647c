/*
 * A package-private abstract subtype of Zn0 that adds no members of its own.
 */
package com.google.android.gms.internal.ads;

abstract class Oo0 extends Zn0 {
}
