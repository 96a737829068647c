/*
 * Declares a test for whether a job applies and a lookup of its continuation handles.
 */
package app.coroutines;

import coroutines.Continuation;

public abstract class HandleSource {
    public abstract boolean matches(Object job);
    public abstract Continuation[] handlesFor(Object job);
}
