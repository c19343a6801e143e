/*
 * Static text helpers: byte arrays are formatted as uppercase hex for log output, and strings are
 * tested for blankness.
 */
package app.media;

import java.math.BigDecimal;

public abstract class HexUtil
{
    private static final String HEX_ARRAY = "0123456789ABCDEF";

    static BigDecimal FAHRENHEIT_OFFSET = new BigDecimal(String.valueOf(32f));
    static BigDecimal FAHRENHEIT_RATIO = new BigDecimal(String.valueOf(1.8f));

    /**
     * Formats at most {@code length} bytes as space-separated hex; at least one byte is written.
     */
    public static String toHexString(final byte[] data,int length) {
        if (data == null) {
            return null;
        }
        final StringBuilder hexString = new StringBuilder(data.length * 2);
        int i=0;
        // Each byte becomes two uppercase hex digits followed by a space, so bytes {0x0A, 0xFF}
        // with length 2 give "0A FF " with a trailing space. An empty array gives an empty string.
        for (byte aByte : data) {
            hexString.append(HEX_ARRAY.charAt((aByte & 0xF0) >> 4));
            hexString.append(HEX_ARRAY.charAt((aByte & 0x0F)));
            hexString.append(" ");
            i++;
            if (i >= length)
            {
                break;
            }
        }
        return hexString.toString();
    }

    public static boolean isBlank(String s) {
        // Null, empty and whitespace-only strings all count as blank.
        return s == null || "".equals(s.trim());
    }
}
