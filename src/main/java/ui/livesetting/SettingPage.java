/*
 * Four pages; SettingClickHandler hands the last three to setContent.
 */
package ui.livesetting;

// The page shown in the live settings panel.
public enum SettingPage {
    MAIN,
    SOURCE,
    SUBTITLE,
    DISPLAY_MODE
}
