/*
 * Single-method check reporting whether something is currently enabled.
 */
package L1;

public interface EnabledCheck {
    boolean isEnabled();
}
