/*
 * An alarm log listing comes as per-record calls, then one final result.
 */
package listener;

import device.AlarmLogInfo;

/**
 * Alarm log records, one a call, and the end of the listing.
 */
public interface AlarmLogCallback {
    void onGetAlarmLogInfo(AlarmLogInfo info, boolean isSuccess);
    void onAlarmLogResult(boolean isSuccess);
}
