/*
 * Pairs a header with its raw sample bytes as two mutable public fields.
 */
package app.audio;

/**
 * One packet of camera audio: 16-bit mono PCM at 8000 Hz and its header.
 */
public class AudioPacket {
    public AudioFrame header;
    public byte[] data;
}
