/*
 * One process-wide static field, null until some code assigns it.
 */
package player;

public final class PlayerState {
    // the source the engine was started with
    public static String source;
}
