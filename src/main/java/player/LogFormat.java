/*
 * Small string helpers: the format overloads append to the caller's builder in place and return
 * all of its text, so anything already in the builder stays in front.
 */
package player;

import java.util.List;

import strings.StringDecoder;

// string building: the decoded text, then the value
public class LogFormat {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String format(String text, String key, StringBuilder sb, String value) {
        return sb.append(StringDecoder.decode(text, key)).append(value).toString();
    }

    public static String format(String text, String key, StringBuilder sb, int value) {
        return sb.append(StringDecoder.decode(text, key)).append(value).toString();
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    // the n-th element from the end (1 = the last)
    public static Object getFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
