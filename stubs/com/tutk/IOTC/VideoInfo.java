package com.tutk.IOTC;

/**
 * Stand-in for the camera SDK's VideoInfo (outside code, not to be had here): the size and frame
 * rate a recording is started with.
 */
public class VideoInfo {
    public int videoWidth;
    public int videoHeight;
    public int fps;
}
