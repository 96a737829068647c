/*
 * IOException subclass that carries only a message string.
 */
package app.json;

import java.io.IOException;

public final class JsonIoException extends IOException {
	public JsonIoException( String message ) { super( message ); }
}
