/*
 * Parses a camera record into four 32-byte text fields, in the order uid, ipc name, name and key,
 * followed by room and camera index bytes at offsets 128 and 129, and logs them while log_enabled
 * is true. The getters only return the parsed values.
 */
package device;

import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

public class CameraInRoom {
	boolean log_enabled = true;
	String name;
	String key;
	String uid;
	String ipcName;
	int roomIndex;
	int cameraIndex;

	public CameraInRoom(byte[] Date) {
		// Under 132 bytes nothing is read, so every string stays null and both indexes stay 0.
		if (Date.length < 132)
			return;
		byte[] Rcameraname = new byte[32];
		System.arraycopy(Date, 0, Rcameraname, 0, 32);
		uid = StringUtils.getStringFromByte(Rcameraname);
		// A fresh buffer for the second field; the later fields reuse it, which works because each
		// copy overwrites all 32 bytes.
		Rcameraname = new byte[32];
		
		System.arraycopy(Date, 32, Rcameraname, 0, 32);
		ipcName = StringUtils.getStringFromByte(Rcameraname);
		System.arraycopy(Date, 64, Rcameraname, 0, 32);
		name = StringUtils.getStringFromByte(Rcameraname);
		System.arraycopy(Date, 96, Rcameraname, 0, 32);
		key = StringUtils.getStringFromByte(Rcameraname);
		// Java bytes are signed, so a stored index above 127 comes back negative.
		roomIndex = Date[128];
		cameraIndex = Date[129];
		if (log_enabled)
			Logger.debug("", "CameraInRoom:    name :" + name + "    IPcname :" + ipcName + "    key :" + key + "   Uid :"+uid+"  uRoomIndex="+roomIndex);

	}

	public String getIpcName() {
		return ipcName;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getCameraIndex() {
		return cameraIndex;
	}

	public String getUid() {
		return uid;
	}

	public int getRoomIndex() {
		return roomIndex;
	}

}
