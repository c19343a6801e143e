package app.camera.callback;

import java.util.List;

import app.device.callback.CameraEventListener;

/**
 * Singleton that passes camera settings events to one listener; with no listener set, events are
 * dropped.
 */
public class AdvancedInfoHub implements CameraEventListener {
    private static AdvancedInfoHub instance;
    private CameraEventListener listener = null;

    /**
     * Lazy creation under the class lock; only one instance ever exists.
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
     * Returns the field as it is, null included.
     */
    public CameraEventListener getListener() {
        CameraEventListener cameraEventListener = this.listener;
        return cameraEventListener != null ? cameraEventListener : null;
    }

    @Override // app.device.callback.CameraEventListener
    public void onNetworkInfo(String uid, String info1, String info2, String info3, String info4, String info5, String info6) {
        // Each forwarding method reads the listener once into a local, so a concurrent change
        // cannot null it between the check and the call.
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onNetworkInfo(uid, info1, info2, info3, info4, info5, info6);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void onDeviceList(String uid, List list) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.onDeviceList(uid, list);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setAlarmEnabled(String uid, int value, boolean enabled) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setAlarmEnabled(uid, value, enabled);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setAlarmSchedule(String uid, String schedule, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setAlarmSchedule(uid, schedule, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setAudioMode(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setAudioMode(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setBrightness(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setBrightness(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setDeviceName(String uid, String name) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setDeviceName(uid, name);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void sendAesKey(String uid, byte[] data, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.sendAesKey(uid, data, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void sendFileBytes(String uid, int value, byte[] data) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.sendFileBytes(uid, value, data);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setFlipMode(String uid, boolean enabled, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setFlipMode(uid, enabled, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setIrCutMode(String uid, byte first, byte second, byte third, byte fourth) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setIrCutMode(uid, first, second, third, fourth);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setLedState(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setLedState(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setMotionDetect(String uid, boolean enabled, String value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setMotionDetect(uid, enabled, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setNightVision(String uid, boolean enabled) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setNightVision(uid, enabled);
        }
    }

    /**
     * Range checks run only when a listener is set; otherwise the call does nothing.
     */
    @Override // app.device.callback.CameraEventListener
    public void setRecordTime(String uid, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            // values outside 0..255 are replaced by 155
            if (first > 255 || first < 0) {
                // For example, -1 or 300 reaches the listener as 155, while 0 and 255 pass through
                // unchanged.
                first = 155;
            }
            if (second > 255 || second < 0) {
                second = 155;
            }
            listener.setRecordTime(uid, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setRotation(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setRotation(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setSdCardFormat(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setSdCardFormat(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setSensitivity(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setSensitivity(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setTimeZone(String uid, int first, int second) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setTimeZone(uid, first, second);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setVideoQuality(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setVideoQuality(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setVolume(String uid, int value) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setVolume(uid, value);
        }
    }

    @Override // app.device.callback.CameraEventListener
    public void setWifiInfo(String uid, byte[] data) {
        CameraEventListener listener = getListener();
        if (listener != null) {
            listener.setWifiInfo(uid, data);
        }
    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setListener(CameraEventListener cameraEventListener) {
        this.listener = cameraEventListener;
    }
}
