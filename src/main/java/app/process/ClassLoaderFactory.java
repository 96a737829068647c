/*
 * Builds a DelegateLastClassLoader over a dex path, which, apart from boot classes, searches that
 * path before asking the given delegate.
 */
package app.process;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader delegate) {
        return new DelegateLastClassLoader(dexPath, delegate);
    }
}
