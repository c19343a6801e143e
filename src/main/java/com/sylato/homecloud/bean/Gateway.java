/*
 * Groups a gateway's name and uid with the list of devices under it.
 */
package com.sylato.homecloud.bean;

import java.util.ArrayList;
import java.util.List;

public class Gateway {
	private String			name;
	private String 			uid;
	private List<DeviceInfo>	deviceInfoList = new ArrayList<DeviceInfo>();
	
	/**
	 * Returns the stored list itself, so callers that add or remove items change this gateway's
	 * list directly.
	 */
	public List<DeviceInfo> getDeviceInfoList() {
		return deviceInfoList;
	}
	public String getName() {
		return name;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * Replaces the list reference; after a null argument, getDeviceInfoList returns null.
	 */
	public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
		this.deviceInfoList = deviceInfoList;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
