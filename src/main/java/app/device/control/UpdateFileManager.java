/*
 * Singleton that sends or requests a device's update-file information through ChannelManagement;
 * startUpdate packs the version into an 8-byte payload first.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

/**
 * UpdateFileManager - 更新文件管理器
 * 负责设置和获取设备的更新文件信息
 */
public class UpdateFileManager {
    private static UpdateFileManager instance;    // 单例实例

    /**
     * 获取UpdateFileManager单例实例
     * @return UpdateFileManager 实例
     */
    public static synchronized UpdateFileManager getInstance() {
        if (instance == null) {
            synchronized (UpdateFileManager.class) {
                instance = new UpdateFileManager();
            }
        }
        return instance;
    }

    /**
     * 设置更新文件信息
     * @param deviceId 设备ID
     * @param version 写入前4字节（小端）的整数值
     */
    public synchronized void startUpdate(String deviceId, int version) {
        // 创建数据包
        byte[] sendText = new byte[8];
        
        // 将整数转换为小端字节数组并复制到发送缓冲区
        System.arraycopy(
                Packet.intToByteArray_Little(version), 
                0, sendText, 0, 4);
                
        // Only the first four bytes hold the version; the last four stay zero, so the device
        // always receives 8 bytes. Example: version 1 gives 01 00 00 00 00 00 00 00 in
        // little-endian order.
        ChannelManagement.getInstance().setUpdatefileinfo(deviceId, sendText);
    }

    /**
     * 获取更新文件信息
     * @param deviceId 设备ID
     */
    public synchronized void checkUpdate(String deviceId) {
        // Only issues the request; nothing is returned.
        ChannelManagement.getInstance().GetUpdatefileinfo(deviceId);
    }
}
