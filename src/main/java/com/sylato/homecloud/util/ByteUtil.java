/*
 * One static helper; reversing the bytes twice gives back the value, so the same call converts in
 * both directions.
 */
package com.sylato.homecloud.util;

/** Byte-order helpers. */
public class ByteUtil {

    /** The int with its bytes reversed: host (little-endian) order to network order and back. */
    public static int htonl(int value) {
        return Integer.reverseBytes(value);
    }
}
