/*
 * Singleton relay for playback events: media info, mute, pause, play and record flags, and start
 * and stop notices, each passed to the PlaybackListener held in the listener field when that field
 * is non-null and dropped otherwise.
 */
package app.camera.callback;

import app.device.callback.PlaybackListener;
import model.PlaybackInfo;

public class PlaybackHub implements PlaybackListener {
    private static PlaybackHub instance;
    private PlaybackListener listener = null;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private PlaybackHub() {
    }

    /**
     * The class lock covers both the null check and the creation, giving one instance even under
     * concurrent first calls.
     */
    public static synchronized PlaybackHub getInstance() {
        PlaybackHub playbackHub;
        synchronized (PlaybackHub.class) {
            if (instance == null) {
                synchronized (PlaybackHub.class) {
                    instance = new PlaybackHub();
                }
            }
            playbackHub = instance;
        }
        return playbackHub;
    }

    /**
     * Returns the listener field as is, which may be null.
     */
    public PlaybackListener getListener() {
        PlaybackListener playbackListener = this.listener;
        return playbackListener != null ? playbackListener : null;
    }

    @Override // app.device.callback.PlaybackListener
    public void onInfo(PlaybackInfo playbackInfo) {
        // One read of the field keeps the null check and the call on the same object.
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onInfo(playbackInfo);
        }
    }

    @Override // app.device.callback.PlaybackListener
    public void onMuted(boolean enabled) {
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onMuted(enabled);
        }
    }

    @Override // app.device.callback.PlaybackListener
    public void onPaused(boolean enabled) {
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onPaused(enabled);
        }
    }

    @Override // app.device.callback.PlaybackListener
    public void onPlaying(boolean enabled) {
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onPlaying(enabled);
        }
    }

    @Override // app.device.callback.PlaybackListener
    public void onRecording(boolean enabled) {
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onRecording(enabled);
        }
    }

    /**
     * onStart and onStop carry no data; they are forwarded only as notices.
     */
    @Override // app.device.callback.PlaybackListener
    public void onStart() {
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override // app.device.callback.PlaybackListener
    public void onStop() {
        PlaybackListener listener = getListener();
        if (listener != null) {
            listener.onStop();
        }
    }
}
