/*
 * Collects PCM pushed in through callBackAudioData into pending while started. Whenever at least
 * one whole frame has built up, it cuts off every whole frame and keeps the remainder for the next
 * call. StartEncoder must run before any data is kept, and StopRecord and clearAllBuffer drop the
 * remainder. The lock guards started and pending, while the callback runs outside it.
 */
package com.sylato.homecloud.util;

import java.io.ByteArrayOutputStream;

import app.audio.AudioDataCallback;

/**
 * Talk-back encoder: cuts microphone PCM (16-bit mono, 8000 Hz) into 20 ms frames for the camera
 * and hands each to the callback; the camera takes them as PCM, whatever codec id is set.
 */
public class AudioEncoder {
    /**
     * 8000 samples a second times 0.02 s times 2 bytes a sample gives 320 bytes a frame.
     */
    private static final int FRAME_BYTES = 320;

    private final AudioDataCallback callback;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean started;

    public AudioEncoder(AudioDataCallback callback) {
        this.callback = callback;
    }

    public void setAudioCodec(int codec) {
    }

    public synchronized void StartEncoder() {
        started = true;
    }

    public synchronized void StopRecord() {
        started = false;
        pending.reset();
    }

    public synchronized void clearAllBuffer() {
        pending.reset();
    }

    public void callBackAudioData(byte[] pcm, int length) {
        byte[] frame;
        synchronized (this) {
            if (!started) {
                return;
            }
            pending.write(pcm, 0, length);
            if (pending.size() < FRAME_BYTES) {
                return;
            }
            byte[] all = pending.toByteArray();
            // Example: 100 bytes left over plus 700 new gives 800; 800 - 800 % 320 = 640, so two
            // frames go out and the last 160 bytes go back into pending.
            int whole = all.length - all.length % FRAME_BYTES;
            frame = java.util.Arrays.copyOf(all, whole);
            pending.reset();
            pending.write(all, whole, all.length - whole);
        }
        // Frames are sent after the lock is released, so a slow callback does not block StopRecord
        // or the next write; each frame is a fresh copy.
        for (int off = 0; off < frame.length; off += FRAME_BYTES) {
            callback.sendAudio(java.util.Arrays.copyOfRange(frame, off, off + FRAME_BYTES), FRAME_BYTES);
        }
    }
}
