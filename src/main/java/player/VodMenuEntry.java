/*
 * Only the constant names serve as titles, and the declaration order differs from the menu order.
 */
package player;

// Names of the VOD side-menu entries (VodMenu.getName()): b sources/episodes, a audio, c subtitles, d_2 options,
// e speed; the player listener enables vodMenus 1 (audio) and 2 (subtitles), so the menu is built b, a, c, d_2, e.
public enum VodMenuEntry {
    a,
    b,
    c,
    d_2,
    e
}
