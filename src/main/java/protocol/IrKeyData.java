/*
 * Read-only view: implementations supply each value through a read method, and nothing is stored
 * here.
 */
package protocol;

/**
 * An infrared key as a gateway reports it: its device, table, room, table type and name.
 */
public interface IrKeyData {
    int readDeviceIndex();

    int readTabIndex();

    int readRoomIndex();

    int readTabType();

    String readDeviceName();
}
