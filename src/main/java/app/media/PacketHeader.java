/*
 * Decodes one 40-byte little-endian reply header from data into public fields: four ints at 0..15,
 * eight single-byte flags at 16..23, a long at 24, and two ints at 32 and 36. For status-0 replies
 * to commands 65537, 65549 and 65553 with a positive dataLength, it allocates payload and copies
 * recSize bytes of data1 into it. A header without magic 0x71077407 has magic overwritten with
 * 0x5a5a5a5a, so the reader can count it as bad.
 */
package app.media;

import com.tutk.IOTC.Packet;

import logging.Logger;

public class PacketHeader {
    public int magic;
    public int command;
    public int status;
    public int dataLength;

    public byte flagA; // 0x10
    public byte flagB; // 0x11
    public byte flagC; // 0x12
    public byte flagD; // 0x13

    public byte flagE; // 0x14
    public byte frameRate; // 0x15
    public byte endFlag;  // 0x16
    public byte frameFlag;  // 0x17
    public long timestamp;  // 0x18
    public int sessionId;
    public int extra;
    public int extraHigh;
    public int extraLow;
    public byte[] payload;

    private final boolean initialized;
    public PacketHeader(byte[] data, byte[] data1, int recSize) {
        this.initialized = false;
        this.magic = Packet.byteArrayToInt_Little(data, 0 * 4);
        this.command = Packet.byteArrayToInt_Little(data, 1 * 4);
        this.status = Packet.byteArrayToInt_Little(data, 2 * 4);
        this.dataLength = Packet.byteArrayToInt_Little(data, 3 * 4);

        // 0x08 * 2 is offset 16, so these eight bytes are 16..23, matching the hex offsets noted
        // on the fields.
        this.flagA = (byte) (data[0x08 * 2] & 0xFF);
        this.flagB = (byte) (data[0x08 * 2 + 1] & 0xFF);
        this.flagC = (byte) (data[0x08 * 2 + 2] & 0xFF);
        this.flagD = (byte) (data[0x08 * 2 + 3] & 0xFF);

        this.flagE = (byte) (data[0x08 * 2 + 4] & 0xFF);
        this.frameRate = (byte) (data[0x08 * 2 + 5] & 0xFF);
        this.endFlag = (byte) (data[0x08 * 2 + 6] & 0xFF);
        this.frameFlag = (byte) (data[0x08 * 2 + 7] & 0xFF);

        this.timestamp = Packet.byteArrayToLong_Little(data, 0x06 * 4);

        this.sessionId = Packet.byteArrayToInt_Little(data, 8 * 4);
        this.extra = Packet.byteArrayToInt_Little(data, 9 * 4);
        // extraHigh and extraLow are the upper and lower 16 bits of extra, e.g. extra 0x00050003
        // gives 5 and 3. The mask keeps both non-negative.
        this.extraHigh = ((this.extra >> 16) & 0xFFFF);
        this.extraLow = (this.extra & 0xFFFF);

        if ((this.magic == 0x71077407) && (this.command == 65537) && (this.status == 0) && (this.dataLength > 0)) {
            // payload is sized for the whole body, but only recSize bytes are copied. recSize must
            // not exceed dataLength or data1.length, or arraycopy throws.
            payload = new byte[this.dataLength];
            System.arraycopy(data1, 0, payload, 0, recSize);
        }

        else if ((this.magic == 0x71077407) && (this.command == 65543) && (this.status == 0)) {
            Logger.log("心跳....");
        } else if ((this.magic == 0x71077407) && (this.command == 65541) && (this.status == 0)) {
            Logger.log("登陆成功");
        } else if ( (this.magic == 0x71077407) && (this.command == 65549) && (this.status == 0) && (this.dataLength > 0)) {
            payload = new byte[this.dataLength];
            System.arraycopy(data1, 0, payload, 0, recSize);
            Logger.log("下载文件。。。。");
        } else if ((this.magic == 0x71077407) && (this.command == 65553) && (this.status == 0) && (this.dataLength > 0)) {
            payload = new byte[this.dataLength];
            System.arraycopy(data1, 0, payload, 0, recSize);
            Logger.log("下载图片。。。。");
        }
        if (this.magic == 0x71077407) {
            //正确包
            onParsed();
        } else
        {
            this.magic = 0x5a5a5a5a;
            Logger.log("TCP 字节构造信息头 数据异常！！！！！！！");
        }
    }
    /**
     * Hook called from the constructor only for a valid magic; an override runs before the
     * subclass's own field initializers.
     */
    public void onParsed() {

    }
}
