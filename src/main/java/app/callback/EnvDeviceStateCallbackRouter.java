/*
 * Relays environment device state, an EnvironmentAlarmInfo with a success flag, to one
 * EnvDeviceStateListener registered through setListener on a lazily created shared instance.
 */
package app.callback;

import logging.Logger;
import device.EnvironmentAlarmInfo;
import listener.EnvDeviceStateListener;

public class EnvDeviceStateCallbackRouter implements EnvDeviceStateListener {
    public static boolean logEnabled = true;
    private static EnvDeviceStateCallbackRouter instance = null;
    private EnvDeviceStateListener listener = null;

    /**
     * Synchronized creation gives one shared instance.
     */
    public static synchronized EnvDeviceStateCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (EnvDeviceStateCallbackRouter.class) {
                instance = new EnvDeviceStateCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onEnvDeviceState(EnvironmentAlarmInfo EnvInfo, boolean issucceed) {
        // Read once into a local, so the null check and the forward use the same listener
        // reference.
        EnvDeviceStateListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getEnvDeviceiStateback  ");
            }
            fListener.onEnvDeviceState(EnvInfo, issucceed);
        }
    }


    public EnvDeviceStateListener getListener() {
        EnvDeviceStateListener envDeviceStateListener;
        if (this.listener != null) {
            envDeviceStateListener = this.listener;
        } else {
            envDeviceStateListener = null;
        }
        return envDeviceStateListener;

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, since each callback checks for
     * null first.
     */
    public void setListener(EnvDeviceStateListener listener) {
        this.listener = listener;
    }
}
