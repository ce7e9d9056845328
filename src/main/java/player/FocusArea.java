/*
 * Nine focus-area constants, GROUP through HIDEN, with ordinals 0 to 8.
 */
package player;

public enum FocusArea {
    GROUP,
    CHANNEL,
    EPG,
    GROUP_LIST,
    CHANNEL_LIST,
    PRIMARY,
    SECONDARY,
    TOP,
    HIDEN
}
