package model;

/**
 * What a playback shows, as PlaybackListener.onInfo hands it on; nothing sets or reads its values in
 * this version, so it has none.
 */
public class PlaybackInfo {
}
