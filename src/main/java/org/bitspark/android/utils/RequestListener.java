/*
 * Callback pair: one method for a successful request and one for a failure, each given a message.
 */
package org.bitspark.android.utils;

public interface RequestListener {

    void onSuccess(String msg);

    void onFailure(String msg);
}
