/*
 * Holds one record-bitmap reply as MyCamera parses it; dataBitMap starts as an empty array rather
 * than null.
 */
package com.sylato.homecloud.bean;

/**
 * A camera's SD-card record bitmap: from starttime (UTC seconds) one bit a minute, most significant
 * bit first, over bytes bytes; event is the kind asked for (2 normal, 13 alarm, -1 both).
 */
public class BitMapTimeData {
    public String mDevUid;
    public byte event;
    public int bytes;
    public byte[] dataBitMap = new byte[0];
    public int starttime;
}
