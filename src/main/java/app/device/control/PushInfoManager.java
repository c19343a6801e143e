/*
 * Singleton that requests or sets a device's push settings, choosing the NVR or plain-device
 * ChannelManagement call from the isNvr flag.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;

/**
 * PushInfoManager - 推送信息管理器
 * 负责管理设备的推送信息配置，支持普通设备和NVR设备的推送设置
 */
public class PushInfoManager {
    private static PushInfoManager instance;    // 单例实例

    /**
     * 获取PushInfoManager单例实例
     * @return PushInfoManager 实例
     */
    public static synchronized PushInfoManager getInstance() {
        if (instance == null) {
            synchronized (PushInfoManager.class) {
                instance = new PushInfoManager();
            }
        }
        return instance;
    }

    /**
     * 获取推送信息
     * @param deviceId 设备ID
     * @param isNvr 是否为NVR设备，true为NVR设备，false为普通设备
     */
    public synchronized void requestPushInfo(String deviceId, boolean isNvr) {
        // Returns nothing; the call only issues the request. Both methods are synchronized on the
        // instance, so calls from different threads are issued one at a time.
        if (isNvr) {
            ChannelManagement.getInstance().getNVRPushInfo(deviceId);
        } else {
            ChannelManagement.getInstance().getPushInfo(deviceId);
        }
    }

    /**
     * 设置推送信息
     * @param deviceId 设备ID
     * @param isNvr 是否为NVR设备，true为NVR设备，false为普通设备
     */
    public synchronized void registerPush(String deviceId, String pushContent,
            String pushInterval, boolean isNvr) {
        // Content and interval are passed as strings without parsing or validation; the same three
        // values go to whichever call isNvr selects.
        if (isNvr) {
            ChannelManagement.getInstance().setNVRPushInfo(deviceId, pushContent, pushInterval);
        } else {
            ChannelManagement.getInstance().setPushInfo(deviceId, pushContent, pushInterval);
        }
    }
}
