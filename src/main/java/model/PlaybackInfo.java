package model;

/**
 * What a playback shows: the video's size and frame rate.
 */
public class PlaybackInfo {
    public int width;
    public int height;
    public int fps;
}
