package entity;

/**
 * A room of the gateway as RoomCallbackDispatcher hands the room list on. Nothing reads its index
 * or name in this version, so it keeps none.
 */
public class RoomItem {

    public RoomItem(int roomIndex, String roomName) {
    }
}
