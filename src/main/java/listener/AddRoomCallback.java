/*
 * One method reports whether adding a room worked, together with its RoomInfo.
 */
package listener;

import com.sylato.homecloud.bean.RoomInfo;

/**
 * Result of adding a room.
 */
public interface AddRoomCallback {
    void onAddRoomResult(boolean result, RoomInfo roomInfo);
}
