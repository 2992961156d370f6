/*
 * Null-safe emptiness checks; null counts as empty.
 */
package common;

public class Checks {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Used by DataEncoder.encode to turn null or empty payloads into a null result.
     */
    public static boolean isEmptyArray(byte[] value) {
        return value == null || value.length == 0;
    }

    /**
     * Only null gives true here; an empty string or array gives false.
     */
    public static boolean isNull(Object value) {
        return value == null;
    }
}
