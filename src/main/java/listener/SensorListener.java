/*
 * The list methods take one row and isEnd; the others take a success flag.
 */
package listener;

import com.tutk.IOTC.AVIOCTRLDEFs;
import device.SensorStatusInfo;

/**
 * Gateway sensors: lists, one a call, and the results of setting, adding and deleting one.
 */
public interface SensorListener {
    void setDeviceCallback(boolean issucceed);
    void onDeviceNoStatus(AVIOCTRLDEFs.sSensorInfoType sensorInfo, boolean isEnd);
    void onDeviceNoStatusState(AVIOCTRLDEFs.sSensorInfoType sensorInfo, boolean isEnd);
    void addDeviceCallback(boolean issucceed);
    void onDeviceWithStatus(SensorStatusInfo statusInfo, boolean isEnd);
    /**
     * Deletion also passes an index.
     */
    void delDeviceCallback(boolean issucceed, int index);
    void onDeviceWithType(AVIOCTRLDEFs.sSensorInfoType sensorInfo, boolean isEnd);
    /**
     * Two flags: one for the request and one for the update itself.
     */
    void onNetGateLastUpdate(boolean reqSuccess, boolean updateSuccess);
}
