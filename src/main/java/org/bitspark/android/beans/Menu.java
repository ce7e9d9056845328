/*
 * Base for list entries with a name and a selected flag; the no-arg constructor leaves name null
 * and selected false, and the shown subclasses override getName.
 */
package org.bitspark.android.beans;

public class Menu {

    private String name;
    private boolean selected;

    public Menu() {
    }

    public Menu(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() { return name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
