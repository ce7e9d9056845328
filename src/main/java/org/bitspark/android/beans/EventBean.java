/*
 * Item for an event view; the three-argument constructor leaves tag and channel at 0, and image is
 * typed Object.
 */
package org.bitspark.android.beans;

public class EventBean {

    public Object image;
    public String title;
    public int tag;
    public int channel;
    public int viewType;

    public EventBean() {
    }

    public EventBean(Object image, String title, int viewType) {
        this.image = image;
        this.title = title;
        this.viewType = viewType;
    }
}
