/*
 * Stores an NVR disk's total space, free space, type and an abnormal flag. The fields have package
 * access as well as getters and setters.
 */
package com.sylato.homecloud.bean;

public class NvrDiskInfo {
	int totalSpace;
	int freeSpace;
	int dType;
	boolean dIsAbnormal;
	public int getFreeSpace() {
		return freeSpace;
	}
	public int getTotalSpace() {
		return totalSpace;
	}
	public int getdType() {
		return dType;
	}
	public boolean isdIsAbnormal() {
		return dIsAbnormal;
	}
	public void setFreeSpace(int freeSpace) {
		this.freeSpace = freeSpace;
	}
	public void setTotalSpace(int totalSpace) {
		this.totalSpace = totalSpace;
	}
	public void setdIsAbnormal(boolean dIsAbnormal) {
		this.dIsAbnormal = dIsAbnormal;
	}
	public void setdType(int dType) {
		this.dType = dType;
	}
	/**
	 * Takes the flag as an int where only 1 sets true, so 0, 2 or -1 all give false.
	 */
	public void setdIsAbnormal(int dIsAbnormal) {
		this.dIsAbnormal = dIsAbnormal == 1 ? true : false;
	}
	
}
