/*
 * Filters camera connection state callbacks before they reach the registered MediaEventListener.
 * Each event is logged, then compared with the camera record ChannelManagement keeps for that uid.
 * Unknown uids and unchanged states are dropped, state 10 starts a device login instead of being
 * forwarded, and any other new state is stored on the camera and passed on.
 */
package app.camera.callback;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.MyCamera;

import app.device.callback.MediaEventListener;
import logging.Logger;

public class IotcManager implements MediaEventListener {
    private static IotcManager instance;
    private MediaEventListener listener = null;
    private int lastState = -1;

    public static synchronized IotcManager getInstance() {
        IotcManager iotcManager;
        synchronized (IotcManager.class) {
            if (instance == null) {
                synchronized (IotcManager.class) {
                    instance = new IotcManager();
                }
            }
            iotcManager = instance;
        }
        return iotcManager;
    }

    public MediaEventListener getListener() {
        MediaEventListener mediaEventListener = this.listener;
        return mediaEventListener != null ? mediaEventListener : null;
    }

    @Override // app.device.callback.MediaEventListener
    public void onMediaEvent(final int connectState, final String uid, final boolean flag, final long result) {
        final MediaEventListener listener = getListener();
        Logger.log("   startClientCallback   uid:" + uid + "   callback:" + listener);
        // Debug-only trace: frame 2 of a fresh stack trace is the caller of onMediaEvent's caller,
        // giving its file, method and line.
        if (Logger.debug) {
            StackTraceElement stackTraceElement = new Exception().getStackTrace()[2];
            Logger.log(String.format("File:%s, Function:%s, Line:%d, ThreadId:%d ", stackTraceElement.getFileName(), stackTraceElement.getMethodName(), Integer.valueOf(stackTraceElement.getLineNumber()), Long.valueOf(Thread.currentThread().getId())) + "   startClientCallback   uid:" + uid + "    message:" + connectState + "   result:" + result);
        }
        // Returning here also skips the state update, so the camera keeps its old connectState
        // while no listener is registered.
        if (listener == null) {
            Logger.log(" ERROR  startClientCallback   uid:" + uid + "   callback:" + listener);
            return;
        }
        MyCamera myCamera = ChannelManagement.getInstance().getexistCamera(uid);
        // only a changed connection state is handled
        if (myCamera == null || myCamera.connectState == connectState) {
            return;
        }
        // The new state is stored before dispatch, so an identical event arriving next is dropped
        // by the check above.
        myCamera.connectState = connectState;
        // Example: a camera at state 3 receives 10; connectState becomes 10, loginDevice is called
        // and the listener hears nothing, and another 10 right after is dropped as unchanged.
        if (connectState == 10) {
            ChannelManagement.getInstance().loginDevice(uid);
            return;
        }
        Logger.log("   startClientCallback   uid:" + uid + " >>>>>\u767b\u5f55\u767b\u9646   message:" + connectState + "   result:" + result);
        listener.onMediaEvent(connectState, uid, flag, result);
    }

    public void setListener(MediaEventListener mediaEventListener) {
        this.listener = mediaEventListener;
        Logger.log("    setmCallback    ConnectionInterface callback:" + mediaEventListener);
    }
}
