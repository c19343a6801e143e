/*
 * Starts, logs in to and stops peer connections to devices by passing each call to
 * ChannelManagement. loginWithUser registers the camera item first, then starts the connection
 * with an empty server string. connectDevice starts with StartPPPPPlus instead, using a server and
 * NVR flag from the caller. login chooses the NVR or the normal login call from its flag.
 * disconnect stops the connection and then blocks the calling thread for 300 ms.
 */
package app.device.control;

import android.os.SystemClock;

import com.tutk.IOTC.ChannelManagement;

import logging.Logger;

public class ConnectionManager {
    private static ConnectionManager instance;

    /**
     * 启动设备连接
     * @param nick 设备名称
     * @param uid 设备id
     * @param viewAcc 用户名
     * @param viewPwd 密码
     * @param server 服务器
     */
    private void startConnection(String nick, String uid, String viewAcc, String viewPwd, String server) {
        // Blocks the calling thread for 100 ms before the connection is started.
        SystemClock.sleep(100L);
        Logger.log("test", "StartPPPP server:" + server);

        ChannelManagement.getInstance().StartPPPP(nick, uid, viewAcc, viewPwd, server);
    }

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
     * @param nick 设备名称
     * @param uid 设备id
     * @param viewAcc 用户名
     * @param viewPwd 密码
     * @param server 服务器
     * @param isNVR 是否为NVR设备
     */
    public void connectDevice(String nick, String uid, String viewAcc, String viewPwd, String server, boolean isNVR) {
        Logger.log("test", "StartPPPP server:" + server);
        ChannelManagement.getInstance().StartPPPPPlus(nick, uid, viewAcc, viewPwd, server, isNVR);
    }

    public void loginDevice(String did, String username, String password) {
        ChannelManagement.getInstance().loginDevice(did, username, password);
    }

    /**
     * 设备登录，NVR设备使用loginDeviceNVR
     */
    public void login(String did, String username, String password, boolean isNVR) {
        if (isNVR) {
            ChannelManagement.getInstance().loginDeviceNVR(did, username, password);
        } else {
            ChannelManagement.getInstance().loginDevice(did, username, password);
        }
    }

    /**
     * Synchronized on the instance, so two add-then-start sequences cannot interleave.
     * AddCameraItem must run before the connection starts.
     */
    public synchronized void loginWithUser(String nick, String uid, String viewAcc, String viewPwd) {
        ChannelManagement.getInstance().AddCameraItem(nick, uid, viewAcc, viewPwd);
        startConnection(nick, uid, viewAcc, viewPwd, "");
    }

    public void disconnect(String did) {
        ChannelManagement.getInstance().StopPPPP(did);
        Logger.log("test", "stopClient:" + did);
        // Blocks the caller for 300 ms after the stop request, so a reconnect made right away
        // starts after this pause.
        SystemClock.sleep(300L);
    }
}
