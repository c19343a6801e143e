/*
 * Parses a 40-byte device status record: a 32-byte name, index and type bytes at 32 and 33, a
 * little-endian state word at 34 and a room byte at 38, then logs them when LOG_ENABLED is true.
 */
package device;

import com.tutk.IOTC.Packet;
import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

public class DeviceStateInfo {
	private byte[] cDeviceName = new byte[32];
	private String deviceName;
	private byte bDeviceIndex;
	private byte DeviceType;
	private byte bRoomIndex;
	private int uDeviceState;
	/**
	 * The constructor checks the literal 40 rather than reading this field.
	 */
	public static int LENGTH = 40;
	public static boolean LOG_ENABLED = true;
	public DeviceStateInfo(byte[] value) {
		// Shorter input leaves the name null and all numbers zero.
		if(value.length < 40) return;
		System.arraycopy(value,0,cDeviceName,0,32);
		deviceName = StringUtils.getStringFromByte(cDeviceName);
		bDeviceIndex = value[32];
		DeviceType = value[33];
		uDeviceState = Packet.byteArrayToInt_Little(value, 34);
		bRoomIndex = value[38];
		if(LOG_ENABLED)Logger.debug( getClass().getSimpleName(), "返回设备状态信息:  cDeviceName="+deviceName+
		"  DeviceIndex:"+bDeviceIndex+
		"  RoomIndex:"+bRoomIndex+
		"  DeviceState:"+uDeviceState+
		"   DeviceType="+DeviceType);
	}

}
