/*
 * Parses a 36-byte security sensor status record into a name, index, room, state and sensor type.
 * It logs the result at debug level when LOG_ENABLED is true and at info level every time.
 */
package device;

import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

/**
 * 返回传感器安防
 *
 */
public class SensorDefenceStatus
{
	private byte[] cDeviceName = new byte[32];
	private String deviceName;
	private byte bDeviceIndex;
	private byte bRoomIndex;
	private int uDeviceState;
	private byte bSensorType;
	/**
	 * Not set by the constructor; stays -1 unless a caller assigns it.
	 */
	public int deviceId = -1;
	public static int LENGTH = 36;
	public static boolean LOG_ENABLED = true;
	public SensorDefenceStatus(byte []value){
		// Short input leaves the name null and all bytes 0, and nothing is logged.
		if(value.length < LENGTH) return;
		System.arraycopy(value,0,cDeviceName,0,32);
		deviceName = StringUtils.getStringFromByte(cDeviceName);
		bDeviceIndex = value[32];
		// Byte 34 holds the state, byte 33 the room and byte 35 the sensor type.
		uDeviceState = value[34];
		bRoomIndex = value[33];
		bSensorType = value[35];
		if(LOG_ENABLED)Logger.debug(getClass().getSimpleName(), "返回安防类设备状态信息:  cDeviceName="+deviceName+"  DeviceIndex:"+bDeviceIndex+"  RoomIndex:"+bRoomIndex+"  DeviceState:"+uDeviceState);
		Logger.info("vv", "返回安防类设备状态信息:  cDeviceName="+deviceName+"  DeviceIndex:"+bDeviceIndex+"  RoomIndex:"+bRoomIndex+"=="+bRoomIndex+"  DeviceState:"+uDeviceState);
	}
	public byte getDeviceIndex( ){
		return bDeviceIndex;
	}
	
	public boolean isActive(){
		
		// The state is a signed byte, so raw values 0x80 to 0xFF read as negative and count as
		// inactive.
		return uDeviceState>0;
	}
	public byte getRoomIndex( ){
		return bRoomIndex;
	}
	public String getDeviceName( ){
		return deviceName;
	}
	public int getDefenceStatus(){
		return uDeviceState;
	}
	public int getSensorType(){
		return bSensorType;
	}

}
