/*
 * A room's cameras come as rows with isEnd, alongside separate add and remove results.
 */
package listener;

import com.sylato.homecloud.bean.DeviceInfo;

/**
 * Cameras of a room, one a call, and the results of adding or removing one.
 */
public interface CameraInRoomCallback {
    void onGetCameraInRoomList(DeviceInfo info, boolean isEnd);
    void onAddCameraInRoom(boolean ok);
    void onDelCameraInRoom(boolean ok);
}
