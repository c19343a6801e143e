/*
 * Forwards device message notifications, each a device id and a message type, to one
 * DeviceMessageListener through a lazily created shared instance, and drops them silently when no
 * listener is held.
 */
package app.callback;

import listener.DeviceMessageListener;

public class DeviceMessageRouter implements DeviceMessageListener {
    private static DeviceMessageRouter instance = null;
    private DeviceMessageListener listener = null;

    public static synchronized DeviceMessageRouter getInstance() {
        if (instance == null) {
            synchronized (DeviceMessageRouter.class) {
                instance = new DeviceMessageRouter();
            }
        }
        return instance;
    }

    @Override
    public void onDeviceMessage(String Devid, int MessageType) {
        DeviceMessageListener fListener = getListener();
        // Nothing is logged; the message goes straight to the listener or is dropped.
        if (fListener != null) {
            fListener.onDeviceMessage(Devid, MessageType);
        }
    }

    public DeviceMessageListener getListener() {
        DeviceMessageListener deviceMessageListener;
        if (this.listener != null) {
            deviceMessageListener = this.listener;
        } else {
            deviceMessageListener = null;
        }
        return deviceMessageListener;

    }
}
