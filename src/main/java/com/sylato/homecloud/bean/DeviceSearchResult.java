/*
 * Records one device found by a search: its UID, IP and port. The no-argument constructor leaves
 * UID and IP null and port 0.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

public class DeviceSearchResult implements Serializable{

	private static final long serialVersionUID = 1L;
	public String UID;
	public String IP;
	private int port;
	
	public DeviceSearchResult(String UID, String IP, int port) {
		this.UID = UID;
		this.IP = IP;
		this.port = port;
	}

	public DeviceSearchResult() {
		super();
	}

}
