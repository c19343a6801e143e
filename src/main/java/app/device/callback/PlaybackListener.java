/*
 * Callbacks for playback start and stop, for the recording, playing, paused and muted flags, and
 * for a PlaybackInfo object.
 */
package app.device.callback;

import model.PlaybackInfo;

public interface PlaybackListener {
    void onStart();
    void onStop();
    void onRecording(boolean recording);
    void onPlaying(boolean playing);
    void onPaused(boolean paused);
    void onMuted(boolean muted);
    void onInfo(PlaybackInfo videoInfo);
}
