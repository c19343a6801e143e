/*
 * A serializable holder for one alarm event, filled from constructor arguments, with public fields
 * that callers read and change directly. The constructor stores the event code twice, in eventType
 * and originalEventType, so eventType can later be changed while the first value stays available.
 */
package device;

import java.io.Serializable;

public class AlarmEvent implements Serializable {
	
	public AlarmEvent(String uuid2, String name2, int channel2, String source2, String extra2, int event,
			int alarmtype) {
		uid = uuid2;
		name = name2;
		channel = channel2;
		source = source2;
		eventType = event;
		originalEventType = event;
		extra = extra2;
		alarmDeviceType = alarmtype;
	}

	public String uid;
	public String name;
	public int channel;
	public String source;
	public int eventType;
	public int originalEventType;
	public String extra;
	public int alarmDeviceType;
	/**
	 * Not set by the constructor; stays 0 until a caller assigns it.
	 */
	public long time;
	/**
	 * 是否是高温报警
	 */
	public boolean isHighTemperature = false;
	public float temperature  = 0;

	/**
	 * Builds a tab-separated line of the temperature, time, type and uid fields for logging.
	 */
	public String describe() {
		return "\t temperature:" + temperature + "\t isHighTemperature:" + isHighTemperature + "\t isHighTemperature:"
				+ isHighTemperature + "\t time:" + time + "\t alarmdevicetype:" + alarmDeviceType + "\t eventtype:"
				+ eventType + "\t uid:" + uid;
	}

}
