/*
 * Carries a sensor's index, type, switch status and two adjust values.
 */
package listener;

/**
 * A pushed switch or adjust change of a sensor.
 */
public interface DeviceStateChangeListener {
    void onDeviceStateChange(int bSensorIndex, int bSensorType, int bSwitchStatus, int bAdjustValue1, int bAdjustValue2);
}
