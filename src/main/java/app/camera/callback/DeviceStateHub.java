/*
 * Shared relay for detection settings: operation results, motion-detection time plan and work
 * time, detection thresholds, detection volume and on/off state, and hint sound language. Callers
 * use the fixed instance from getInstance; each call reads the listener registered via setListener
 * once and forwards the arguments unchanged.
 */
package app.camera.callback;

import app.device.callback.DeviceStateListener;
import model.TemperatureThreshold;
import model.PlanInfo;

/**
 * Singleton that passes temperature-detection settings and set results to one listener; with no
 * listener set, events are dropped.
 */
public class DeviceStateHub implements DeviceStateListener {
    private static DeviceStateHub instance;
    private DeviceStateListener listener = null;

    /**
     * Creates the instance once under the class lock; every later call returns the same object.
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
     * May return null before setListener is called or after null is passed to it.
     */
    public DeviceStateListener getListener() {
        DeviceStateListener deviceStateListener = this.listener;
        return deviceStateListener != null ? deviceStateListener : null;
    }

    @Override // app.device.callback.DeviceStateListener
    public void onOperatingResult(String uid, int value, boolean enabled) {
        // Reading the listener into a local means the null check and the call use one object, even
        // if another thread changes the registration in between.
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onOperatingResult(uid, value, enabled);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onMdtWithTimePlanEnable(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onMdtWithTimePlanEnable(uid, value);
        }
    }

    /**
     * The TemperatureThreshold object is forwarded as received; this hub does not validate its
     * values.
     */
    @Override // app.device.callback.DeviceStateListener
    public void onDetectionInfo(String uid, TemperatureThreshold threshold) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onDetectionInfo(uid, threshold);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onDetectionVolumeEnable(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onDetectionVolumeEnable(uid, value);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onDetectEnable(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onDetectEnable(uid, value);
        }
    }

    /**
     * Both language integers are passed through untouched; their meaning is left to the receiver.
     */
    @Override // app.device.callback.DeviceStateListener
    public void onHintSoundLanguage(String uid, int first, int second) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onHintSoundLanguage(uid, first, second);
        }
    }

    @Override // app.device.callback.DeviceStateListener
    public void onDetectionVolumeValue(String uid, int value) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onDetectionVolumeValue(uid, value);
        }
    }

    /**
     * The PlanInfo object reaches the receiver as the same instance, not a copy.
     */
    @Override // app.device.callback.DeviceStateListener
    public void onMdtWorkTimeInfo(String uid, PlanInfo planInfo) {
        DeviceStateListener listener = getListener();
        if (listener != null) {
            listener.onMdtWorkTimeInfo(uid, planInfo);
        }
    }

    /**
     * Replaces any earlier listener; the hub holds one receiver, so two receivers cannot both be
     * registered here.
     */
    public void setListener(DeviceStateListener deviceStateListener) {
        this.listener = deviceStateListener;
    }
}
