/*
 * Marker interface with no methods; ChangePasswordDialog accepts one as its listener.
 */
package player;

public interface PasswordChangeListener {
}
