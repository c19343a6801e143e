/*
 * Reads a flag byte, an unsigned time byte and a little-endian id from a record of at least 8
 * bytes, with shorter input leaving all three at 0; entries sort by id, highest first.
 */
package device;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

public class TimedEntry implements Serializable,Comparable {

	private int time;
	private int id;
	private byte flag;
	private String label = "";
	/**
	 * Never set by parsing; only setState changes it.
	 */
	private int state;

	public TimedEntry(byte[] data) {
		if (data.length < 8)
			return;
		flag = data[0];
		// Masked to the range 0 to 255.
		time = data[1] & 0xff;
		id = Packet.byteArrayToInt_Little(data, 4);

	}

	public int compareByTime(TimedEntry another) {

		// Descending by id, so id 5 sorts before id 3.
		if (this.id - another.id > 0) {
			return -1;
		} else if (this.id - another.id < 0) {
			return 1;
		} else {
			return 0;
		}
	}

	public int getTime() {
		// Returns id, not the time field.
		return id;
	}

	public int getState() {
		return this.state;
	}

	@Override
	public int compareTo(Object another) {
		return compareByTime((TimedEntry) another);
	}

	public void setState(int state) {
		this.state = state;
	}

}
