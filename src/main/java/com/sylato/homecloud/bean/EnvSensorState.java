/*
 * Plain holder for one environment sensor's room, index, type, name and data words. Its fields
 * have package access, so only code in this package can set them.
 */
package com.sylato.homecloud.bean;

public class EnvSensorState 
{
	byte 				bRoomIndex;	//0xFF:means no sensor
	String 				cDefenceAreaName;

	byte 				bSensorIndex;
	byte 				bSensorType;	
	String 				cSensorName;
	
	short 				sData0;			//当前数值值（相对则为阀值）
	short 				wData1;			//设置开关值(warning,0代表超过阀值报警，1代表低于阀值报警)
	short 				wData2;
	short				wBak;
	byte 				bBak;
}
