/*
 * A plain mutable header record whose public fields callers read and write directly.
 */
package app.audio;

/**
 * The header of one audio packet: its length in bytes, time stamp (ms), sample width and a marker.
 */
public class AudioFrame {
    public int channel;
    public long timestamp;
    public int bitWidth;
    public int magic;
}
