/*
 * A group with an id, name, type, URL, access flag and an untyped channnels list.
 */
package org.bitspark.android.beans;

import java.util.List;

public class Group {

    public int id;
    public String name;
    public int type;
    public String url;
    public boolean restrictedAccess;
    public List channnels;
}
