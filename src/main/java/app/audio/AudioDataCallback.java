/*
 * Declares the sink for length bytes of encoded microphone audio taken from data.
 */
package app.audio;

/**
 * Receives encoded microphone audio, ready to send to the camera.
 */
public interface AudioDataCallback {
    void sendAudio(byte[] data, int length);
}
