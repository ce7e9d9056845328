/*
 * Nine page kinds; Tabs.pageTypes holds the first seven in ordinal order.
 */
package player;

// Ordinals 0..6 are the pages of the main pager (TabPageChangeListener); GROUP and TAG name a banner event's target.
public enum PageType {
    MENU,
    VOD,
    HISTORY,
    USER,
    APPS,
    SETTING,
    HOME,
    GROUP,
    TAG
}
