/*
 * Carries a device id and an integer message type.
 */
package listener;

/**
 * A message pushed for a device.
 */
public interface DeviceMessageListener {
    void onDeviceMessage(String devId, int messageType);
}
