/*
 * Implements Unbinder with an unbind method that does nothing at all.
 */
package app.binding;

import butterknife.Unbinder;

public final class NoOpUnbinder implements Unbinder {

	@Override
	public void unbind() {}
}
