package app.camera.callback;

import app.device.callback.DeviceStateListener;
import model.TemperatureThreshold;
import model.PlanInfo;

/**
 * Singleton that passes device playback and stream state events to one listener; with no listener
 * set, events are dropped.
 */
public class DeviceStateHub implements DeviceStateListener {
    private static DeviceStateHub instance;
    private DeviceStateListener listener = null;

    /**
     * Lazy creation under the class lock; only one instance ever exists.
     */
    public static synchronized DeviceStateHub getInstance() {
        DeviceStateHub deviceStateHub;
        synchronized (DeviceStateHub.class) {
            if (instance == null) {
                synchronized (DeviceStateHub.class) {
                    instance = new DeviceStateHub();
                }
            }
            deviceStateHub = instance;
        }
        return deviceStateHub;
    }

    /**
     * Returns the field as it is, null included.
     */
    public DeviceStateListener getListener() {
        DeviceStateListener deviceStateListener = this.listener;
        return deviceStateListener != null ? deviceStateListener : null;
    }

    @Override // app.device.callback.DeviceStateListener
    public void onAlarm(String uid, int value, boolean enabled) {
        // Each method reads the listener once into a local, so the null check and the call use the
        // same listener.
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onAlarm(uid, value, enabled);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onCodec(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onCodec(uid, value);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onFrameInfo(String uid, TemperatureThreshold frameInfo) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onFrameInfo(uid, frameInfo);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onPlayStatus(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onPlayStatus(uid, value);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onRecord(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onRecord(uid, value);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onSeek(String uid, int first, int second) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onSeek(uid, first, second);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onSnapshot(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onSnapshot(uid, value);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onStreamCallback(String uid, PlanInfo streamInfo) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onStreamCallback(uid, streamInfo);
        }
    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setListener(DeviceStateListener deviceStateListener) {
        this.listener = deviceStateListener;
    }
}
