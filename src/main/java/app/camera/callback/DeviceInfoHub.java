/*
 * Singleton relay that hands each DeviceInfo to the currently registered DeviceInfoListener, or
 * drops it when none is set.
 */
package app.camera.callback;

import com.sylato.homecloud.bean.DeviceInfo;

import app.device.callback.DeviceInfoListener;

public class DeviceInfoHub implements DeviceInfoListener {
    private static DeviceInfoHub instance;
    private DeviceInfoListener listener;

    /**
     * Unlike the sibling hubs this method is not synchronized itself; the block on the class
     * object alone makes creation happen once.
     */
    public static DeviceInfoHub getInstance() {
        DeviceInfoHub deviceInfoHub;
        synchronized (DeviceInfoHub.class) {
            if (instance == null) {
                instance = new DeviceInfoHub();
            }
            deviceInfoHub = instance;
        }
        return deviceInfoHub;
    }

    public DeviceInfoListener getListener() {
        return this.listener;
    }

    @Override // app.device.callback.DeviceInfoListener
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        DeviceInfoListener listener = getListener();
        this.listener = listener;
        if (listener != null) {
            listener.onDeviceInfo(deviceInfo);
        }
    }

    /**
     * Replaces the receiver; null stops delivery.
     */
    public void setListener(DeviceInfoListener deviceInfoListener) {
        this.listener = deviceInfoListener;
    }
}
