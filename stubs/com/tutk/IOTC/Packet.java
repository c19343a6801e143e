package com.tutk.IOTC;

/**
 * Stand-in for the camera SDK's Packet helper (outside code, not to be had here): little-endian
 * conversions between numbers and bytes, as the SDK's IO-control payloads are laid out.
 */
public class Packet {

    public static byte[] intToByteArray_Little(int value) {
        return new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static byte[] shortToByteArray_Little(short value) {
        return new byte[] {(byte) value, (byte) (value >>> 8)};
    }

    public static int byteArrayToInt_Little(byte[] data) {
        return byteArrayToInt_Little(data, 0);
    }

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    public static short byteArrayToShort_Little(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    public static long byteArrayToLong_Little(byte[] data, int offset) {
        return (byteArrayToInt_Little(data, offset) & 0xffffffffL)
                | (long) byteArrayToInt_Little(data, offset + 4) << 32;
    }
}
