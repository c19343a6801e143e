package com.tutk.IOTC;

/**
 * Stand-in for the camera SDK's getCountBack callback (outside code, not to be had here): told the
 * number of playback frames buffered on the app's side, each time a playback frame arrives.
 */
public interface getCountBack {
    void countback(int count);
}
