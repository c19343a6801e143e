/*
 * Holds one event log entry: a save index, a sensor type and option, a name, and three sensor id
 * numbers, each with its own getter and setter. No field is checked or derived, so every value
 * comes back exactly as it was set.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

/**
 * 事件
 */
public class EventLogBean implements Serializable
{
	private int infosaveindex;
	private int sensortype;
	private int sensoeroption;
	private String jname;
	private int sensorid1;
	private int sensorid2;
	private int sensorid3;
    /**
     * Leaves every int field at 0 and jname null until the setters are called.
     */
    public EventLogBean(){
    	
    }
	public int getInfosaveindex() {
		return infosaveindex;
	}
	public String getJname() {
		return jname;
	}
	public int getSensoeroption() {
		return sensoeroption;
	}
	public int getSensorid1() {
		return sensorid1;
	}
	public int getSensorid2() {
		return sensorid2;
	}
	public int getSensorid3() {
		return sensorid3;
	}
	public int getSensortype() {
		return sensortype;
	}
	public void setInfosaveindex(int infosaveindex) {
		this.infosaveindex = infosaveindex;
	}
	public void setJname(String jname) {
		this.jname = jname;
	}
	public void setSensoeroption(int sensoeroption) {
		this.sensoeroption = sensoeroption;
	}
	public void setSensorid1(int sensorid1) {
		this.sensorid1 = sensorid1;
	}
	public void setSensorid2(int sensorid2) {
		this.sensorid2 = sensorid2;
	}
	public void setSensorid3(int sensorid3) {
		this.sensorid3 = sensorid3;
	}
	public void setSensortype(int sensortype) {
		this.sensortype = sensortype;
	}
}
