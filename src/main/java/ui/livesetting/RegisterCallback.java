package ui.livesetting;

// The page shown in the live settings panel.
public enum RegisterCallback {
    MAIN,
    SOURCE,
    SUBTITLE,
    DISPLAY_MODE
}
