/*
 * Relays audio samples, each a byte array with two integers and a timestamp, to the
 * AudioDataListener registered through setListener, using one shared instance.
 */
package app.camera.callback;

import app.device.callback.AudioDataListener;

public class FrameDispatcher implements AudioDataListener {
    private static FrameDispatcher instance;
    private AudioDataListener listener = null;

    /**
     * Creates the instance once under the class lock and returns the same object from then on.
     */
    public static synchronized FrameDispatcher getInstance() {
        FrameDispatcher frameDispatcher;
        synchronized (FrameDispatcher.class) {
            if (instance == null) {
                synchronized (FrameDispatcher.class) {
                    instance = new FrameDispatcher();
                }
            }
            frameDispatcher = instance;
        }
        return frameDispatcher;
    }

    public AudioDataListener getListener() {
        AudioDataListener audioDataListener = this.listener;
        return audioDataListener != null ? audioDataListener : null;
    }

    @Override // app.device.callback.AudioDataListener
    public void onAudioSample(byte[] data, int first, int second, long timestamp) {
        // Reads the listener once so a concurrent setListener cannot change it between the check
        // and the call; with no listener the sample is discarded.
        AudioDataListener listener = getListener();
        if (listener != null) {
            listener.onAudioSample(data, first, second, timestamp);
        }
    }

    public void setListener(AudioDataListener audioDataListener) {
        this.listener = audioDataListener;
    }
}
