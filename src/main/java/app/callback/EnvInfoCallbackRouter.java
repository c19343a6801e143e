/*
 * Relays pushed environment info to one EnvInfoListener set through setListener on a lazily
 * created shared instance, logging first when logging is on.
 */
package app.callback;

import logging.Logger;
import device.EnvironmentAlarmInfo;
import listener.EnvInfoListener;

public class EnvInfoCallbackRouter implements EnvInfoListener {
    public static boolean logEnabled = true;
    private static EnvInfoCallbackRouter instance = null;
    private EnvInfoListener listener = null;

    /**
     * The lock on the class keeps creation to one instance.
     */
    public static synchronized EnvInfoCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (EnvInfoCallbackRouter.class) {
                instance = new EnvInfoCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onEnvInfo(EnvironmentAlarmInfo info) {
        EnvInfoListener fListener = getListener();
        // With no listener, the info is dropped without a log line.
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调push_EvnInfot: mEnv_Info  ");
            }
            fListener.onEnvInfo(info);
        }

    }


    public EnvInfoListener getListener() {
        EnvInfoListener envInfoListener;
        if (this.listener != null) {
            envInfoListener = this.listener;
        } else {
            envInfoListener = null;
        }

        return envInfoListener;
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setListener(EnvInfoListener listener) {
        this.listener = listener;
    }
}
