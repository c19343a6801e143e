/*
 * Groups live-stream stop and start, doorbell log requests and doorbell snapshot requests for a
 * device. Each one is a synchronized method on one shared instance and passes the call to
 * ChannelManagement.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;

/**
 * 直播控制
 */
public class LivestreamController {
    private static LivestreamController instance;

    public static synchronized LivestreamController getInstance() {
        if (instance == null) {
            synchronized (LivestreamController.class) {
                instance = new LivestreamController();
            }
        }
        return instance;
    }

    public synchronized void stopAllLivestream(String did) {
        ChannelManagement.getInstance().StopAllPPPPLivestream(did);
    }

    public synchronized void getDoorBellLogs2(String did) {
        // Asks for doorbell logs from time 0 up to now, with now given as epoch seconds cut to an
        // int.
        ChannelManagement.getInstance().getDoorBellLogs(did, 0, (int) (System.currentTimeMillis() / 1000L));
    }

    public synchronized void getDoorBellBitmap2(String did, int jpegIndex) {
        ChannelManagement.getInstance().getDoorBellBitmap(did, jpegIndex);
    }

    /**
     * 请求视频流
     * @param did 设备UID
     */
    public synchronized void startShow2(String did) {
        ChannelManagement.getInstance().startShow(did);
    }
}
