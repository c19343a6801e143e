/*
 * Decodes one 20-byte little-endian scene response record and exposes its fields under two sets of
 * accessor names. Word 0 is the device state, words 4 and 8 the scene and response indexes, bytes
 * 12 and 14 two 16-bit fields for flags and delay, and the word at 16 packs an enable bit, a
 * target index and a state type. The state type is also copied into the inherited
 * sceneReponseType.
 */
package device;

import com.tutk.IOTC.Packet;

import protocol.SceneTargetData;

public class DeviceResponse extends SceneTargetData {
	int sceneIndex;
	byte kind;
	int responseIndex;
	short responseFlags;
	int delaySec;
	int enabled;
	int targetIndex;
	public int stateType;
	String name;
	int deviceState;
	int reserved;

	public DeviceResponse(int index,byte[] data,boolean isScene) {
		// Shorter data leaves every field 0, including the inherited response type.
		if (data.length < 20)
			return;
		// DWORD bIndex;
		sceneIndex = Packet.byteArrayToInt_Little(data, 4);
		// DWORD bResponseIndex;
		responseIndex = Packet.byteArrayToInt_Little(data, 8);
		// uint16_t bResponseFlag;
		responseFlags = (short) (Packet.byteArrayToShort_Little(data, 12) & 0xffff);
		// uint16_t bDelaySec;
		delaySec = Packet.byteArrayToShort_Little(data, 14);

		// int dwDeviceStateInfo
		deviceState = Packet.byteArrayToInt_Little(data, 0);
		// Bits 1 to 17 give the target index, bit 0 the enable flag and bits 18 to 20 the state
		// type; for example the word 0x4000A yields target 5, enabled 0 and state type 1.
		targetIndex = (Packet.byteArrayToInt_Little(data, 16) & 0x3fffe) >> 1;
		 enabled = Packet.byteArrayToInt_Little(data, 16) & 0x1;
		 stateType =  (Packet.byteArrayToInt_Little(data, 16) & 0x1c0000) >> 18;
		sceneReponseType = stateType;

	}

	public int getTargetIndex() {
		return (int) targetIndex;
	}

	public int getEnabled() {
		return (int) enabled;
	}

	/**
	 * Returns an empty string rather than null when name is unset or empty.
	 */
	public String getName() {
		if (name != null && !name.equals("")) {
			return name;
		}
		return "";
	}

	public int getReserved() {
		return reserved;
	}

	public int getDelaySec(int device_index) {
		return delaySec;
	}

	public byte getKind() {
		return kind;
	}

	public int getDeviceState() {
		return deviceState;
	}

	public int getResponseIndex() {
		return responseIndex;
	}

	/**
	 * Holds the 16-bit flags field as read; readType widens it with sign, so a value above 0x7FFF
	 * comes back negative.
	 */
	public short getResponseFlags() {
		return responseFlags;
	}

	public int readDeviceIndex() {
		return responseIndex;
	}

	public String readDeviceName() {
		return getName();
	}

	public int readStatus() {
		return deviceState;
	}

	public int readTabIndex() {
		return targetIndex;
	}

	public int readType() {
		return responseFlags;
	}

	public int readTabType() {
		return kind;
	}

	public int readTime(int deviceIndex) {
		return getDelaySec(deviceIndex);
	}

	public int readEnableEndTime() {
		return enabled;
	}

	public int readEndTime() {
		return reserved;
	}
}
