/*
 * Splits a 6-byte sensor status record into an id byte, three status bytes and two device state
 * bytes, then logs them as unsigned values.
 */
package device;

import java.io.Serializable;

import logging.Logger;

public class SensorStatusInfo implements Serializable {
	public byte sensorId;
	public int sensorIndex;
	public byte[] statusBytes;
	public byte[] deviceStateBytes;
	public int reserved;
	byte[] extraBytes;

	public SensorStatusInfo(byte[] value) {
		statusBytes = new byte[3];
		deviceStateBytes = new byte[2];
		extraBytes = new byte[2];
		// Nothing in the constructor fills reserved or extraBytes, so they stay -1 and zeroed.
		reserved = -1;
		// Shorter input leaves the arrays zeroed and sensorId 0, with no log.
		if (value.length < 6)
			return;
		sensorId = value[0];
		System.arraycopy(value, 1, statusBytes, 0, 3);
		System.arraycopy(value, 4, deviceStateBytes, 0, 2);
		Logger.debug(
				getClass().getSimpleName(), 
				"返回设备状态信息:  bSensorIndex=" + (sensorId & 0xff) + "      bSensorStatus1: " + (statusBytes[0] & 0xff)+ "       bSensorStatus2:" + (statusBytes[1] & 0xff) + "        bSensorStatus3:"
										+ (statusBytes[2] & 0xff) + "        DeviceState:" + (deviceStateBytes[0] & 0xff) + "        DeviceState:"
										+ (deviceStateBytes[1] & 0xff));
	}

}
