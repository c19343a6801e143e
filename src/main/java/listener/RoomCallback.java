/*
 * RoomInfo rows come with an isEnd flag, plus three result flags for delete, add and set.
 */
package listener;

import com.sylato.homecloud.bean.RoomInfo;

/**
 * Rooms, one a call, and the results of deleting, adding and setting one.
 */
public interface RoomCallback {
    void onGetRoom(RoomInfo roomInfo, boolean isEnd);
    void onDelRoom(boolean ok);
    void onAddRoom(boolean ok);
    void onSetRoom(boolean ok);
}
