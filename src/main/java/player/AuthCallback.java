/*
 * With only one constant, any switch or comparison on this type can only see DEFAULT.
 */
package player;

// Kind of the sign-in callback set in PlayerSettings; only the default exists.
public enum AuthCallback {
    DEFAULT
}
