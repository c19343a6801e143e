/*
 * Relays state events (hint, lock, power and general state flags, plus plan and record lists) to
 * the single StateListener registered through setListener, via the one shared instance.
 */
package app.camera.callback;

import java.util.List;

import app.device.callback.StateListener;

/**
 * Singleton that passes state events on to the listener set with setListener; with none set, every
 * event is dropped.
 */
public class StateHub implements StateListener {
    private static StateHub instance;
    private StateListener listener = null;

    /**
     * Creates the instance once under the class lock; every later call returns the stored object.
     */
    public static synchronized StateHub getInstance() {
        StateHub stateHub;
        synchronized (StateHub.class) {
            if (instance == null) {
                synchronized (StateHub.class) {
                    instance = new StateHub();
                }
            }
            stateHub = instance;
        }
        return stateHub;
    }

    /**
     * May return null when nothing is registered.
     */
    public StateListener getListener() {
        StateListener stateListener = this.listener;
        return stateListener != null ? stateListener : null;
    }

    /**
     * Replaces the receiver; only the most recently set listener receives events.
     */
    public void setListener(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override // app.device.callback.StateListener
    public void onHint(boolean enabled) {
        // The listener is read into a local once, so the null check and the call stay on one
        // object under concurrent setListener calls.
        StateListener listener = getListener();
        if (listener != null) {
            listener.onHint(enabled);
        }
    }

    @Override // app.device.callback.StateListener
    public void onLock(boolean enabled) {
        StateListener listener = getListener();
        if (listener != null) {
            listener.onLock(enabled);
        }
    }

    @Override // app.device.callback.StateListener
    public void onPlan(List list) {
        StateListener listener = getListener();
        if (listener != null) {
            listener.onPlan(list);
        }
    }

    @Override // app.device.callback.StateListener
    public void onPower(boolean enabled) {
        StateListener listener = getListener();
        if (listener != null) {
            listener.onPower(enabled);
        }
    }

    @Override // app.device.callback.StateListener
    public void onRecordList(List list) {
        // Both list callbacks hand over the received list object itself, without copying.
        StateListener listener = getListener();
        if (listener != null) {
            listener.onRecordList(list);
        }
    }

    @Override // app.device.callback.StateListener
    public void onState(boolean enabled, int value) {
        StateListener listener = getListener();
        if (listener != null) {
            listener.onState(enabled, value);
        }
    }
}
