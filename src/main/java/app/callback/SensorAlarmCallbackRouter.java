/*
 * Relays sensor alarms to one SensorAlarmListener set through setListener on a lazily created
 * shared instance.
 */
package app.callback;

import logging.Logger;
import model.SensorAlarmInfo;
import listener.SensorAlarmListener;

public class SensorAlarmCallbackRouter implements SensorAlarmListener {
    public static boolean logEnabled = true;
    private static SensorAlarmCallbackRouter instance = null;
    private SensorAlarmListener listener = null;


    /**
     * Class-synchronized creation yields one instance.
     */
    public static synchronized SensorAlarmCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (SensorAlarmCallbackRouter.class) {
                instance = new SensorAlarmCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onSensorAlarm(SensorAlarmInfo sensorAlarmInfo) {
        SensorAlarmListener fListener = getListener();
        // Without a listener, the alarm is dropped and nothing is logged.
        if (fListener != null) {
            if (logEnabled) {
                // This reads sensorAlarmInfo.areaName, so a null info throws here when logging is
                // on and a listener is held; with logging off, a null is passed straight through.
                Logger.debug(getClass().getSimpleName(),"回调 push_SensorAlarm  AreaName=" + sensorAlarmInfo.areaName);
            }
            fListener.onSensorAlarm(sensorAlarmInfo);
        }
    }


    public SensorAlarmListener getListener() {
        SensorAlarmListener sensorAlarmListener;
        if (this.listener != null) {
            sensorAlarmListener = this.listener;
        } else {
            sensorAlarmListener = null;
        }

        return sensorAlarmListener;
    }

    /**
     * Replaces the single held listener; null turns forwarding off.
     */
    public void setListener(SensorAlarmListener listener) {
        this.listener = listener;
    }
}
