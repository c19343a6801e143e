/*
 * Decodes push notification bytes into a sensor name, index, type, room and display flag.
 */
package com.sylato.homecloud.bean;

import com.sylato.homecloud.util.StringUtils;

public class NoteInfoData 
{
	public String 			cSensorName;
	public byte 			bSensorIndex;	
	public byte 			bSensorType;
	public byte 			bRoomIndex;
	public byte 			fgDisplayPush;	
	public static final int SIZE = 36;
	public int				evenType;

	/**
	 * Needs at least SIZE (36) bytes: bytes 0 to 31 hold the name, followed by index, type, room
	 * and display flag. A shorter array makes arraycopy or the indexing throw.
	 */
	public NoteInfoData(byte[] b){
		evenType = -1;
		byte[] cArmName = new byte[32];
		System.arraycopy(b, 0, cArmName, 0, 32);
		cSensorName = StringUtils.getStringFromByte(cArmName);
		bSensorIndex = b[32];
		bSensorType = b[33];
		bRoomIndex = b[34];
		fgDisplayPush= b[35];
		
		// The mask turns the signed byte into the range 0 to 255 so it can match 0xfd; for
		// example, byte -3 & 0xff gives 253.
		if(0xfd == (bSensorIndex & 0xff)){
			cSensorName = "Motion";
		}else if (0xfc == (bSensorIndex & 0xff)) {
			cSensorName = "PIR";
		}
	}	
	
	// 红外推送数据：b[0] 为事件类型，b[1] 为是否显示推送
	public NoteInfoData(byte[] b, int check){
		evenType = -1;
		
		// b must hold at least two bytes. A b[0] of 0 or 1 matches eP2P_EVENT_PUSH_TYPE_MOTION or
		// eP2P_EVENT_PUSH_TYPE_PIR, and any other value leaves evenType at -1.
		if (b[0] == 1) {
			evenType = 1;
			cSensorName = "PIR";
		}else if (b[0] == 0) {
			evenType = 0;
			cSensorName = "Motion";
		}else {
			cSensorName = "未知";
		}
		
		fgDisplayPush= b[1];
	}
	
	public static class ENUM_ENVIRONMENT_MODE{
		
		public static final int eP2P_EVENT_PUSH_TYPE_MOTION	= 0;
		public static final int eP2P_EVENT_PUSH_TYPE_PIR		= 1;
	}
}
