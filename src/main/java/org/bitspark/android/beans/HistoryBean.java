/*
 * A record of one played item: ids, names, address, VIDEO_TYPE, last position, duration and a
 * date, Serializable as one object.
 */
package org.bitspark.android.beans;

import org.bitspark.android.Constants;

import java.io.Serializable;

public class HistoryBean implements Serializable {

    public int chid;
    public String subId;
    public String name;
    public String subTitle;
    public String address;
    public Constants.VIDEO_TYPE type;
    public long lastPosition;
    public int duration;
    public long date;
}
