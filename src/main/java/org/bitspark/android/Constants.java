/*
 * Holds the VIDEO_TYPE enum; Spark.startPlay matches these constant names against a bundle's kind
 * string.
 */
package org.bitspark.android;

public class Constants {

    public enum VIDEO_TYPE {
        BSLIVE,
        BSPALYBACK,
        BSVOD,
        STATIC
    }
}
