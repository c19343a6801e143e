/*
 * Passes an EnvironmentAlarmInfo together with a success flag.
 */
package listener;

import device.EnvironmentAlarmInfo;

/**
 * State of an environment sensor.
 */
public interface EnvDeviceStateListener {
    void onEnvDeviceState(EnvironmentAlarmInfo info, boolean issucceed);
}
