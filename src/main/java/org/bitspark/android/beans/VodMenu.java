/*
 * A VOD menu entry with its own name and an enable flag that can be changed later; selection uses
 * Menu's flag.
 */
package org.bitspark.android.beans;

public class VodMenu extends Menu {

    private String name;
    private boolean enable;

    public VodMenu(String name, boolean enable) {
        this.name = name;
        this.enable = enable;
    }

    public String getName() { return name; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
}
