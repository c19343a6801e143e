/*
 * Callers call this shared instance, and each call, tagged with the device uid, goes to the
 * StatusListener registered at that moment; the PIR delay time gap is relayed the same way as the
 * other settings.
 */
package app.camera.callback;

import app.device.callback.StatusListener;

/**
 * Singleton that passes a low-power camera's operation result, battery level and PIR settings to
 * one listener; with no listener set, they are dropped.
 */
public class StatusHub implements StatusListener {
    private static StatusHub instance;
    private StatusListener listener = null;

    /**
     * Creates the single instance under the class lock on the first call and returns it
     * afterwards.
     */
    public static synchronized StatusHub getInstance() {
        StatusHub statusHub;
        synchronized (StatusHub.class) {
            if (instance == null) {
                synchronized (StatusHub.class) {
                    instance = new StatusHub();
                }
            }
            statusHub = instance;
        }
        return statusHub;
    }

    /**
     * Returns the current receiver, which is null until setListener is called.
     */
    public StatusListener getListener() {
        StatusListener statusListener = this.listener;
        return statusListener != null ? statusListener : null;
    }

    @Override // app.device.callback.StatusListener
    public void onBatteries(String uid, int value) {
        // Reading the listener once keeps the null check and the call on the same object if
        // another thread re-registers in between.
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onBatteries(uid, value);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onPirSensitivity(String uid, int value) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onPirSensitivity(uid, value);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onPirEnable(String uid, int value) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onPirEnable(uid, value);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onOperatingResult(String uid, int value, boolean success) {
        // The success flag is forwarded together with the integer value; this hub does not act on
        // either.
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onOperatingResult(uid, value, success);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onPirDelayTimeGap(String uid, int value) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onPirDelayTimeGap(uid, value);
        }
    }

    /**
     * Null unregisters the receiver; events after that are dropped.
     */
    public void setListener(StatusListener statusListener) {
        this.listener = statusListener;
    }
}
