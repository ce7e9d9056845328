/*
 * decode returns its first argument unchanged and ignores the key.
 */
package strings;

public class StringDecoder {

    public static String decode(String s, String key) {
        return s;
    }
}
