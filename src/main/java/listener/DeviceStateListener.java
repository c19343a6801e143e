/*
 * Passes a DeviceStateInfo together with a success flag.
 */
package listener;

import device.DeviceStateInfo;

/**
 * State of a gateway device.
 */
public interface DeviceStateListener {
    void onDeviceState(DeviceStateInfo info, boolean issucceed);
}
