/*
 * Callback that delivers one video frame's bytes, size, type and flags along with its AVFrame.
 */
package app.device.callback;

import com.tutk.IOTC.AVFrame;

public interface VideoFrameListener {
    void onVideoFrame(String eventType, byte[] data, int width, int height, int frameType, int frameFlags, AVFrame avFrame);
}
