/*
 * A Menu entry pairing a label with a float speed; getName returns the label given here, and
 * selection uses Menu's flag.
 */
package org.bitspark.android.beans;

public class SpeedBean extends Menu {

    private String name;
    private float speed;

    public SpeedBean(String name, float speed) {
        this.name = name;
        this.speed = speed;
    }

    public String getName() { return name; }
    public float getSpeed() { return speed; }
}
