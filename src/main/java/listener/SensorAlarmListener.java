/*
 * One method receives each pushed SensorAlarmInfo.
 */
package listener;

import model.SensorAlarmInfo;

/** Receives the sensor alarms a gateway pushes (SensorAlarmCallbackRouter). */
public interface SensorAlarmListener {
    void onSensorAlarm(SensorAlarmInfo sensorAlarmInfo);
}
