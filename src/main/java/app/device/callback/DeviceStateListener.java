package app.device.callback;

import model.TemperatureThreshold;
import model.PlanInfo;

/**
 * Temperature-detection settings and set results for one device, keyed by its UID; values are raw
 * ints.
 */
public interface DeviceStateListener {
    void onOperatingResult(String devUid, int operationIndex, boolean isSucceed);
    void onMdtWorkTimeInfo(String devUid, PlanInfo planInfo);
    void onMdtWithTimePlanEnable(String devUid, int mdtWithTimePlanEnable);
    void onDetectEnable(String devUid, int detectEnable);
    void onDetectionInfo(String devUid, TemperatureThreshold threshold);
    void onDetectionVolumeEnable(String devUid, int detectionVolumeEnable);
    void onDetectionVolumeValue(String devUid, int volumeValue);
    void onHintSoundLanguage(String devUid, int hintSoundLanguageEnable, int hintSoundLanguage);
}
