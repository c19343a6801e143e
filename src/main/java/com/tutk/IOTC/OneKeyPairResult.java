/*
 * Pulls the camera UID out of a raw one-key pairing reply and keeps it in a public field.
 */
package com.tutk.IOTC;

import com.sylato.homecloud.util.StringUtils;

/**
 * A camera's answer to one-key pairing, as UDPHelper receives it: byte 0 is 0x5A and the UID is the
 * NUL-terminated text in the 20 bytes at offsets 16..35, where a LAN search reply carries it too.
 */
public class OneKeyPairResult {
    public String UID;

    public OneKeyPairResult(byte[] data) {
        byte[] uidBytes = new byte[20];
        // Needs at least 36 bytes of data, or arraycopy throws; the 0x5A marker at byte 0 is not
        // checked here.
        System.arraycopy(data, 16, uidBytes, 0, 20);
        UID = StringUtils.getStringFromByte(uidBytes);
    }
}
