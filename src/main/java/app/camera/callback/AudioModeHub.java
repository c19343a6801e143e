/*
 * Gives callers one fixed AudioModeListener to call for loop, mute and track updates, while the
 * actual receiver can be changed at any time through setListener.
 */
package app.camera.callback;

import java.util.List;

import app.device.callback.AudioModeListener;

/**
 * Singleton that passes audio mode events on to the listener set with setListener; with none set,
 * every event is dropped.
 */
public class AudioModeHub implements AudioModeListener {
    private static AudioModeHub instance;
    private AudioModeListener listener = null;

    /**
     * Private, so the instance returned by getInstance is the only one.
     */
    private AudioModeHub() {
    }

    /**
     * Static synchronization and the class-object blocks share one lock, so the instance is
     * created once even under concurrent first calls.
     */
    public static synchronized AudioModeHub getInstance() {
        AudioModeHub audioModeHub;
        synchronized (AudioModeHub.class) {
            if (instance == null) {
                synchronized (AudioModeHub.class) {
                    instance = new AudioModeHub();
                }
            }
            audioModeHub = instance;
        }
        return audioModeHub;
    }

    /**
     * Returns the current receiver, or null when none is registered.
     */
    public AudioModeListener getListener() {
        AudioModeListener audioModeListener = this.listener;
        return audioModeListener != null ? audioModeListener : null;
    }

    public void setListener(AudioModeListener audioModeListener) {
        this.listener = audioModeListener;
    }

    @Override // app.device.callback.AudioModeListener
    public void onLoop(boolean enabled) {
        // Reading the listener once keeps the check and the call on the same object if setListener
        // runs concurrently.
        AudioModeListener listener = getListener();
        if (listener != null) {
            listener.onLoop(enabled);
        }
    }

    @Override // app.device.callback.AudioModeListener
    public void onMute(boolean enabled) {
        AudioModeListener listener = getListener();
        if (listener != null) {
            listener.onMute(enabled);
        }
    }

    @Override // app.device.callback.AudioModeListener
    public void onTrackCount(int count) {
        AudioModeListener listener = getListener();
        if (listener != null) {
            listener.onTrackCount(count);
        }
    }

    @Override // app.device.callback.AudioModeListener
    public void onTrackList(List list) {
        AudioModeListener listener = getListener();
        if (listener != null) {
            listener.onTrackList(list);
        }
    }
}
