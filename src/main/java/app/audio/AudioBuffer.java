/*
 * Carries camera audio packets from the receiving thread to the playback thread through one
 * unbounded blocking queue: enqueue never waits, poll waits up to its timeout, and clear drops
 * whatever is still queued.
 */
package app.audio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The queue of camera audio between the camera's thread and the player.
 */
public class AudioBuffer {
    private final LinkedBlockingQueue<AudioPacket> queue = new LinkedBlockingQueue<>();

    public static AudioBuffer create() {
        return new AudioBuffer();
    }

    public void enqueue(AudioPacket packet) {
        queue.offer(packet);
    }

    /** The next packet, waiting up to timeoutMs; null when none came. */
    public AudioPacket poll(long timeoutMs) throws InterruptedException {
        return queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void clear() {
        queue.clear();
    }
}
