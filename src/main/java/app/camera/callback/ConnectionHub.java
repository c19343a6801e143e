/*
 * Lets callers report connect, disconnect, session open and session close to one shared object,
 * which hands each event to whatever ConnectionListener is registered at that moment.
 */
package app.camera.callback;

import app.device.callback.ConnectionListener;
import model.SessionInfo;

/**
 * Singleton that passes connection and session events on to the listener set with setListener;
 * with none set, every event is dropped.
 */
public class ConnectionHub implements ConnectionListener {
    private static ConnectionHub instance;
    private ConnectionListener listener = null;

    /**
     * One lock guards both the check and the creation, so concurrent first calls still yield a
     * single instance.
     */
    public static synchronized ConnectionHub getInstance() {
        ConnectionHub connectionHub;
        synchronized (ConnectionHub.class) {
            if (instance == null) {
                synchronized (ConnectionHub.class) {
                    instance = new ConnectionHub();
                }
            }
            connectionHub = instance;
        }
        return connectionHub;
    }

    /**
     * Returns the registered receiver, which may be null.
     */
    public ConnectionListener getListener() {
        ConnectionListener connectionListener = this.listener;
        return connectionListener != null ? connectionListener : null;
    }

    /**
     * Replaces any earlier receiver; events arriving before the first call, or after null is
     * passed, are lost rather than queued.
     */
    public void setListener(ConnectionListener connectionListener) {
        this.listener = connectionListener;
    }

    @Override // app.device.callback.ConnectionListener
    public void onConnected() {
        // The listener is read once, so the check and the call see the same object.
        ConnectionListener listener = getListener();
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override // app.device.callback.ConnectionListener
    public void onDisconnected() {
        ConnectionListener listener = getListener();
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override // app.device.callback.ConnectionListener
    public void onSessionClose(SessionInfo sessionInfo) {
        ConnectionListener listener = getListener();
        if (listener != null) {
            // The SessionInfo object is passed on as received, without inspection.
            listener.onSessionClose(sessionInfo);
        }
    }

    @Override // app.device.callback.ConnectionListener
    public void onSessionOpen(SessionInfo sessionInfo) {
        ConnectionListener listener = getListener();
        if (listener != null) {
            listener.onSessionOpen(sessionInfo);
        }
    }
}
