/*
 * Holds one shared zero-length continuation array as a constant.
 */
package app.coroutines;

import coroutines.Continuation;

public abstract class Handles {
    public static final Continuation[] EMPTY_HANDLES = new Continuation[0];
}
