/*
 * Sensor types and room devices come as rows with isEnd; adding and removing a device each report
 * one flag.
 */
package listener;

import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;

/**
 * Devices of a room, one a call, and the results of adding or removing one.
 */
public interface RoomDeviceCallback {
    void onGetSensorType(AVIOCTRLDEFs.sSensorInfoType sensorInfo, boolean isEnd);
    void onAddRoomDevice(boolean ok);
    void onDelRoomDevice(boolean ok);
    void onGetRoomDevice(RoomDeviceInfo roomDeviceInfo, boolean isEnd);
}
