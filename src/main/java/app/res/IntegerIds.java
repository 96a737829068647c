/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.res;

public abstract class IntegerIds 
{
	public static final int finallyId = 2130903041;
}
