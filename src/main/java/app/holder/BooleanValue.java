package app.holder;

/**
 *{@code BooleanValue} wraps a boolean value that can be read back.
 */
public class BooleanValue {
	/**The actual value that is wrapped by the current instance.*/
    private boolean value;
    
    /**
     * Creates new instances and assign the passed value
     * @param value
     *          the value to be wrapped.
     */
    public BooleanValue(boolean value) {
        // The field is only set here, so every getValue call returns exactly this constructor
        // argument.
        this.value = value;
    }
    
    /**
     * This function is called to get the value
     * @return value
     *          returns the wrapped value
     */
    public boolean getValue() {
    	return this.value;
    }

}
