package app.holder;

/**
 *{@code IntValue} wraps an int value that can be read back.
 */
public class IntValue {
	/** The actual value that is wrapped by the current instance.*/
    private int value;
    
    /**
     * Creates new instances and assign the passed value
     * @param value
     *          the value to be wrapped.
     */
    public IntValue(int value) {
        // The field is never reassigned after this, so getValue always returns this constructor
        // argument.
        this.value = value;
    }
    
    /**
     * This function is called to get the value
     * @return value
     *          returns the wrapped value
     */
    public int getValue() {
    	return this.value;
    }

}
