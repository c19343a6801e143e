/*
 * Decodes an environment sensor record: two 32-byte names, then the index, extra and type bytes at
 * 64 to 66, followed by a reading whose layout depends on the type byte. Type 9 adds one state
 * byte, type 7 three little-endian shorts for temperature, humidity and illumination, and type 8
 * one short for the gas ppm value; each is read only when the buffer is long enough, and any other
 * type reads nothing past 66.
 */
package device;

import com.tutk.IOTC.Packet;
import com.sylato.homecloud.util.StringUtils;

import java.io.Serializable;

import logging.Logger;

/**
 * 环境报警器
 *
 */
public class EnvironmentAlarmInfo implements Serializable {
	byte bSensorIndex;
	byte bExtral;
	byte[] cSensorNameBytes;
	byte[] cDefeneAreaNameBytes;
	byte bSensorType;
	public byte bGasState;
	/**
	 * The reading fields keep the raw shorts as received; no scaling is applied here.
	 */
	public short fTemperature;
	public short fHumidity;
	public short fIllumination;
	public short wGasPpmVal;

	public EnvironmentAlarmInfo(byte[] SensorValueInfo) {
		cSensorNameBytes = new byte[32];
		// Both name arrays are created before the length check, so they are never null even for
		// short input.
		cDefeneAreaNameBytes = new byte[32];
		if (SensorValueInfo.length < 67)
			return;
		System.arraycopy(SensorValueInfo, 0, cSensorNameBytes, 0, 32);
		System.arraycopy(SensorValueInfo, 32, cDefeneAreaNameBytes, 0, 32);
		bSensorIndex = SensorValueInfo[64];
		bSensorType = SensorValueInfo[66];
		bExtral = SensorValueInfo[65];
		
		// Lengths are checked per type: type 7 needs 74 bytes to cover the shorts at 68, 70 and
		// 72, so a 70-byte type 7 record leaves all three readings at 0.
		if (bSensorType == 9 && SensorValueInfo.length >= 69) {
			bGasState = SensorValueInfo[68];// 燃气泄漏报警器状态
		} else if (bSensorType == 7 && SensorValueInfo.length >= 74) {
			fTemperature = Packet.byteArrayToShort_Little(SensorValueInfo, 68);
			fHumidity = Packet.byteArrayToShort_Little(SensorValueInfo, 70);
			fIllumination = Packet.byteArrayToShort_Little(SensorValueInfo, 72);
		} else if (bSensorType == 8 && SensorValueInfo.length >= 70) {
			wGasPpmVal = Packet.byteArrayToShort_Little(SensorValueInfo, 68);
		}
		Logger.debug(
				getClass().getSimpleName(),
				"字节构造环境信息：AlarmLogInfo name:   bSensorIndex ="
						+ bSensorIndex 
						+ "  cSensorName1 = "+ StringUtils.getStringFromByte(cSensorNameBytes) 
						+ "  cDefeneAreaName = "	+ StringUtils.getStringFromByte(cDefeneAreaNameBytes)
						+ "  bSensorType = " + bSensorType 
						+ "  wGasPpmVal = "+ wGasPpmVal 
						+ "  bGasState = " + bGasState 
						+ "  fTemperature = "+ fTemperature 
						+ "  fHumidity = " + fHumidity
						+ "  fIllumination = " + fIllumination);
	}
}
