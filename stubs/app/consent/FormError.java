/*
 * Consent SDK stand-in (see ConsentManager): what went wrong.
 */
package app.consent;

public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
