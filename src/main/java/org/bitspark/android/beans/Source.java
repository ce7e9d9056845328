/*
 * A source entry with a short title and a selected flag that callers toggle; unlike the menu
 * types, it does not extend Menu.
 */
package org.bitspark.android.beans;

public class Source {

    private String short_title;
    private boolean selected;

    public String getShort_title() { return short_title; }
    public void setShort_title(String short_title) { this.short_title = short_title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
