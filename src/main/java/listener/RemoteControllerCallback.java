/*
 * Each method takes one row and an isEnd flag, so a list arrives as repeated calls on a single
 * method. Sensor rows come as AVIOCTRLDEFs.sSensorInfoType, with or without status, and device
 * rows as RoomDeviceInfo.
 */
package listener;

import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import device.TableData;

/**
 * Gateway lists, one row a call: devices, room devices, rooms, cameras, IR keys and scene tables.
 */
public interface RemoteControllerCallback {
    void onGetDeviceNoStatus(AVIOCTRLDEFs.sSensorInfoType sensorInfo, boolean isEnd);
    void onGetDeviceStatus(AVIOCTRLDEFs.sSensorInfoType sensorInfo, boolean isEnd);
    void onGetRoomDevice(RoomDeviceInfo roomDeviceInfo, boolean isEnd);
    void onGetRoom(RoomInfo roomInfo, boolean isEnd);
    void onGetCameraInRoomList(DeviceInfo deviceInfo, boolean isEnd);
    void onGetAllRemoteController(RoomDeviceInfo roomDeviceInfo, boolean isEnd);
    /**
     * Alone among these methods, this one also passes fileSum with each table row.
     */
    void onGetAllTable(TableData tableData, boolean isEnd, int fileSum);
}
