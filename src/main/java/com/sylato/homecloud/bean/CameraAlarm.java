/*
 * Describes one scheduled camera alarm window: a start and end time of day, plus a type choosing
 * workday or weekends. Identity comes only from a random UUID string set at construction, so
 * equals and hashCode ignore the times. copyFrom lets one alarm take another's schedule while
 * keeping its own identity. AlarmTime converts between an hour and minute pair and a total minute
 * count.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;
import java.util.UUID;

public class CameraAlarm implements Serializable{
	 
	private static final long serialVersionUID = 1L;
	/**
	 * Fresh for each instance, so two alarms with identical times are still unequal unless setId
	 * gives them the same id.
	 */
	private String id = UUID.randomUUID().toString();
	private AlarmTime startTime;
	private AlarmTime endTime;
	private int type;//任务类型
	/**
	 * type starts at 0, so a new alarm counts as TYPE_WORKDAY until setType changes it.
	 */
	public static final int TYPE_WORKDAY = 0;
	public static final int TYPE_WEEKENDS = 1;
	
	/**
	 * Assigns the AlarmTime references rather than copies, so a later setHour or setMinute through
	 * either alarm changes both; id is left untouched.
	 */
	public void copyFrom(CameraAlarm item){
		this.startTime = item.startTime;
		this.endTime = item.endTime;
		this.type = item.type;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CameraAlarm other = (CameraAlarm) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	public AlarmTime getEndTime() {
		return endTime;
	}
	public String getId() {
		return id;
	}
	public AlarmTime getStartTime() {
		return startTime;
	}
	public int getType() {
		return type;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	public void setEndTime(AlarmTime endTime) {
		this.endTime = endTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStartTime(AlarmTime startTime) {
		this.startTime = startTime;
	}
	public void setType(int type) {
		this.type = type;
	}
	public static class AlarmTime implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		private int hour;
		private int minute;
		public AlarmTime(int hour, int minute) {
			this.hour = hour;
			this.minute = minute;
		}
		/**
		 * Splits a total minute count: 90 gives hour 1 and minute 30, and toMinute turns that back
		 * into 90.
		 */
		public AlarmTime(int minute) {
			hour = minute / 60;
			this.minute = minute % 60;
		}
		public int getHour() {
			return hour;
		}
		public int getMinute() {
			return minute;
		}
		public void setHour(int hour) {
			this.hour = hour;
		}
		public void setMinute(int minute) {
			this.minute = minute;
		}
		public int toMinute(){
			return hour * 60 + minute;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(hour<10?"0"+hour:hour+"").append(":");
			sb.append(minute<10?"0"+minute:minute+"");
			return sb.toString();
		}
		
	}
}
