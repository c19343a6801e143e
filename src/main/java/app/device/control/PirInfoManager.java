/*
 * Lazily created singleton that hands a device's PIR settings straight to the shared
 * ChannelManagement layer, with no checks or conversion of its own.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;

/**
 * PirInfoManager - 红外(PIR)传感器信息管理器
 * 负责管理设备的红外传感器相关信息的设置
 */
public class PirInfoManager {
    private static PirInfoManager instance;    // 单例实例

    /**
     * 获取PirInfoManager单例实例
     * @return PirInfoManager 实例
     */
    public static synchronized PirInfoManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                instance = new PirInfoManager();
            }
        }
        return instance;
    }

    /**
     * 设置红外传感器信息
     * @param deviceId 设备ID
     */
    public void setPirConfig(String deviceId, String sensitivity, 
                                 int interval, int enabled) {
        // The sensitivity string, interval and enabled flag are passed through unchanged; any
        // range rules are left to ChannelManagement.
        ChannelManagement.getInstance().setPirInformation(
                deviceId, sensitivity, interval, enabled);
    }
}
