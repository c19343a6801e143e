/*
 * Shared relay for settings events (check, enabled, visibility and toggle flags and option lists)
 * that forwards each call to the one SettingsListener registered via setListener.
 */
package app.camera.callback;

import java.util.List;

import app.device.callback.SettingsListener;

/**
 * Singleton that passes settings events on to the listener set with setListener; with none set,
 * every call does nothing.
 */
public class SensorController implements SettingsListener {
    private static SensorController instance;
    private SettingsListener listener = null;

    /**
     * Lazily creates the single instance under the class lock and returns it on every call.
     */
    public static synchronized SensorController getInstance() {
        SensorController sensorController;
        synchronized (SensorController.class) {
            if (instance == null) {
                synchronized (SensorController.class) {
                    instance = new SensorController();
                }
            }
            sensorController = instance;
        }
        return sensorController;
    }

    /**
     * Returns the registered receiver, or null before any is set.
     */
    public SettingsListener getListener() {
        SettingsListener settingsListener = this.listener;
        return settingsListener != null ? settingsListener : null;
    }

    /**
     * Replaces any earlier receiver; passing null turns every callback into a no-op.
     */
    public void setListener(SettingsListener settingsListener) {
        this.listener = settingsListener;
    }

    @Override // app.device.callback.SettingsListener
    public void onCheck(boolean enabled) {
        // Reading the listener once means a concurrent setListener cannot swap it between the null
        // check and the call.
        SettingsListener listener = getListener();
        if (listener != null) {
            listener.onCheck(enabled);
        }
    }

    @Override // app.device.callback.SettingsListener
    public void onEnabled(boolean enabled) {
        SettingsListener listener = getListener();
        if (listener != null) {
            listener.onEnabled(enabled);
        }
    }

    @Override // app.device.callback.SettingsListener
    public void onOptions(List list) {
        SettingsListener listener = getListener();
        if (listener != null) {
            // The options list is forwarded as the same object, without a copy.
            listener.onOptions(list);
        }
    }

    @Override // app.device.callback.SettingsListener
    public void onToggle(boolean enabled, int value) {
        SettingsListener listener = getListener();
        if (listener != null) {
            // The flag and the integer are passed on together, unchanged.
            listener.onToggle(enabled, value);
        }
    }

    @Override // app.device.callback.SettingsListener
    public void onVisible(boolean enabled) {
        SettingsListener listener = getListener();
        if (listener != null) {
            listener.onVisible(enabled);
        }
    }
}
