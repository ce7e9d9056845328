/*
 * An eagerly created singleton holding one public switch that starts off.
 */
package org.bitspark.android.utils;

public class FeatureState {

    private static final FeatureState INSTANCE = new FeatureState();

    public boolean enabled = false;

    public static FeatureState getInstance() {
        return INSTANCE;
    }
}
