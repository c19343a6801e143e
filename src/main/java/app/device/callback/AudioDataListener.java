/*
 * Callback that receives a raw audio byte buffer with its sample count, channel count and
 * timestamp.
 */
package app.device.callback;

public interface AudioDataListener {
    void onAudioSample(byte[] audioData, int sampleCount, int channelCount, long timestamp);
}
