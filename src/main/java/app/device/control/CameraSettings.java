/*
 * Forwards camera configuration reads and writes for one device id to the shared ChannelManagement
 * singleton, which it fetches again on each call. Every method returns void, so any reply comes
 * back through ChannelManagement and not from these methods. All methods except setRecordTimeParam
 * pass their arguments straight through. setRecordTimeParam first writes a little-endian int,
 * chosen by respond_id, into the caller's buffer and then sends that buffer. One instance is
 * created lazily and shared by callers.
 */
package app.device.control;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

public class CameraSettings {
    private static CameraSettings instance;

    /**
     * The method is synchronized, so the null check and creation cannot run twice at once, and
     * callers always get the same single instance.
     */
    public static synchronized CameraSettings getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                instance = new CameraSettings();
            }
        }
        return instance;
    }

    public void formatSd(String did) {
        ChannelManagement.getInstance().FormatSD(did);
    }

    public void getWifiLinkState(String did) {
        ChannelManagement.getInstance().getCurrentWifiLinkState(did);
    }

    public void getDevAdvanceInfo(String did) {
        ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(did);
    }

    public void getDevIpAddress2(String did) {
        ChannelManagement.getInstance().getDevIpAddress(did);
    }

    public void getPushName(String did) {
        ChannelManagement.getInstance().getLoginDevicePushName(did);
    }

    /**
     * respond_id is passed on unchanged and is not checked here.
     */
    public void getRecordTimeParam(String did, int respond_id) {
        ChannelManagement.getInstance().GetRecordTimeParam(did, respond_id);
    }

    public void getWifiApList(String did) {
        ChannelManagement.getInstance().GetListWifiAp(did);
    }

    public void setDstParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetDSTItemParam(did, respond_id);
    }

    public void setEnvironmentModeParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetEnvironmentModeParam(did, respond_id);
    }

    public void setIrParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetIRParam(did, respond_id);
    }

    public void setIrLedParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetIRLedParam(did, respond_id);
    }

    public void setPushName(String did, String pushName) {
        ChannelManagement.getInstance().LogindeviceSetPushName(did, pushName);
    }

    public void setMicParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetMICParam(did, respond_id);
    }

    public void setMotionDetectParam(String did, int respond_id, int threshold) {
        ChannelManagement.getInstance().SetMotiondetectParam(did, respond_id, threshold);
    }

    public void setNewPassword(String did, String password, String newPassWord) {
        ChannelManagement.getInstance().SetNewPasswordParam(did, password, newPassWord);
    }

    public void setOsdItemParam(String did, int respond_id) {
        ChannelManagement.getInstance().SetOSDItemParam(did, respond_id);
    }

    /**
     * respond_id picks the value written into bytes 0–3 of freeSpace: 0 writes 0, 1 writes 7 and 2
     * writes 3, all little-endian. For example, respond_id 1 writes the bytes 07 00 00 00. Any
     * other respond_id leaves the buffer as it is, and the buffer is still sent. freeSpace must
     * hold at least 4 bytes, or arraycopy throws IndexOutOfBoundsException.
     */
    public void setRecordTimeParam(String did, int respond_id, byte[] freeSpace) {
        if (respond_id == 0) {
            System.arraycopy(Packet.intToByteArray_Little(0), 0, freeSpace, 0, 4);
        } else if (respond_id == 1) {
            System.arraycopy(Packet.intToByteArray_Little(7), 0, freeSpace, 0, 4);
        } else if (respond_id == 2) {
            System.arraycopy(Packet.intToByteArray_Little(3), 0, freeSpace, 0, 4);
        }
        // The length sent is always 64, whatever the real size of freeSpace is.
        ChannelManagement.getInstance().SetRecordTimeParam(did, freeSpace, 64);
    }

    /**
     * The forwarded call takes the arguments in a different order: nIsEnableNtp moves from first
     * to last, after nGMTDiff and nIsDayLightSaving.
     */
    public void setTimeZoneParam(String did, int nIsEnableNtp, int nGMTDiff, int nIsDayLightSaving) {
        ChannelManagement.getInstance().SetTimeZoneParam(did, nGMTDiff, nIsDayLightSaving, nIsEnableNtp);
    }

    public void setVideoModeParam(String did, int videoMode) {
        ChannelManagement.getInstance().SetVideoModeParam(did, videoMode);
    }

    public void setSpeakParam(String did, int nVolume) {
        ChannelManagement.getInstance().SetSpeakParam(did, nVolume);
    }

    public void setWifiConnection(String did, String ssid, String psk, int encryptMode, int keyIndex) {
        ChannelManagement.getInstance().SetWifiConnection(did, ssid, psk, encryptMode, keyIndex);
    }
}
