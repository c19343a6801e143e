/*
 * Runs two worker threads over shared fields. The player thread drains the AudioBuffer into an
 * AudioTrack and reports each packet's time stamp. The capture thread reads 320-byte microphone
 * frames while encoderState is 1 and hands copies to the callback. start creates the track,
 * reopens the microphone if needed and launches both threads. stop clears the thread fields first,
 * which is how each loop learns to exit, then interrupts, joins briefly and releases both devices,
 * so a later start reopens everything.
 */
package app.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * Plays the camera's audio from an AudioBuffer through an AudioTrack, and while encoderState is 1
 * captures the microphone through an AudioRecord for talk-back. Both are 16-bit mono PCM at
 * 8000 Hz.
 */
public class AudioPlayback {

    public static final int SAMPLE_RATE = 8000;
    /**
     * 320 bytes is 160 16-bit samples, which is 20 ms at 8000 Hz (16000 bytes per second); both
     * device buffers are at least four such frames, 1280 bytes.
     */
    private static final int FRAME_BYTES = 320;

    /** What the player hands on: microphone audio, and the time stamp of the audio played. */
    public interface AudioBufferCallback {
        void onAudioData(byte[] data, int length);

        void setTimeTick(long timestamp);
    }

    /** 1 while the microphone is captured for an encoder. */
    public volatile int encoderState;

    private final AudioBuffer buffer;
    private final AudioBufferCallback callback;
    private AudioTrack track;
    private AudioRecord record;
    /**
     * Each worker compares its field with itself on every pass, so clearing the field ends that
     * loop, and a thread left over from an earlier start never matches a newer one.
     */
    private volatile Thread playThread;
    private volatile Thread recordThread;

    private AudioPlayback(AudioBuffer buffer, AudioBufferCallback callback) {
        this.buffer = buffer;
        this.callback = callback;
    }

    public static AudioPlayback create(AudioBuffer buffer, AudioBufferCallback callback, Context context) {
        AudioPlayback playback = new AudioPlayback(buffer, callback);
        // Opened at creation so getState can report the microphone before start runs; it stays
        // null when the AudioRecord could not be built.
        playback.record = openRecord();
        return playback;
    }

    /** The microphone's state: AudioRecord.STATE_INITIALIZED when talk-back can capture. */
    public int getState() {
        return record != null ? record.getState() : AudioRecord.STATE_UNINITIALIZED;
    }

    public boolean isRunning() {
        return playThread != null;
    }

    /** Starts playing (again) from the buffer and capturing while encoderState is 1. */
    public synchronized void start() {
        // A second start while playing does nothing.
        if (playThread != null) {
            return;
        }
        // Takes the larger of the platform minimum and 1280 bytes; for example, a minimum of 640
        // bytes gives 1280.
        int size = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME_BYTES * 4);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        track.play();
        // stop releases and nulls record, so a restart after stop opens the microphone again here.
        if (record == null) {
            record = openRecord();
        }
        playThread = new Thread(this::play, "audio-play");
        playThread.start();
        // Capture runs only when the microphone initialized; otherwise only playback starts.
        if (getState() == AudioRecord.STATE_INITIALIZED) {
            recordThread = new Thread(this::capture, "audio-record");
            recordThread.start();
        }
    }

    public synchronized void stop() {
        Thread p = playThread;
        Thread r = recordThread;
        // The fields are nulled before the interrupts, so each loop's identity check fails even
        // when the interrupt goes unnoticed, for example inside a blocking read.
        playThread = null;
        recordThread = null;
        for (Thread t : new Thread[] {p, r}) {
            if (t != null) {
                t.interrupt();
                try {
                    // Waits at most 500 ms per thread, so stop can return while a thread is still
                    // finishing its current step.
                    t.join(500);
                } catch (InterruptedException e) {
                    // Restores the caller's interrupt flag; the teardown below still runs.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // The devices are released only after the joins.
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
        if (record != null) {
            record.release();
            record = null;
        }
    }

    private static AudioRecord openRecord() {
        try {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), FRAME_BYTES * 4);
            // Built but not started; capture calls startRecording only once encoderState becomes
            // 1.
            return new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            // no microphone or no permission: talk-back stays off
            return null;
        }
    }

    private void play() {
        Thread self = Thread.currentThread();
        while (playThread == self) {
            try {
                // The 100 ms timeout lets the loop recheck playThread regularly even when no audio
                // arrives.
                AudioPacket packet = buffer.poll(100);
                // Read once into a local because stop can null track from another thread.
                AudioTrack t = track;
                if (packet != null && t != null) {
                    t.write(packet.data, 0, packet.data.length);
                    // Reports 0 when a packet has no header.
                    callback.setTimeTick(packet.header != null ? packet.header.timestamp : 0);
                }
            } catch (InterruptedException e) {
                // The interrupt sent by stop ends this thread.
                return;
            }
        }
    }

    private void capture() {
        Thread self = Thread.currentThread();
        byte[] frame = new byte[FRAME_BYTES];
        boolean recording = false;
        while (recordThread == self) {
            // encoderState is volatile and set from other threads; any value but 1 stops the
            // microphone once and then polls every 20 ms until capture is wanted again.
            if (encoderState != 1) {
                if (recording) {
                    record.stop();
                    recording = false;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            if (!recording) {
                record.startRecording();
                recording = true;
            }
            // Blocking read of up to one 20 ms frame.
            int n = record.read(frame, 0, frame.length);
            if (n > 0) {
                // Cloned because frame is reused by the next read while the callback may keep the
                // array.
                callback.onAudioData(frame.clone(), n);
            } else {
                // Zero or a negative error code: back off 20 ms instead of spinning.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // Leaves the microphone stopped on exit; stop releases it afterwards.
        if (recording) {
            record.stop();
        }
    }
}
