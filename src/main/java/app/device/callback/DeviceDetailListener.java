package app.device.callback;

import java.util.List;

/**
 * Device identity details, time-setting results and file listings, each reported for a command.
 */
public interface DeviceDetailListener {
    void onDeviceDetail(String deviceId, String ssid, String model, String osVersion, String bootVersion, String serialNumber, String userName, String mac);
    void onTimeSet(String cmd, boolean autoSet, int hour, int minute, int second);
    void onFileList(String command, List fileList);
}
