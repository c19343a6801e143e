/*
 * Holds one device entry of a room or scene, built from one of several sources: scene-target
 * records, IR key data, sensor info, a gateway DeviceInfo, or another entry. Each source-specific
 * constructor unpacks packed status words into channel, on/off flags, key or preset markers and
 * delay fields. The 16-bit bStatus keeps a table or channel byte high and a key or status byte
 * low, and getIrTabIndex and getIrKeyIndex read those bytes back. The getMessInfo* methods turn
 * the fields into display lines, and getDelaytimeInSec gives the ordering key that
 * RoomDeviceInfoComparator uses.
 */
package com.sylato.homecloud.bean;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.homecloud.util.DateUtils;
import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import protocol.IrKeyData;
import protocol.SceneTargetData;

/**
 * Serializable is needed by deepClone, which round-trips the object through object streams, so
 * every object held in irKeyList and presetLists must be serializable as well.
 */
public class RoomDeviceInfo implements Serializable,Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set to true only by the int constructor, which marks the all-on or all-off entry.
	 */
	public boolean isAllonOrAlloff=false;
	public boolean isRoom;
	public boolean isSceneSource;
	public int backid = -1;
	public int roomIndex;
	/**随着程序走,每个房间变化*/
	public int deviceIndex;
	public String deviceName;

	
	public int AdapterdeviceType;//设备类，控制OA3屏幕显示
	public int originalType;//原型号
	public int ShowdeviceType=0;//判断界面布局是哪些属性变化,0不变，1根据8个传感器变化，2根据可燃气变化，3根据空气盒子变化

	/**随着时间走,每个时间属性变化**/
	public int deviceState;//窗帘状态 0 停止 1 开  2 关  3 暂停
	public int dimmerValue;//调光器值0到100
	public int curtainValue;//窗帘值0到50,背景音乐音量也是用这个值
	/** 开关的通道 */
	public int channel;
	/** 开关的通道状态 */
	public boolean isOpen;

	/**
	 * Holds a SCENE_REPONSE_TYPE_ENUM value: constructors set 4 for key entries, 3 for presets and
	 * 2 for the all-on/all-off entry.
	 */
	public int stSceneReponseType;
	public boolean isSelect;
	


	//延时
	public int timeDelayHour;
	public int timeDelayMinute;
	public int timeDelaySecond;

	/**开关1....开关2...**/
	public boolean isOpen1;
	public boolean isOpen2;
	public boolean isOpen3;
	public boolean isOpen4;
	
	/**有线**/
	public boolean isPreset = false;
	public boolean isKey = false;
	public int bTabIndex ;
	public int bTabType;	
	/**
	 * Packed status: the high byte carries a table index or channel mask and the low byte carries
	 * a key code or on/off status, as getIrTabIndex and getIrKeyIndex read it.
	 */
	public int bStatus;
	public int second;
	public int keyCode;
	public int randnum;
	
	public int presetIndex;
	public boolean isCollected;
	public int remotebSensorIndex;
	public int blueToothState;
	public int trigSourceTableIndex;
	public List<IRKey> irKeyList;
	public String keyName;
	public String sensorName = "";
	public String tempName;
	public List<RoomDeviceInfo> presetLists;
	
	public int targetIntabIndex;
	
	public int rspSelectSum =1 ;//1表示回应一条信息，与读取名字相关
	
	//有tabname时，加上“－”
	private String tabName = "";
	public int[] uSceneActFlagInfoType = new int[4];
	public String EnvName = "";
	public String EnvName2 = "";
	public boolean isAddtoNetgate = false;
	
	public boolean isGateWay;
	public int fgEnableEndTime;
	public int dwEndTime;
	public boolean isEnvironment = false;
	public int environmentIndex = -1;
	
	/**
	 * Only holds int constants, so the class is never instantiated; code reads them statically.
	 */
	public class SCENE_REPONSE_TYPE_ENUM
	{
		/**场景回应类型 - 传感器*/
		public static final int SCENE_REPONSE_TYPE_SENSOR = 1;
		/**场景回应类型 - 直播场景*/
		public static final int SCENE_REPONSE_TYPE_LIVE_SCENE = 2;
		/**场景回应类型 - 预设*/
		public static final int SCENE_REPONSE_TYPE_PRESET = 3;
		/**场景回应类型 - Home设备*/
		public static final int SCENE_REPONSE_TYPE_HOME_DEV = 4;
		
	}
	
	public class DEVICE_ADAPTERDEVICE_TYPE
	{
		/** 无对应同步APP设备 */
		public static final int NONE_0 = 0;
		/** APP端进度开关类 (调光器) */
		public static final int SWITCH_PROGRESS_1 = 1;
		/** APP端开合性窗帘显示类 (窗帘) */
		public static final int CURTAIN_2 = 2;
		/** APP端跳转界面类(传感器) */
		public static final int JUMP_3 = 3;
		public static final int SWITCH_4 = 4;
		/*假设背景音乐设备型号是7*/
		public static final int SENSOR_TYPE_BGM_7 = 7;
	}
	
	public static final int taskSourceSize = 8;
  
	public RoomDeviceInfo() {
	}

	/** 全开/全关条目 */
	public RoomDeviceInfo(int mode) {
		// The mode argument is not stored; every entry built here looks the same.
		isAllonOrAlloff = true;
		stSceneReponseType = 2;
	}

	/**
	 * Command codes that setBlueToothValue matches against the low status byte, spaced 0x20 apart
	 * in the top three bits.
	 */
	private static final int BACKGROUND_MUSIC_NEXT = 0x20;
	private static final int BACKGROUND_MUSIC_PREV = 0x40;
	private static final int BACKGROUND_MUSIC_PAUSE = 0x60;
	private static final int BACKGROUND_MUSIC_PLAY = 0x80;
	private static final int BACKGROUND_MUSIC_SET_BULETOOTH_MODE = 0xa0;
	private static final int BACKGROUND_MUSIC_SET_TF_CARD_MODE = 0xc0;
	private static final int BACKGROUND_MUSIC_VOLUME_MIN_VALUE = 0x10;
	private static final int BACKGROUND_MUSIC_VOLUME_MAX_VALUE = 0x1f;
	public RoomDeviceInfo(String deviceName, int deviceIndex, int tabIndex, int bStatus, int second, boolean isKey) {
		super();
		this.deviceName = deviceName;
		this.deviceIndex = deviceIndex;
		// Packs tabIndex into the high byte. For example, tabIndex 2 and bStatus 5 give 0x0205
		// (517); bStatus is not masked, so values above 255 overlap the tab byte.
		this.bStatus = tabIndex << 8 | bStatus;
		this.second = second;
		this.isKey = isKey;
		// The delay is kept only in seconds, with hours and minutes left at 0, so
		// getDelaytimeInSec still counts a value such as 90 in full.
		this.timeDelaySecond = second;
	}
	
	/**
	 * Ignores keys and presets, and leaves all fields unchanged when the low byte matches none of
	 * the six codes. For example, status 0x0160 has low byte 0x60, which gives type 27, adapter
	 * type 7 and channel 2.
	 */
	private void setBlueToothValue(int blueToothValue) {
		//预置 和 有线设备 没有蓝牙类型
		if (!isKey && !isPreset) {
			blueToothState = blueToothValue & 0xff;
			switch (blueToothState) {
			case BACKGROUND_MUSIC_NEXT:
				originalType = 27;
				AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SENSOR_TYPE_BGM_7;
				channel = 0;
				break;
			case BACKGROUND_MUSIC_PREV:
				originalType = 27;
				AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SENSOR_TYPE_BGM_7;
				channel = 1;
				break;

			case BACKGROUND_MUSIC_PAUSE:
				originalType = 27;
				AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SENSOR_TYPE_BGM_7;
				channel = 2;
				break;
			case BACKGROUND_MUSIC_PLAY:
				originalType = 27;
				AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SENSOR_TYPE_BGM_7;
				channel = 3;
				break;
			case BACKGROUND_MUSIC_SET_BULETOOTH_MODE:
				originalType = 27;
				AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SENSOR_TYPE_BGM_7;
				channel = 4;
				break;
			case BACKGROUND_MUSIC_SET_TF_CARD_MODE:
				originalType = 27;
				AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SENSOR_TYPE_BGM_7;
				channel = 5;
				break;
			}
		}

	}
    /**
     * 添加摇控设备的时候，条目只有行，没有列
     */
	public RoomDeviceInfo(SceneTargetData refIno, int tableIndex){
		// The table index goes into the high byte of deviceIndex. For example, device 3 in table 1
		// becomes 0x0103.
		deviceIndex = refIno.readDeviceIndex() | (tableIndex << 8);
		deviceName = refIno.readDeviceName();
		isSelect = true;
		bStatus = refIno.readStatus();		
		targetIntabIndex = refIno.readTabIndex();
		
		// Any nonzero status counts as open, including a status that has only high-byte bits set,
		// such as 0x0100.
		if(refIno.readStatus() > 0){
			isOpen = true;
		}
		else{
			isOpen = false;
		}

		// Picks the highest set bit among the low four bits of the high byte. For example, a high
		// byte of 0x05 gives channel 2; with no bit set, channel stays 0.
		int channelMark = (refIno.readStatus()) >> 8 & 0x00ff;
		for (int i = 0; i < 4; i++)
		{
			if((channelMark >> i & 0x01) == 1)
			{
				channel = i;
			}
		}
		
		// Type 20 marks a key entry, which keeps its low byte as keyCode; type 24 marks a preset,
		// which keeps only the low status byte.
		if (refIno.readType() == 20) {
			keyCode = refIno.readStatus() & 0xff;
			bTabType = refIno.readTabType();
			isKey = true;
			if (keyName != null) {
				deviceName += "-" + keyName;
			}
		}
		else if (refIno.readType() == 24){
			isPreset = true;
			bStatus = refIno.readStatus() & 0xff;
		}

		int statusFlag = refIno.readStatus();
		// isOpen1 tests the bit at position channel, while isOpen2 to isOpen4 test fixed bits 1 to
		// 3. For example, status 0x0204 with channel 1 tests bit 1 of 0x04, which gives false.
		isOpen1 = (statusFlag >>> channel & 0x01) == 1 ? true : false;
		isOpen2 = (statusFlag >>> 1 & 0x01) == 1 ? true : false;
		isOpen3 = (statusFlag >>> 2 & 0x01) == 1 ? true : false;
		isOpen4 = (statusFlag >>> 3 & 0x01) == 1 ? true : false;
		
		int time = refIno.readTime(tableIndex);
		// Splits the stored seconds into hour, minute and second; the array is read as three
		// elements.
		int[] times = DateUtils.secToTimeArry(time);		
		timeDelayHour = times[0];
		timeDelayMinute = times[1];
		timeDelaySecond = times[2];
		originalType =  refIno.readType();
		AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SWITCH_4;
		ShowdeviceType = 0;
		
		
		// setBlueToothValue repeats this key/preset test itself.
		if (!isKey && !isPreset) {
			setBlueToothValue(bStatus);
		}
		Logger.debug("", "RoomDeviceInfo deviceIndex:" 
				+ deviceIndex 
				+ "    rdi.deviceName =" 
				+ deviceName
				+ "    rdi.originalType =" 
				+ originalType 
				+ "    rdi.channel =" 
				+ channel
				+ "    rdi.isOpen =" 
				+ isOpen1 
				+ "   deviceIndex.channel = " + ((deviceIndex>>8) & 0x00FF) 
				+ "  targetIntabIndex =" 
				+ targetIntabIndex 
				+ ", status = " 
				+ refIno.readStatus() 
				
				+ ", tabIndex = " 
				+ refIno.readTabIndex() 
				+ ", keyCode = " 
				+ keyCode 
				+ ", tabType = " 
				+ bTabType);
	}
	
	/**
	 * 添加红外按键为设备
	 */
	public RoomDeviceInfo(IrKeyData reSo){
		// Each byte read is masked to 0–255, so sign-extended values become unsigned.
		deviceIndex = reSo.readDeviceIndex() & 0xff;
		bTabIndex = reSo.readTabIndex() & 0xff;
		roomIndex = reSo.readRoomIndex() & 0xff;
		bLastControlIndex = reSo.readRoomIndex() & 0xff;
		bTabType = reSo.readTabType() & 0xff;
		deviceName = reSo.readDeviceName();
		AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.JUMP_3;
		// Type -3 falls outside the ranges tested by the getMessInfo* methods, so with channel 0
		// their state text reads "1路关".
		originalType = -3;
		remotebSensorIndex = reSo.readDeviceIndex() & 0xff;
		channel = 0;
			
		isOpen = false;
		stSceneReponseType = 4;

		isKey = true;
		isSelect = false;
		isOpen1 = false;
		isOpen2 = false;	
		isOpen3 = false;	
		isOpen4 = false;
		ShowdeviceType = 0;
	}
	
	/**
	 * keyName and keyCode are never set here, so the log line shows null and 0 for them.
	 */
	public RoomDeviceInfo(AVIOCTRLDEFs.sSensorInfoType sensorInfo){
		bTabIndex = sensorInfo.tableIndex;
		roomIndex = sensorInfo.getbDefenceIndex();
		bTabType = sensorInfo.getbTabType();
		deviceName = sensorInfo.getNameStr();
		presetIndex = sensorInfo.getbPresetIndex();
		deviceIndex = sensorInfo.getbSensorIndex();
		originalType = -3;
		AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.JUMP_3;
		isCollected = sensorInfo.isCollected;
		remotebSensorIndex = sensorInfo.getbSensorIndex() & 0xff;
		channel = 0;
		tempName = sensorInfo.getNameStr();
		isKey = true;
		stSceneReponseType = 4;
		isOpen = false;
		isSelect = false;
		isOpen1 = false;
		isOpen2 = false;
		isOpen3 = false;
		isOpen4 = false;
		ShowdeviceType = 0;
		String mess = "\n按键:" + keyName 
				+ "   irKey.deviceIndex= " + deviceIndex 
				+ "   irKey.tabIndex=" + bTabIndex 
				+ "   irKey.keyCode=" + keyCode;
		Logger.info(getClass().getSimpleName(), mess);
	}
	
	/**
	 * Gateway entry: it starts with an empty preset list that the caller fills.
	 */
	public RoomDeviceInfo(DeviceInfo info){
		deviceName = info.nickName;
		presetLists = new ArrayList<>();
		AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.JUMP_3;
		isGateWay = true;
	}
	
	/**
	 * Unlike the table-index constructor, this one takes the entry kind from sceneReponseType
	 * rather than readType, and reads its time with index 0.
	 */
	public RoomDeviceInfo(SceneTargetData refIno){
		deviceIndex = refIno.readDeviceIndex();
		deviceName = refIno.readDeviceName();
		isSelect = true;
		bStatus = refIno.readStatus();		
		targetIntabIndex = refIno.readTabIndex();
		stSceneReponseType = refIno.sceneReponseType;		
		int[] times = DateUtils.secToTimeArry(refIno.readTime(0));		
		timeDelayHour = times[0];
		timeDelayMinute = times[1];
		timeDelaySecond = times[2];
		
		// Here only the low status byte decides isOpen, so a status of 0x0100 reads as closed.
		if((bStatus & 0x00FF)>0){
			isOpen = true;
		}
		else{
			isOpen = false;
		}
		
		int channelMark = (bStatus >> 8) & 0x00ff;
		for (int i = 0; i < 4; i++)
		{
			if((channelMark >> i & 0x01) == 1)
			{
				channel = i;
			}
		}
		
		// A Home-device status splits into keyCode (low byte) and bTabIndex (high byte).
		if (refIno.sceneReponseType == SCENE_REPONSE_TYPE_ENUM.SCENE_REPONSE_TYPE_HOME_DEV) {
			keyCode = refIno.readStatus() & 0xff;
			bTabIndex = refIno.readStatus() >>> 8 & 0xff;
			bTabType = refIno.readTabType();
			isKey = true;
			stSceneReponseType = 4;
			if (keyName != null) {
				deviceName += "-" + keyName;
			}
		}
		else if (refIno.sceneReponseType == SCENE_REPONSE_TYPE_ENUM.SCENE_REPONSE_TYPE_PRESET){
			isPreset = true;
			isKey = false;
			stSceneReponseType = 3;
			// Presets and live scenes keep only the low byte, so setBlueToothValue below sees just
			// the status byte.
			bStatus = refIno.readStatus() & 0xff;
		}
		else if(refIno.sceneReponseType == SCENE_REPONSE_TYPE_ENUM.SCENE_REPONSE_TYPE_LIVE_SCENE) {
			isPreset = false;
			isKey = false;
			bStatus = refIno.readStatus() & 0xff;
		}

		
		int statusFlag = refIno.readStatus();
		// isOpen1 is true for any nonzero low byte, without regard to the channel.
		isOpen1 = (statusFlag & 0x00FF)>0 ? true : false;
		isOpen2 = (statusFlag >>> 1 & 0x01) == 1 ? true : false;
		isOpen3 = (statusFlag >>> 2 & 0x01) == 1 ? true : false;
		isOpen4 = (statusFlag >>> 3 & 0x01) == 1 ? true : false;
		originalType =  refIno.readType();
		AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SWITCH_4;
		ShowdeviceType = 0;
		fgEnableEndTime = refIno.readEnableEndTime();
		dwEndTime = refIno.readEndTime();
		// Called without a guard because the method skips keys and presets itself. For example, a
		// live-scene status of 0x80 becomes type 27 with channel 3.
		setBlueToothValue(bStatus);
		Logger.debug("","初始化触发目标  RoomDeviceInfo deviceIndex:" 
				+ deviceIndex 
				+ "    rdi.deviceName =" 
				+ deviceName
				+ "    rdi.originalType =" 
				+ originalType 
				+ "    rdi.channel =" 
				+ channel
				+ "    rdi.isOpen =" 
				+ isOpen1 
				+ "   deviceIndex.channel = " + ((deviceIndex >> 8) & 0x00FF) 
				+ "  targetIntabIndex =" + targetIntabIndex 
				+ ", status = " + refIno.readStatus() 
				+ ", tabIndex = " + refIno.readTabIndex() 
				+ ", keyCode = " + keyCode 
				+ ", tabType = " + bTabType
				+ "   mSceneTargetData.stSceneReponseType="
				+ refIno.sceneReponseType
				+ "   keyName=" + keyName
				+ " , fgEnableEndTime = " + fgEnableEndTime
				+ " , dwEndTime = " + dwEndTime);
	}
	/**
	 * type is stored as AdapterdeviceType as given, with no mapping.
	 */
	public RoomDeviceInfo(int deviceIndex, int roomIndex, String deviceName,int type) {
		super();
		this.deviceIndex = deviceIndex;
		this.roomIndex = roomIndex;
		this.deviceName = deviceName;
		AdapterdeviceType = type;
	}
	/**
	 * The index argument goes to environmentIndex and leaves deviceIndex at 0. isEnvironment is
	 * set to true whatever the argument, and the type argument is not read.
	 */
	public RoomDeviceInfo(int deviceIndex,int roomIndex,String deviceName,int type,boolean isEnvironment){
		this.environmentIndex = deviceIndex;
		this.roomIndex = roomIndex;
		this.deviceName = deviceName;
		this.isEnvironment = true;
		AdapterdeviceType = DEVICE_ADAPTERDEVICE_TYPE.SWITCH_4;
		originalType = 7;
	}
	
	
	
	/**
	 * A null source leaves every field at its default. Fields not copied below, such as bTabType,
	 * presetIndex, tabName, irKeyList and presetLists, also keep their defaults.
	 */
	public RoomDeviceInfo(RoomDeviceInfo item) {
		super();
		if(item == null){
			return;
		}
		
		this.deviceIndex = item.deviceIndex;
		this.roomIndex = item.roomIndex;
		this.deviceName = item.deviceName;
		this.AdapterdeviceType = item.AdapterdeviceType;
		this.originalType = item.originalType;
		this.channel = item.channel;
		this.isOpen = item.isOpen;
		this.stSceneReponseType = item.stSceneReponseType;
		this.dimmerValue = item.dimmerValue;
		this.curtainValue = item.curtainValue;
		this.isSelect = item.isSelect;
		this.timeDelayHour = item.timeDelayHour;
		this.timeDelayMinute = item.timeDelayMinute;
		this.timeDelaySecond = item.timeDelaySecond;
		this.isOpen1 = item.isOpen1;
		this.isOpen2 = item.isOpen2;
		this.isOpen3 = item.isOpen3;
		this.isOpen4 = item.isOpen4;
		this.ShowdeviceType = item.ShowdeviceType;
		this.stSceneReponseType = item.stSceneReponseType;
		this.deviceName = item.deviceName;
		this.deviceIndex = item.deviceIndex;
		this.bStatus = item.bStatus;
		this.sensorName = item.sensorName;
		this.second = item.second;
		this.isKey = item.isKey;
		this.blueToothState = item.blueToothState;
		// Key entries are forced to response type 4 whatever the source held.
		if (this.isKey) {
			this.stSceneReponseType = 4;
		}
		else if (this.isPreset) {
			this.stSceneReponseType = 3;
		}
		this.isPreset = item.isPreset;
		this.bTabIndex = item.bTabIndex;
		this.keyCode = item.keyCode;
		
		this.targetIntabIndex = item.targetIntabIndex;
		this.rspSelectSum = item.rspSelectSum;
		this.fgEnableEndTime = item.fgEnableEndTime;
		this.dwEndTime = item.dwEndTime;
		this.EnvName = item.EnvName;
		this.EnvName2 = item.EnvName2;
		// A zero low byte copies the source's blueToothState. Otherwise setBlueToothValue
		// re-derives it, and that can overwrite originalType, AdapterdeviceType and channel that
		// were copied above.
		if ((bStatus &  0x00FF) == 0) {
			this.blueToothState = item.blueToothState;
		}else {
			this.setBlueToothValue(bStatus);
		}
		
	}

	public void logInfo(){
		Logger.debug("", "RoomDeviceInfo deviceIndex:" 
				+ deviceIndex 
				+ "    rdi.deviceName =" 
				+ deviceName
				+ "    rdi.originalType =" 
				+ originalType 
				+ "    rdi.channel =" 
				+ channel
				+ "    rdi.isOpen =" 
				+ isOpen1 
				+ "  targetIntabIndex =" 
				+ targetIntabIndex
				+ ", status = "
				+ bStatus 
				+ ", keyCode = "
				+ keyCode 
				+ ", tabType = "
				+ bTabType
				+ "   keyName=" + keyName
				+ " , dealyTime = "
				+ getDelaytimeInSec());
	}
	
	/**
	 * Types 3–9 show "布防"/"撤防", type 27 shows no state, and other types show "开"/"关". Keys and
	 * presets return only the indented name.
	 */
	public String getMessInfoNoTime(){
		String mess = "";
		if((originalType >= 3) && (originalType < 10)){
			mess = isOpen1 ? "布防" : "撤防";
		}
		else if(originalType == 27){
			mess = "";
		}
		else{
			mess = isOpen1 ? "开" : "关";
		}		
		
		if (isKey) {
			return "  " + deviceName;
		}
		else if (isPreset) {
 			return "  " + deviceName;
		}
		else{
			return "  " + deviceName + "  " + mess;
		}
	}
	/**
	 * beginTime is added to the delay before formatting. Type 32 labels channels 0–2 as press
	 * kinds; other types label channels 0–3 as "1路" to "4路". A channel outside these ranges leaves
	 * the state text empty.
	 */
	public String getMessInfoTime(int beginTime){
		String mess = "";
		if((originalType >= 3) && (originalType < 10)){
			mess = "";
		}else if(originalType == 32){
			if(channel==0){
				mess = "单击" + (isOpen1 ? "开" : "关");
			}else if(channel==1){
				mess = "双击" + (isOpen1 ? "开" : "关");
			}else if(channel==2){
				mess = "长按" + (isOpen1 ? "开" : "关");
			}
		
		}
		else{
			if(channel == 0){
				mess = "1路" + (isOpen1 ? "开" : "关");
			}
			else if(channel == 1){
				mess = "2路" + (isOpen1 ? "开" : "关");
			}
			else if(channel == 2){
				mess = "3路" + (isOpen1 ? "开" : "关");
			}
			else if(channel == 3){
				mess = "4路" + (isOpen1 ? "开" : "关");
			}
		}
		
		// For example, a delay of 0:01:30 with beginTime 3600 gives 3690 seconds.
		int delayTime = timeDelayHour*3600 + timeDelayMinute*60 + timeDelaySecond + beginTime;
	    
		String time = StringUtils.getLocalTimefromSecWithHDS(delayTime);
		
		if (isKey) {
			return time + "  " + deviceName ;
		}
		else {
			if(originalType == 27)
				mess = "";
			return time + "  " + deviceName + "  " + mess;
		}
	}
	/**
	 * The range here includes type 10, unlike getMessInfoTime. The delay prefix lists only the
	 * nonzero units: 1 h 0 m 5 s gives "   1时5秒延时  " before the name.
	 */
	public String getMessInfo(){
		String mess = "";
		if((originalType >= 3) && (originalType <= 10)){
			mess = "";
		}else{
			
			if(channel == 0){
				mess = "1路" + (isOpen1 ? "开" : "关");
			}
			else if(channel == 1){
				mess = "2路" + (isOpen1 ? "开" : "关");
			}
			else if(channel == 2){
				mess = "3路" + (isOpen1 ? "开" : "关");
			}
			else if(channel == 3){
				mess = "4路" + (isOpen1 ? "开" : "关");
			}
		}
		
		String delaytime = "";
		if(timeDelayHour > 0 ||timeDelayMinute > 0||timeDelaySecond > 0 ){
			delaytime = "   ";
		}
		if(timeDelayHour > 0 ){
			delaytime += timeDelayHour + "时";
		}
		if(timeDelayMinute > 0 ){
			delaytime += timeDelayMinute + "分";
		}
		if(timeDelaySecond > 0 ){
			delaytime += timeDelaySecond + "秒";
		}		
		
		if (isKey) {
			
			return delaytime + "延时  " + deviceName ;
		}
		else {
			return delaytime + "延时  " + deviceName + "  " + mess;
		}
	}
	
	/**
	 * Returns the empty string in every case, whatever keyName holds.
	 */
	public String getKeyname() {
		
		return "";
	}
	
	/**
	 * 获取延迟时间对应的秒数
	 */
	public int getDelaytimeInSec(){
		// For example, 1 h 2 m 3 s gives 3723. RoomDeviceInfoComparator orders entries by this
		// value.
		return timeDelayHour*3600 + timeDelayMinute*60 + timeDelaySecond;
	}

	
	/**
	 * 获取场景设备结束时间（字符串形式）
	 */
	public String getEndTimeStr(){
		
		return StringUtils.secToTime(dwEndTime,true);
	}

	/**
	 * A non-empty name gets a trailing dash, so "A" returns "A-", while the default "" returns "".
	 */
	public String getTabName() {
		if (!"".equals(tabName)) {
			return tabName + "-";
		}else {
			return tabName;
		}
		
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
	
	/**
	 * For example, bStatus 0x0305 gives table 3 and key 5.
	 */
	public int getIrTabIndex(){
		return (bStatus >> 8) & 0x00FF;
	}
	public int getIrKeyIndex(){
		return bStatus&0x00ff;
	}
	public int bLastControlIndex;

	
	/**
	 * Writing the object to a byte stream and reading it back makes a deep copy of everything
	 * reachable. Any exception, such as a non-serializable list element, returns null, so callers
	 * must check for null and cast the result.
	 */
	public Object deepClone() {                  

	    try {
	 
	        // 将对象写到流里
	        ByteArrayOutputStream bo = new ByteArrayOutputStream();
	        ObjectOutputStream oo = new ObjectOutputStream(bo);
	        oo.writeObject(this);
	        // 从流里读出来
	        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
	        ObjectInputStream oi = new ObjectInputStream(bi);
	        return (oi.readObject());

	    } catch (Exception e) {
	        return null;
	    }

	}





}
