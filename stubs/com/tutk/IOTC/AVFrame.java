package com.tutk.IOTC;

/**
 * Stand-in for the camera SDK's AVFrame (outside code, not to be had here): one video frame or
 * picture as the camera sent it, with its number, flags (1 = key frame), frame rate, time stamp
 * (seconds), head type ({@link #HEAD_VIDEO} or {@link #HEAD_PICTURE}, a JPEG) and the serial of
 * the playback request it answers.
 */
public class AVFrame {
    public static final byte FLAG_KEY = 1;
    public static final int HEAD_VIDEO = 0x80;
    public static final int HEAD_PICTURE = 0x86;

    public byte[] frmData;
    private final int frmSize;
    private byte flags;
    private byte framesRadio;
    private long timeStamp;
    private int optionIdex;
    private int headType = HEAD_VIDEO;

    public AVFrame(byte[] data, int size) {
        frmData = data;
        frmSize = size;
    }

    public int getFrmSize() {
        return frmSize;
    }

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public boolean isIFrame() {
        return (flags & FLAG_KEY) != 0;
    }

    public byte getbFramesradio() {
        return framesRadio;
    }

    public void setbFramesradio(byte fps) {
        framesRadio = fps;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getbOptionIdex() {
        return optionIdex;
    }

    public void setbOptionIdex(int serial) {
        optionIdex = serial;
    }

    public int getbHeadType() {
        return headType;
    }

    public void setbHeadType(int headType) {
        this.headType = headType;
    }
}
