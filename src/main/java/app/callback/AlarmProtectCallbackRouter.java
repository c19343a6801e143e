/*
 * Relays alarm-protect state callbacks to one AlarmProtectListener through a lazily created shared
 * instance. Each callback looks up the listener, logs if logging is on, and forwards the arguments
 * unchanged.
 */
package app.callback;

import logging.Logger;
import listener.AlarmProtectListener;

public  class AlarmProtectCallbackRouter implements AlarmProtectListener {
    /**
     * Shared by all callers, and it only gates the debug log line, not the forwarding.
     */
    public static boolean logEnabled = true;
    private static AlarmProtectCallbackRouter instance = null;
    private AlarmProtectListener listener = null;

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance.
     */
    public static synchronized AlarmProtectCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (AlarmProtectCallbackRouter.class) {
                instance = new AlarmProtectCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onAlarmProtectState(String uid, int bState, boolean issucceed) {
        // With no listener held, the callback is dropped along with its log line.
        AlarmProtectListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getAlarmProtectcallback bState="+bState);
            }
            fListener.onAlarmProtectState(uid, bState, issucceed);
        }

    }


    public AlarmProtectListener getListener() {
        AlarmProtectListener alarmProtectListener;
        if (this.listener != null) {
            alarmProtectListener = this.listener;
        } else {
            alarmProtectListener = null;
        }
        return alarmProtectListener;
    }
}
