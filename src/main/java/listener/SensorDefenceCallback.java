/*
 * SensorDefenceStatus rows come with isEnd, plus a flag for setting one.
 */
package listener;

import device.SensorDefenceStatus;

/**
 * Defence states of the sensors, one a call, and the result of setting one.
 */
public interface SensorDefenceCallback {
    void onGetSensorDefenceStatus(SensorDefenceStatus status, boolean isEnd);
    void onSetSensorDefenceStatus(boolean ok);
}
