package app.device.callback;

import model.TemperatureThreshold;
import model.PlanInfo;

/**
 * Stream, recording, playback and alarm events for one device, keyed by its UID; status codes are
 * raw ints.
 */
public interface DeviceStateListener {
    void onAlarm(String devUid, int eventType, boolean detected);
    void onStreamCallback(String devUid, PlanInfo callback);
    void onCodec(String devUid, int codec);
    void onRecord(String devUid, int recordState);
    void onFrameInfo(String devUid, TemperatureThreshold frameInfo);
    void onPlayStatus(String devUid, int status);
    void onSnapshot(String devUid, int result);
    void onSeek(String devUid, int offset, int total);
}
