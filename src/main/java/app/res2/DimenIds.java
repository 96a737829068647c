/*
 * Holds three fixed integer IDs as constants, each one greater than the previous.
 */
package app.res2;

public abstract class DimenIds {
    public static final int FIRST_DIMEN = 2131165377;
    public static final int SECOND_DIMEN = 2131165378;
    public static final int THIRD_DIMEN = 2131165379;
}
