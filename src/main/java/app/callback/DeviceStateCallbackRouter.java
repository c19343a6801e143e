/*
 * Passes device state reports, each a DeviceStateInfo with a success flag, to one
 * DeviceStateListener through a lazily created shared instance; reports are dropped when no
 * listener is held.
 */
package app.callback;

import logging.Logger;
import device.DeviceStateInfo;
import listener.DeviceStateListener;

public class DeviceStateCallbackRouter implements DeviceStateListener {
    /**
     * Public and static, so turning it off silences this router's logging for every caller.
     */
    public static boolean logEnabled = true;
    private static DeviceStateCallbackRouter instance = null;
    private DeviceStateListener listener = null;

    /**
     * Class-synchronized lazy creation yields one shared instance.
     */
    public static synchronized DeviceStateCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (DeviceStateCallbackRouter.class) {
                instance = new DeviceStateCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onDeviceState(DeviceStateInfo deviceStateInfo, boolean issucceed) {
        DeviceStateListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                // The log line carries no values, so the state itself is visible only to the
                // listener.
                Logger.debug(getClass().getSimpleName(),"回调 getDeviceStatecallback ");
            }
            fListener.onDeviceState(deviceStateInfo, issucceed);
        }
    }


    public DeviceStateListener getListener() {
        DeviceStateListener deviceStateListener;
        if (this.listener != null) {
            deviceStateListener = this.listener;
        } else {
            deviceStateListener = null;
        }

        return deviceStateListener;
    }
}
