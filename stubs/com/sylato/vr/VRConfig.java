package com.sylato.vr;

/**
 * Stand-in for the VR renderer library's VRConfig (outside code, not to be had here): the size of
 * the video being decoded and shown, shared by the decoders and the live screens.
 */
public class VRConfig {

    public static int width;
    public static int height;
}
