/*
 * Shared, lazily created relay for camera settings and status callbacks: Wi-Fi list and status,
 * record and IR modes, motion detection, SD card figures, time zone, OSD, flip, LED colour and
 * more. Code gets the one instance through getInstance and registers a receiver with setListener.
 * Each callback then reads that receiver once and passes its arguments on, or drops the event when
 * none is registered. Only onBrightnessContrast changes data on the way, replacing out-of-range
 * values before forwarding. Registering a new listener replaces the old one, so at most one
 * receiver gets events at any time.
 */
package app.camera.callback;

import java.util.List;

import app.device.callback.CameraEventListener;

/**
 * Implements the same interface it forwards to, so this object can stay registered with the caller
 * while the real receiver changes through setListener.
 */
public class AdvancedInfoHub implements CameraEventListener {
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static AdvancedInfoHub instance;
    /**
     * Current receiver of forwarded events; null means events are dropped.
     */
    private CameraEventListener listener = null;

    /**
     * The static synchronized modifier and both blocks lock the same class object, so concurrent
     * first calls still create exactly one instance; later calls just return it.
     */
    public static synchronized AdvancedInfoHub getInstance() {
        AdvancedInfoHub advancedInfoHub;
        synchronized (AdvancedInfoHub.class) {
            if (instance == null) {
                synchronized (AdvancedInfoHub.class) {
                    instance = new AdvancedInfoHub();
                }
            }
            advancedInfoHub = instance;
        }
        return advancedInfoHub;
    }

    /**
     * Returns the registered listener, or null when none has been set.
     */
    public CameraEventListener getListener() {
        CameraEventListener cameraEventListener = this.listener;
        return cameraEventListener != null ? cameraEventListener : null;
    }

    @Override // app.device.callback.CameraEventListener
    public void onVersionInfo(String uid, String info1, String info2, String info3, String info4, String info5, String info6) {
        // The listener is read once into a local, so the null check and the call use the same
        // object even if setListener runs on another thread in between; every callback here
        // follows the same pattern.
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onVersionInfo(uid, info1, info2, info3, info4, info5, info6);
        }
    }

    /**
     * The list is raw-typed, and its elements reach the receiver as given, with no checking here.
     */
    @Override // app.device.callback.CameraEventListener
    public void onWifiList(String uid, List list) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onWifiList(uid, list);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onOperatingResult(String uid, int value, boolean enabled) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onOperatingResult(uid, value, enabled);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onWifiStatus(String uid, String ssid, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onWifiStatus(uid, ssid, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onRecordMode(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onRecordMode(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onIrCutMode(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onIrCutMode(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onDeviceName(String uid, String name) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onDeviceName(uid, name);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onRecordConfig(String uid, byte[] data, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onRecordConfig(uid, data, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onCommandResponse(String uid, int value, byte[] data) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onCommandResponse(uid, value, data);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onMotionDetection(String uid, boolean enabled, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onMotionDetection(uid, enabled, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onCscAttrCtrlInfo(String uid, byte first, byte second, byte third, byte fourth) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onCscAttrCtrlInfo(uid, first, second, third, fourth);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onEnvMode(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onEnvMode(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onIpInfo(String uid, boolean enabled, String value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onIpInfo(uid, enabled, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onSupportResult(String uid, boolean enabled) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onSupportResult(uid, enabled);
        }
    }

    /**
     * Brightness and contrast are checked separately, and only when a listener is registered;
     * values from 0 to 255 pass unchanged.
     */
    @Override // app.device.callback.CameraEventListener
    public void onBrightnessContrast(String uid, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            // values outside 0..255 are replaced by 155
            if (first > 255 || first < 0) {
                first = 155;
            }
            if (second > 255 || second < 0) {
                second = 155;
            }
            // For example first = 300 and second = -1 both become 155, while first = 128 and
            // second = 255 are forwarded as they are.
            listener.onBrightnessContrast(uid, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onIrLedMode(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onIrLedMode(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onTimeZone(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onTimeZone(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onOsdEnable(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onOsdEnable(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onSdCardInfo(String uid, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onSdCardInfo(uid, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onFlipMode(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onFlipMode(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onDstEnable(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onDstEnable(uid, value);
        }
    }

    /**
     * The HSV byte array reaches the receiver as the same array object; no copy is made here.
     */
    @Override // app.device.callback.CameraEventListener
    public void onColorLedHSV(String uid, byte[] data) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onColorLedHSV(uid, data);
        }
    }

    /**
     * Replaces the previous receiver; passing null stops all forwarding from this hub.
     */
    public void setListener(CameraEventListener cameraEventListener) {
        this.listener = cameraEventListener;
    }
}
