package player;

import strings.StringDecoder;

public abstract class SparkConstants {

    public static final int NONE = 0;

    static {
        // Decoded once at class load; the result is not kept.
        StringDecoder.decode("", "");
    }
}
