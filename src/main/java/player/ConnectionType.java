/*
 * Two-valued switch: ENABLED has ordinal 0 and DISABLED has ordinal 1.
 */
package player;

public enum ConnectionType {
    ENABLED,
    DISABLED
}
