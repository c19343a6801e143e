/*
 * Shared relay for video frames: callers call onVideoFrame on this instance, and it passes the
 * frame bytes, four integer values and the AVFrame to the registered VideoFrameListener.
 */
package app.camera.callback;

import com.tutk.IOTC.AVFrame;

import app.device.callback.VideoFrameListener;

public class FrameCallbackHub implements VideoFrameListener {
    private static FrameCallbackHub instance;
    private VideoFrameListener listener = null;

    /**
     * Returns the single instance, creating it on first use under the class lock.
     */
    public static synchronized FrameCallbackHub getInstance() {
        FrameCallbackHub frameCallbackHub;
        synchronized (FrameCallbackHub.class) {
            if (instance == null) {
                synchronized (FrameCallbackHub.class) {
                    instance = new FrameCallbackHub();
                }
            }
            frameCallbackHub = instance;
        }
        return frameCallbackHub;
    }

    public VideoFrameListener getListener() {
        VideoFrameListener videoFrameListener = this.listener;
        return videoFrameListener != null ? videoFrameListener : null;
    }

    @Override // app.device.callback.VideoFrameListener
    public void onVideoFrame(String uid, byte[] data, int first, int second, int third, int fourth, AVFrame frame) {
        // The byte array and AVFrame are passed by reference; no copy is made here.
        VideoFrameListener listener = getListener();
        if (listener != null) {
            listener.onVideoFrame(uid, data, first, second, third, fourth, frame);
        }
    }

    /**
     * With null, frames are simply dropped.
     */
    public void setListener(VideoFrameListener videoFrameListener) {
        this.listener = videoFrameListener;
    }
}
