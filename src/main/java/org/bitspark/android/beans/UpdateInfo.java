/*
 * Update check response: status code, version code and name, a URL and a message.
 */
package org.bitspark.android.beans;

public class UpdateInfo {

    public int code;
    public int versionCode;
    public String versionName;
    public String url;
    public String message;
}
