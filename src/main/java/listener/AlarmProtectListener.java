/*
 * Passes a device uid, its protection state value and a success flag.
 */
package listener;

/**
 * Alarm protection state of a device.
 */
public interface AlarmProtectListener {
    void onAlarmProtectState(String uid, int bState, boolean issucceed);
}
