package app.device.control;

import android.os.SystemClock;

import com.tutk.IOTC.ChannelManagement;

import logging.Logger;

public class ConnectionManager {
    private static ConnectionManager instance;

    /**
     * 启动设备连接
     * @param did 设备id
     * @param username 用户名
     * @param password 密码
     * @param contact_id 联系人id
     * @param server 服务器
     */
    private void startConnection(String did, String username, String password, String contact_id, String server) {
        // Waits 100 ms before every connection start, which also blocks the calling thread.
        SystemClock.sleep(100L);
        Logger.log("test", "StartPPPP server:" + server);
        // 长度达到12时只保留前11个字符
        if (contact_id.length() >= 12) {
            contact_id = contact_id.substring(0, 11);
        }

        ChannelManagement.getInstance().StartPPPP(did, username, password, contact_id, server);
    }

    /**
     * The method itself is synchronized, so the inner block adds no further exclusion; exactly one
     * instance exists per process.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                instance = new ConnectionManager();
            }
        }
        return instance;
    }

    /**
     * 远程登录
     * @param did 设备id
     * @param username 用户名
     * @param password 密码
     * @param contact_id 联系人id
     * @param server 服务器
     * @param isNVR 是否为NVR设备
     */
    public void startConnectionPlus(String did, String username, String password, String contact_id, String server, boolean isNVR) {
        // Unlike startConnection, this path has no 100 ms pause before starting.
        Logger.log("test", "StartPPPP server:" + server);
        // Same 11-character cap as startConnection; keep both in step if the limit changes.
        if (contact_id.length() >= 12) {
            contact_id = contact_id.substring(0, 11);
        }
        ChannelManagement.getInstance().StartPPPPPlus(did, username, password, contact_id, server, isNVR);
    }

    public void loginDevice2(String did, String username, String password) {
        ChannelManagement.getInstance().loginDevice(did, username, password);
    }

    /**
     * 设备登录，NVR设备使用loginDeviceNVR
     */
    public void loginDeviceMaybeNvr(String did, String username, String password, boolean isNVR) {
        if (isNVR) {
            ChannelManagement.getInstance().loginDeviceNVR(did, username, password);
        } else {
            ChannelManagement.getInstance().loginDevice(did, username, password);
        }
    }

    /**
     * Registers the camera first, then connects with an empty server string; the order puts the
     * item in place before StartPPPP runs.
     */
    public synchronized void addCamera(String did, String username, String password, String contact_id) {
        ChannelManagement.getInstance().AddCameraItem(did, username, password, contact_id);
        startConnection(did, username, password, contact_id, "");
    }

    /**
     * Sleeps 300 ms after stopping, so a caller that reconnects at once gets that gap.
     */
    public void stopConnection(String did) {
        ChannelManagement.getInstance().StopPPPP(did);
        Logger.log("test", "stopClient:" + did);
        SystemClock.sleep(300L);
    }
}
