/*
 * One method carries the success of a device setting.
 */
package listener;

/**
 * Result of setting a device.
 */
public interface DeviceSetListener {
    void onSetDevice(boolean issucceed);
}
