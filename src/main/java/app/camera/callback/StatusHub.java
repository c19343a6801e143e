package app.camera.callback;

import app.device.callback.StatusListener;

/**
 * Singleton that passes device status codes to one listener; with no listener set, codes are
 * dropped.
 */
public class StatusHub implements StatusListener {
    private static StatusHub instance;
    private StatusListener listener = null;

    /**
     * Lazy creation under the class lock; only one instance ever exists.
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
     * Returns the field as it is, null included.
     */
    public StatusListener getListener() {
        StatusListener statusListener = this.listener;
        return statusListener != null ? statusListener : null;
    }

    @Override // app.device.callback.StatusListener
    public void onErrorCode(String uid, int value) {
        // Each method reads the listener once into a local, so the null check and the call use the
        // same listener.
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onErrorCode(uid, value);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onEventCode(String uid, int value) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onEventCode(uid, value);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onNotify(String uid, int value) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onNotify(uid, value);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onSetupResult(String uid, int value, boolean success) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onSetupResult(uid, value, success);
        }
    }

    @Override // app.device.callback.StatusListener
    public void onStateChanged(String uid, int value) {
        StatusListener listener = getListener();
        if (listener != null) {
            listener.onStateChanged(uid, value);
        }
    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setListener(StatusListener statusListener) {
        this.listener = statusListener;
    }
}
