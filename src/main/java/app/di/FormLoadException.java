/*
 * Checked exception that carries an integer error code next to its message and optional cause.
 */
package app.di;

import android.util.Log;

public final class FormLoadException extends Exception {
    private final int errorCode;

    public FormLoadException(int i, String str) {
        super(str);
        this.errorCode = i;
    }

    /**
     * Logs the message as a warning under the UserMessagingPlatform tag, including the stack trace
     * of the cause when there is one, then wraps the code and message in a FormError.
     */
    public final com.google.android.ump.FormError toFormError() {
        if (getCause() == null) {
            Log.w("UserMessagingPlatform", super.getMessage());
        } else {
            Log.w("UserMessagingPlatform", super.getMessage(), getCause());
        }
        return new com.google.android.ump.FormError(this.errorCode, super.getMessage());
    }

    @Override
    public final String getMessage() {
        return super.getMessage();
    }

    public FormLoadException(int i, String str, Throwable th) {
        super(str, th);
        this.errorCode = i;
    }
}
