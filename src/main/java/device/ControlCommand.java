/*
 * Holds an 8-byte sensor control frame built from an index and three state values, or reads those
 * values back from at least 4 received bytes.
 */
package device;

import com.tutk.IOTC.Packet;

public class ControlCommand {
	byte[] bytes;
	public int sensorIndex;
	public int state1;
	public int state2;
	public int state3;

	public ControlCommand(int sensorIndex, int state1, int state2, int state3) {
		bytes = new byte[8];
		bytes[0] = (byte) sensorIndex;
		bytes[1] = (byte) state1;
		// Byte 2 carries state3 and byte 3 stays zero, while bytes 4 to 7 carry state2
		// little-endian; the public fields are left at 0 by this constructor.
		bytes[2] = (byte) state3;

		byte[] c = Packet.intToByteArray_Little(state2);
		System.arraycopy(c, 0, bytes, 4, 4);
	}

	public byte[] getBytes() {
		return bytes;
	}

	public ControlCommand(byte[] value) {
		// Decoding leaves bytes as eight zeros; only the public fields take value's first four
		// bytes.
		bytes = new byte[8];
		if (value.length < 4)
			return;
		sensorIndex = value[0];
		state1 = value[1];
		state2 = value[2];
		state3 = value[3];

	}

}
