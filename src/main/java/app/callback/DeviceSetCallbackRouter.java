/*
 * Relays device-setting results to an optional DeviceSetListener and always reports the same
 * result to StateHub as a hint, through one lazily created shared instance.
 */
package app.callback;

import app.camera.callback.StateHub;
import logging.Logger;
import listener.DeviceSetListener;

/*
	总的回调控制和数据管理类
 */
public class DeviceSetCallbackRouter implements DeviceSetListener {
    /**
     * Gates only the debug line; StateHub is notified either way.
     */
    public static boolean logEnabled = true;
    private static DeviceSetCallbackRouter instance = null;
    private DeviceSetListener listener = null;

    /**
     * Synchronized, so only one instance is created.
     */
    public static synchronized DeviceSetCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (DeviceSetCallbackRouter.class) {
                instance = new DeviceSetCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onSetDevice(boolean issucceed) {
        DeviceSetListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 setDevicecallback  issucceed="+issucceed);
            }
            fListener.onSetDevice(issucceed);
        }

        // This runs outside the null check, so StateHub hears every result even when no listener
        // is held, and only after the listener has returned.
        StateHub.getInstance().onHint(issucceed);

    }


    public DeviceSetListener getListener() {
        DeviceSetListener deviceSetListener;
        if (this.listener != null) {
            deviceSetListener = this.listener;
        } else {
            deviceSetListener = null;
        }
        return deviceSetListener;
    }
}
