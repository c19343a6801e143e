/*
 * Relays firmware update check results and update info to one registered EventListener through a
 * shared instance.
 */
package app.camera.callback;

import app.device.callback.EventListener;

/**
 * Singleton that passes firmware update results and update info to one listener; with no listener
 * set, both are dropped.
 */
public class EventHub implements EventListener {
    private static EventHub instance;
    private EventListener listener = null;

    /**
     * The outer block on EventHub.class, together with the static synchronized modifier, makes
     * sure only one instance is created.
     */
    public static synchronized EventHub getInstance() {
        EventHub eventHub;
        synchronized (EventHub.class) {
            if (instance == null) {
                synchronized (CommandResultHub.class) {
                    instance = new EventHub();
                }
            }
            eventHub = instance;
        }
        return eventHub;
    }

    public EventListener getListener() {
        EventListener eventListener = this.listener;
        return eventListener != null ? eventListener : null;
    }

    @Override // app.device.callback.EventListener
    public void onCheckUpdateResult(String uid, int value) {
        // One read of the listener keeps the null check and the call on the same object.
        EventListener listener = getListener();
        if (listener != null) {
            listener.onCheckUpdateResult(uid, value);
        }
    }

    @Override // app.device.callback.EventListener
    public void onUpdateInfo(String uid, boolean success, int value, String message) {
        EventListener listener = getListener();
        if (listener != null) {
            listener.onUpdateInfo(uid, success, value, message);
        }
    }

    /**
     * Null unregisters the receiver, after which both callbacks do nothing.
     */
    public void setListener(EventListener eventListener) {
        this.listener = eventListener;
    }
}
