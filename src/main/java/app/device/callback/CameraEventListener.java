package app.device.callback;

import java.util.List;

/**
 * Callbacks for camera settings, each keyed by the device UID. The integer codes are passed
 * through unchanged, and their meaning is set by the device protocol.
 */
public interface CameraEventListener {
    void setAlarmEnabled(String devUid, int motionType, boolean enable);
    void setMotionDetect(String devUid, boolean enable, String region);
    void setVideoQuality(String devUid, int quality);
    /**
     * The length is passed separately from the key array, so it may be smaller than the array.
     */
    void sendAesKey(String devUid, byte[] key, int length);
    void setTimeZone(String devUid, int timeZoneHours, int timeZoneMinutes);
    void setSdCardFormat(String devUid, int formatResult);
    void setLedState(String devUid, int ledOn);
    void setBrightness(String devUid, int brightness);
    void setFlipMode(String devUid, boolean flipState, int flipType, int streamType);
    /**
     * The file size is passed separately from the byte array holding the data.
     */
    void sendFileBytes(String devUid, int fileSize, byte[] fileData);
    void setDeviceName(String devUid, String deviceName);
    void setAudioMode(String devUid, int audioMode);
    void setIrCutMode(String devUid, byte first, byte second, byte third, byte fourth);
    void setNightVision(String devUid, boolean nightVision);
    void setWifiInfo(String devUid, byte[] wifiInfo);
    void onNetworkInfo(String devUid, String ipAddress, String subnetMask, String gateway, String dns1, String dns2, String macAddress);
    void setRotation(String devUid, int rotation);
    void onDeviceList(String devUid, List deviceList);
    void setRecordTime(String devUid, int recordTime, int flag);
    void setVolume(String devUid, int volume);
    void setSensitivity(String devUid, int sensitivity);
    void setAlarmSchedule(String devUid, String schedule, int startTime, int endTime);
}
