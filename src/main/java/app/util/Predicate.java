package app.util;

/**
 * A predicate on objects.
 */
public interface Predicate {

    /**
     * Tests the input.
     */
    boolean apply(Object input);
}
