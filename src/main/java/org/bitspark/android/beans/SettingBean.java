/*
 * An entry of a settings list, holding only its fixed name.
 */
package org.bitspark.android.beans;

public class SettingBean {

    private String name;

    public SettingBean(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
