/*
 * Parses a 40-byte login record: bytes 0 to 4 unpack into 40 boolean flags, bytes 8 to 23 hold the
 * user name and bytes 24 to 39 the password, each 16 bytes turned into a string.
 */
package device;

import com.sylato.homecloud.util.StringUtils;

import java.io.Serializable;

import logging.Logger;

public class LoginInfo  implements Serializable{
	public static int LENGTH = 40;
	boolean[] flags = new boolean[40];
	String name;
	String password;
	private byte[] cUser = new byte[16];
	private byte[] cPass = new byte[16];

	public LoginInfo(byte[] bytes) {
		if (bytes.length < LENGTH)
			return;
		Logger.debug("", "  data0="+(bytes[0]&0xff)+"  data1="+(bytes[1]&0xff)+"  data2="+bytes[2]+"  data3="+bytes[3]);
		// Bit i of byte b becomes flags[b*8+i], least significant bit first; for example a byte 1
		// of 0x05 sets flags 8 and 10.
		for (int b = 0; b < 5; b++) {
			for (int i = 0; i < 8; i++) {
				if (((bytes[b] >>> i) & 1) == 1) {
					flags[b * 8 + i] = true;
				} else {
					flags[b * 8 + i] = false;
				}
			}
		}

		System.arraycopy(bytes, 8, cUser, 0, 16);
		System.arraycopy(bytes, 24, cPass, 0, 16);
		name = StringUtils.getStringFromByte(cUser);
		password = StringUtils.getStringFromByte(cPass);

	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Returns the internal array itself, so a caller's writes change this object.
	 */
	public boolean[] getFlags() {
		return flags;
	}
}
