/*
 * Builds and reads a text prefix that stamps cached bytes with a save time and a lifetime in
 * seconds. encodeLength makes the prefix, hasTimeHeader checks its shape, isExpired compares it
 * with the clock, and stripHeader returns the bytes after it. Every reader finds the end of the
 * prefix with indexOf, at the first space byte.
 */
package codec;

/**
 * Lifetime header of cached text: "<13-digit save time>-<seconds> " before the content.
 */
public final class ByteUtils {
    public static final char SEPARATOR = ' ';

    public static String encodeLength(int seconds) {
        StringBuilder time = new StringBuilder().append(System.currentTimeMillis());
        // The millisecond time is left-padded with zeros to 13 characters, so the dash always
        // lands at index 13.
        while (time.length() < 13) {
            time.insert(0, '0');
        }
        // If the clock read 42 and seconds were 60, the prefix would be "0000000000042-60 ".
        return time.append('-').append(seconds).append(SEPARATOR).toString();
    }

    public static boolean hasTimeHeader(byte[] data) {
        // The shape check needs more than 15 bytes, a dash at index 13 and a first space after
        // index 14, which leaves at least one byte for the seconds. It does not check for digits,
        // so a non-numeric field reaches Long.parseLong in isExpired, which throws
        // NumberFormatException.
        return data != null && data.length > 15 && data[13] == '-' && indexOf(data, SEPARATOR) > 14;
    }

    public static boolean isExpired(byte[] data) {
        if (!hasTimeHeader(data)) {
            // Data without the header never expires.
            return false;
        }
        long saved = Long.parseLong(new String(data, 0, 13));
        // The seconds run from index 14 up to the first space. In "0000000000042-60 " the space is
        // at 16, so the length is 2 and the seconds are 60, and the data expires once the clock
        // passes 42 + 60000 ms.
        long seconds = Long.parseLong(new String(data, 14, indexOf(data, SEPARATOR) - 14));
        return System.currentTimeMillis() > saved + seconds * 1000L;
    }

    public static byte[] stripHeader(byte[] data) {
        if (!hasTimeHeader(data)) {
            // Data without the header is returned as the same array, not as a copy.
            return data;
        }
        // The content starts one byte past the first space, so spaces inside the content do not
        // matter. In the example above it starts at index 17.
        int start = indexOf(data, SEPARATOR) + 1;
        byte[] content = new byte[data.length - start];
        System.arraycopy(data, start, content, 0, content.length);
        return content;
    }

    public static int indexOf(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            // The byte and the char are both widened to int, so only single-byte characters such
            // as the space can match.
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
