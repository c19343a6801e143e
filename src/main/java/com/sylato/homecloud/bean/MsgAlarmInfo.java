/*
 * Holds an alarm message with its date text and a numeric alarm time. That time is read only by
 * compareTo, so sorting a list of these puts the latest alarm first.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

public class MsgAlarmInfo implements Serializable,Comparable<MsgAlarmInfo> {

	private static final long serialVersionUID = 1L;
	
	private String message;//消息
	private String date;//日期
	private int dwAlarmTime;

	public String getDate() {
		return date;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Turns an int into its decimal text, so 7 becomes "7".
	 */
	private String getString(int c) {
		StringBuilder sb = new StringBuilder();
		sb.append(c);
		return sb.toString();
	}
	
	public void getTrigerMessage(int type){
    }
	public void setDate(String date) {
		this.date = date;
	}

	public void setDwAlarmTime(int dwAlarmTime) {
		this.dwAlarmTime = dwAlarmTime;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	

	/**
	 * Orders by dwAlarmTime, later times first. Equal times return 0.
	 */
	@Override
	public int compareTo(MsgAlarmInfo event) {
		int a = this.dwAlarmTime;
    	int b = ((MsgAlarmInfo)event).dwAlarmTime;
    	// Compares directly instead of returning b - a, so very large or negative times cannot
    	// overflow. For example, a = 5 and b = 3 returns -1, which places the alarm at 5 before
    	// the one at 3.
    	if ( a > b ) {
    		return -1 ;
    	} else if ( a < b ) {
    		return 1 ;
    	} else {
    		return 0 ;
    	}
	}
	
	public String alarmEventText(int type) {

		String msgString = "";
		switch (type) {
		case 0:
			msgString = "";
			break;
		case 1:
			msgString = "";
			break;

		default:
			break;
		}
		return msgString;
	}
}
