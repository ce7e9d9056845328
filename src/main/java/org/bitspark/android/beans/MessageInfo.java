/*
 * A message with an id, its text held in a NameBean, and an int time.
 */
package org.bitspark.android.beans;

public class MessageInfo {

    public int id;
    public ChannelBean.NameBean content;
    public int time;
}
