/*
 * A subtitle choice for a track menu. It keeps its own name and selected flag, served through
 * overrides of Menu's methods. It also holds the language string that
 * PlayerManager.indexOfLanguage matches case-insensitively, and three indices (renderer, group and
 * track) that together point at one track.
 */
package org.bitspark.android.beans;

public class SubtitleMenu extends Menu {

    private String name;
    private String language;
    private int rendererIndex;
    private int groupIndex;
    private int trackIndex;
    private boolean selected;

    public SubtitleMenu(String name, String language, int rendererIndex, int groupIndex, int trackIndex, boolean selected) {
        this.name = name;
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.selected = selected;
    }

    public String getName() { return name; }
    public String getLanguage() { return language; }
    public int getRendererIndex() { return rendererIndex; }
    public int getGroupIndex() { return groupIndex; }
    public int getTrackIndex() { return trackIndex; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
