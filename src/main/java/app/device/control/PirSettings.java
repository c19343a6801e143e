/*
 * Sends PIR sensor settings, and the request for the device's setting info, to ChannelManagement
 * for a given device id. One instance is shared by callers.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;

public class PirSettings {
    private static PirSettings instance;

    public static synchronized PirSettings getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                instance = new PirSettings();
            }
        }
        return instance;
    }

    /**
     * 请求设备设置信息
     */
    public void getSettingInfo(String did) {
        ChannelManagement.getInstance().getSettingInfomation(did);
    }

    /**
     * 设置PIR灵敏度
     */
    public void setPirSensitiveLevel(String did, int level, int perid) {
        // The third argument is fixed at 0. perid is narrowed to short, so values outside
        // -32768..32767 wrap around; for example, 40000 becomes -25536.
        ChannelManagement.getInstance().setPIRSensitiveLever(did, level, 0, (short) perid);
    }

    public void setPirParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetPIRParam(did, respond_id);
    }

    public void setPirSensitivity(String did, int sensitivity) {
        ChannelManagement.getInstance().setPirSensitive(did, sensitivity);
    }
}
