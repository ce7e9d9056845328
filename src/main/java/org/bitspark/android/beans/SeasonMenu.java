/*
 * Keeps its own name and selected fields, and its overrides of getName, isSelected and setSelected
 * make every Menu call use them, plus the season number.
 */
package org.bitspark.android.beans;

public class SeasonMenu extends Menu {

    private String name;
    private int season;
    private boolean selected;

    public SeasonMenu(String name, int season, boolean selected) {
        this.name = name;
        this.season = season;
        this.selected = selected;
    }

    public String getName() { return name; }
    public int getSeason() { return season; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
