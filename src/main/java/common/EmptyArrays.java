/*
 * Shared empty arrays, returned in place of empty results.
 */
package common;

public class EmptyArrays {
    public static final byte[] BYTES = new byte[0];
}
