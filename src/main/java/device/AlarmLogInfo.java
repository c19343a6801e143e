/*
 * Decodes an alarm log record from a byte buffer of at least 41 bytes into sensor index, type,
 * area, a reserved byte, alarm time and a 32-byte name, then logs the parsed values. What follows
 * the name at byte 40 depends on the sensor type byte.
 */
package device;

import com.tutk.IOTC.Packet;
import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

public class AlarmLogInfo {
	byte bSensorIndex;
	byte bSensorType;
	byte bAbsArea;
	byte bReserved;
	byte bActSensorType;
	int dwAlarmTime;
	byte[] cSensorName1 = new byte[32];
	byte[] cDefeneAreaName = new byte[32];

	public AlarmLogInfo(byte[] SensorValueInfo) {
		// Shorter buffers leave every field at its default: zero bytes, zero time and the two
		// 32-byte name arrays zeroed.
		if (SensorValueInfo.length < 41)
			return;
		bSensorIndex = SensorValueInfo[0];
		bSensorType = SensorValueInfo[1];
		bAbsArea = SensorValueInfo[2];
		bReserved = SensorValueInfo[3];
		// Bytes 4 to 7, read little-endian.
		dwAlarmTime = Packet.byteArrayToInt_Little(SensorValueInfo, 4);
		System.arraycopy(SensorValueInfo, 8, cSensorName1, 0, 32);
		// For sensor types other than 30 and 31, byte 40 starts a 32-byte area name, copied only
		// when the buffer reaches 72 bytes; for types 30 and 31 byte 40 is instead a single byte
		// stored in bActSensorType.
		if (bSensorType != 30 && bSensorType != 31) {
			if (SensorValueInfo.length >= 72)
				System.arraycopy(SensorValueInfo, 40, cDefeneAreaName, 0, 32);
		} else
			bActSensorType = SensorValueInfo[40];
		Logger.debug(getClass().getSimpleName(),
				"字节构造报警日志：AlarmLogInfo name:   bSensorIndex =" + bSensorIndex + "  cSensorName1 = "
						+ StringUtils.getStringFromByte(cSensorName1) + "  cDefeneAreaName = "
						+ StringUtils.getStringFromByte(cDefeneAreaName) + "  bSensorType = " + bSensorType
						+ "   dwAlarmTime = " + dwAlarmTime + "  bActSensorType = " + bActSensorType);
	}

}
