/*
 * Callbacks that report a camera's settings and states, each keyed by the device UID string.
 * Values arrive as raw ints, bytes, strings or untyped lists, along with per-operation success
 * flags.
 */
package app.device.callback;

import java.util.List;

public interface CameraEventListener {
    /**
     * The success flag applies to the operation identified by operationIndex.
     */
    void onOperatingResult(String devUid, int operationIndex, boolean isSucceed);
    void onIpInfo(String devUid, boolean isConnected, String ip);
    void onFlipMode(String devUid, int flipMode);
    /**
     * The length is passed separately from the record array, so it may be smaller than the array.
     */
    void onRecordConfig(String devUid, byte[] data, int length);
    void onSdCardInfo(String devUid, int availableMB, int totalMB);
    void onTimeZone(String devUid, int timeZone);
    void onEnvMode(String devUid, int envMode);
    void onIrCutMode(String devUid, int irCutMode);
    /**
     * Whether the feature is supported is reported separately from the validity and sensitivity
     * values.
     */
    void onMotionDetection(String devUid, boolean isSupport, int validity, int sensitivity);
    /**
     * The reply's command type is passed separately from the byte array holding the reply.
     */
    void onCommandResponse(String devUid, int type, byte[] data);
    void onDeviceName(String devUid, String deviceName);
    void onRecordMode(String devUid, int recordMode);
    /**
     * The four attributes are signed Java bytes, so values above 127 read as negative unless
     * masked with 0xFF.
     */
    void onCscAttrCtrlInfo(String devUid, byte brightness, byte contrast, byte sharpness, byte denoise);
    void onSupportResult(String devUid, boolean isSupport);
    void onColorLedHSV(String devUid, byte[] ledParams);
    /**
     * The six version strings are passed by position, so callers and implementations must keep
     * this parameter order.
     */
    void onVersionInfo(String devUid, String drivers, String hardwareVersion, String bootVersion, String kernelVersion, String systemVersion, String firmwareVersion);
    void onIrLedMode(String devUid, int irLedMode);
    /**
     * The Wi-Fi list is a raw List, so its element type is not checked at compile time.
     */
    void onWifiList(String devUid, List wifiInfoList);
    void onBrightnessContrast(String devUid, int brightness, int contrast);
    void onDstEnable(String devUid, int dstEnable);
    void onOsdEnable(String devUid, int osdEnable);
    void onWifiStatus(String devUid, String ssid, int state, int signal);
}
