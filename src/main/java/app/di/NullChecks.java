/*
 * Static guard helpers that throw when a required value is null.
 */
package app.di;

public abstract class NullChecks {
    /**
     * Returns its argument unchanged, so it can wrap a provider's return expression directly.
     */
    public static Object checkNotNullProvides(Object obj) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static void checkSet(Object obj, Class cls) {
        if (obj == null) {
            // String.valueOf turns a null canonical name, as for an anonymous class, into the text
            // "null" instead of failing.
            String valueOf = String.valueOf(cls.getCanonicalName());
            throw new IllegalStateException(valueOf.concat(" must be set"));
        }
    }
}
