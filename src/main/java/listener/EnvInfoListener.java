/*
 * One method receives an EnvironmentAlarmInfo with no success flag.
 */
package listener;

import device.EnvironmentAlarmInfo;

/**
 * Pushed environment readings.
 */
public interface EnvInfoListener {
    void onEnvInfo(EnvironmentAlarmInfo info);
}
