/*
 * A plain holder of a room's index and name, both public and changeable after construction.
 */
package entity;

/**
 * A room of the gateway as RoomCallbackDispatcher hands the room list on: index and name.
 */
public class RoomItem {
    public int roomIndex;
    public String roomName;

    public RoomItem(int roomIndex, String roomName) {
        this.roomIndex = roomIndex;
        this.roomName = roomName;
    }
}
