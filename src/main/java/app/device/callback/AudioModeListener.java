/*
 * Callbacks that report mute and loop flags, an untyped track list and a track count.
 */
package app.device.callback;

import java.util.List;

public interface AudioModeListener {
    void onMute(boolean muted);
    void onLoop(boolean loop);
    void onTrackList(List list);
    void onTrackCount(int count);
}
