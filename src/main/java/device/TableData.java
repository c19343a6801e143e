/*
 * Represents one scene or schedule table entry: a 60-byte header plus a run of 20-byte response
 * records. The parsing constructor reads the little-endian header, caps weekDays by table type,
 * turns each response into a DeviceResponse and then a RoomDeviceInfo, and sorts those with
 * RoomDeviceInfoComparator. For table types 2 and 3 it also builds one SceneOrDevDistinguish per
 * sorted device into sceneDevices. The empty constructor with setName prepares a header to send,
 * and entries order by index.
 */
package device;

import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomDeviceInfoComparator;
import com.sylato.homecloud.bean.SceneOrDevDistinguish;
import com.tutk.IOTC.Packet;
import com.sylato.homecloud.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

public class TableData implements Serializable, Cloneable, Comparable {
	/**
	 * Creates a zeroed 60-byte header buffer; within this class only setName writes into it.
	 */
	public TableData() {
		rawBytes = new byte[DATA_LENGTH];
	}

	public int index;
	public int tabType;
	public byte defenseState;
	public int weekDays;
	public byte week;
	public byte activateSensor;
	public byte channel;
	public byte activateIndex;
	public int dwSec;
	public int flags;
	public int extraFlags;
	/**
	 * Parsing fills only element 0.
	 */
	public int[] sceneActFlags = new int[4];
	byte[] nameBytes = new byte[32];
	public boolean enabled;
	public boolean localMode;
	public int retainedState;
	/**
	 * The parsing constructor stores the caller's array itself, so later changes to it show here.
	 */
	byte[] rawBytes;
	public int responseIndex = -1;
	public int unused = -1;
	/**
	 * Holds SceneOrDevDistinguish objects, while roomDeviceInfos holds the sorted RoomDeviceInfo
	 * objects.
	 */
	public List sceneDevices = new ArrayList();
	private String debugInfo;
	/**
	 * Stays -1 until a parsing constructor with at least 60 header bytes sets it.
	 */
	public int responseCount = -1;
	public boolean flagS = false;
	public boolean flagT = false;
	public static int RESPONSE_SIZE = 20;
	public static boolean LOG_ENABLED = true;
	public List roomDeviceInfos = new ArrayList();
	public List pendingList = new ArrayList();
	public int unusedIndex = -1;
	public static int DATA_LENGTH = 60;

	/**
	 * Four-byte field with the sensor byte first and the other three zero.
	 */
	public byte[] toActivateBytes() {
		byte[] b = new byte[4];
		b[0] = activateSensor;
		return b;
	}

	public byte[] toChannelBytes() {
		byte[] b = new byte[4];
		b[0] = channel;
		return b;
	}

	/**
	 * Caps weekDays in place at 6 for table type 0 and at 9 for type 1 and returns it; for any
	 * other type it returns -1 without changing it. For example type 1 with 12 stores and returns
	 * 9.
	 */
	public int clampedWeekDays() {
		if (tabType == 0) {
			if (weekDays > 6) {
				weekDays = 6;
			}

		} else if (tabType == 1) {
			if (weekDays > 9) {
				weekDays = 9;
			}
		} else {
			return -1;
		}
		return weekDays;
	}

	public String getName() {
		return StringUtils.getStringFromByte(nameBytes);
	}

	public byte getWeek() {
		return week;
	}

	public int getIndex2() {
		return index;
	}

	public byte getDefenseState() {
		return defenseState;
	}

	public int getDelaySec() {
		return dwSec;
	}

	public int getTabType() {
		return tabType;
	}

	public void setWeekDays(int value) {
		weekDays = value;
	}

	public void setIndex(int value) {
		index = value;
	}

	public void setTabType(int value) {
		tabType = value;
	}

	public int getIndex() {
		return index;
	}

	public void setName(String name) {
		// Uses the default charset; only the first 32 bytes reach rawBytes at offset 28, while
		// nameBytes keeps the full encoding.
		nameBytes = name.getBytes();
		// Names of 32 bytes or more copy exactly 32, and 28 plus 32 ends at DATA_LENGTH 60.
		if (nameBytes.length < 32) {
			System.arraycopy(this.nameBytes, 0, this.rawBytes, 28, nameBytes.length);
		} else {
			System.arraycopy(this.nameBytes, 0, this.rawBytes, 28, 32);
		}
	}

	public TableData(byte[] data, byte[] responseData) {
		// Stored before the length check, so short data is still kept while every other field
		// keeps its default.
		this.rawBytes = data;
		if (data.length < DATA_LENGTH)
			return;
		// Header layout: index word at 0, single bytes at 4 to 10, then the delay, flags,
		// extraFlags and sceneActFlags[0] words at 12, 16, 20 and 24, and the name at 28 to 59.
		this.index = Packet.byteArrayToInt_Little(data, 0);
		this.tabType = data[4];
		this.defenseState = data[5];
		this.weekDays = data[6];
		this.week = data[7];
		this.activateSensor = data[8];
		this.channel = data[9];
		this.activateIndex = data[10];
		this.dwSec = Packet.byteArrayToInt_Little(data, 12);

		this.flags = Packet.byteArrayToInt_Little(data, 16);
		this.extraFlags = Packet.byteArrayToInt_Little(data, 20);
		this.sceneActFlags[0] = Packet.byteArrayToInt_Little(data, 24);
		System.arraycopy(data, 28, this.nameBytes, 0, 32);

		// Same caps as clampedWeekDays, except that other table types keep their value.
		if (tabType == 0) {
			if (weekDays > 6) {
				weekDays = 6;
			}

		} else if (tabType == 1) {
			if (weekDays > 9) {
				weekDays = 9;
			}
		}
		channel = data[9];
		this.sceneActFlags[0] = Packet.byteArrayToInt_Little(data, 24);
		// Integer division drops a partial record; for example 45 bytes gives 2 responses and the
		// last 5 bytes are ignored.
		this.responseCount = responseData.length / RESPONSE_SIZE;
		byte[] temp;
		roomDeviceInfos.clear();
		debugInfo = "   bResponseNs=" + responseCount;
		for (int i = 0; i < responseCount; i++) {
			temp = new byte[RESPONSE_SIZE];
			System.arraycopy(responseData, i * RESPONSE_SIZE, temp, 0, RESPONSE_SIZE);
			DeviceResponse backUser = new DeviceResponse(index, temp, true);
			RoomDeviceInfo t = new RoomDeviceInfo(backUser);
			roomDeviceInfos.add(t);
			debugInfo += "  --> bResponeIndex =" + backUser.responseIndex + " , stSceneReponseType = "
					+ t.stSceneReponseType + "   backUser.bDelaySec=" + backUser.delaySec;
		}
		// Sorting happens before scene devices are built, so sceneDevices follow the comparator's
		// order.
		Collections.sort(roomDeviceInfos, new RoomDeviceInfoComparator());
		// Only types 2 and 3 fill sceneDevices; other types leave it empty.
		if (tabType == 2 || tabType == 3) {

			for (RoomDeviceInfo roomDeviceInfo : (List<RoomDeviceInfo>) roomDeviceInfos) {
				SceneOrDevDistinguish scene = new SceneOrDevDistinguish(roomDeviceInfo.deviceIndex,
						roomDeviceInfo.stSceneReponseType, roomDeviceInfo.channel,
						roomDeviceInfo.getDelaytimeInSec());
				scene.setData(roomDeviceInfo.deviceState, roomDeviceInfo.dwEndTime, roomDeviceInfo.fgEnableEndTime,
						roomDeviceInfo.targetIntabIndex, roomDeviceInfo.bStatus);
				sceneDevices.add(scene);

				Logger.log(this.index+" -场景联动 ："+roomDeviceInfo.deviceIndex);
			}
		}
		if (LOG_ENABLED)
			Logger.debug(getClass().getSimpleName(),
					"字节构造场景与内容：SceneTabInfo name:" + StringUtils.getStringFromByte(nameBytes)
							+ "   bIndex =" + this.index + "   dwSec =" + this.dwSec + "   bWeek ="
							+ this.week + "   bTabType =" + this.tabType + "   fgDefenseState ="
							+ this.defenseState + "  bActivateSensorIndex = " + this.activateSensor
							+ "  channel1 = " + this.channel + "  uSceneActFlagInfoType1 = "
							+ this.sceneActFlags[0] + " bResponseNs = " + this.responseCount
							+ debugInfo);
	}

	@Override
	public int compareTo(Object another) {
		// Casts the argument, so comparing with anything other than a TableData throws
		// ClassCastException.
		return compareByIndex((TableData) another);

	}

	/**
	 * Ascending by index; equal indexes give 0.
	 */
	public int compareByIndex(TableData another) {
		if (this.index - another.index > 0) {
			return 1;
		} else if (this.index - another.index < 0) {
			return -1;
		} else {
			return 0;
		}
	}

}
