/*
 * Requests an NVR's device info, its device list and its disk info through ChannelManagement. The
 * results come back through ChannelManagement, not as return values. One instance is created
 * lazily and shared.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;

public class NvrManager {
    private static NvrManager instance;
    private ChannelManagement channel;

    private NvrManager() {
        // Keeps the ChannelManagement singleton in channel; the request methods below call
        // getInstance again instead of using it.
        this.channel = ChannelManagement.getInstance();
    }

    public static synchronized NvrManager getInstance() {
        if (instance == null) {
            synchronized (NvrManager.class) {
                instance = new NvrManager();
            }
        }
        return instance;
    }

    /**
     * 请求NVR设备信息
     */
    public void getNvrDeviceInfo2(String did) {
        ChannelManagement.getInstance().getNvrDeviceInfo(did);
    }

    /**
     * 获取NVR设备列表
     */
    public void getNvrDeviceList2(String did) {
        ChannelManagement.getInstance().getNvrDeviceList(did);
    }

    /**
     * 请求NVR的硬盘信息数据
     */
    public void getNvrDiskInfo2(String did) {
        ChannelManagement.getInstance().getNvrDiskInfo(did);
    }
}
