package app.holder;

/**
 * {@code IntHolder} wraps an int value.
 */
public class IntHolder {

    /** The actual value that is wrapped by the current instance. */
    private int value;

    /**
     * Creates new instances and assign the passed value.
     * @param value
     *           the value to be wrapped.
     */
    public IntHolder(int value) {
        // No getter exists in this class, so the stored value cannot be read back through it.
        this.value = value;
    }
}
