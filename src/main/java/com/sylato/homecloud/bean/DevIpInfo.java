/*
 * Holds a device's network settings: IP address, subnet mask, gateway and DNS. Each is kept three
 * ways: as four separate parts, one combined int and a string. A DHCP flag and the current link
 * type are kept alongside. Nothing in the class keeps the three forms in agreement, so whoever
 * sets one form must also set the others.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

public class DevIpInfo implements Serializable{
	
	private static final long serialVersionUID = -2634083801148643119L;
	
	public boolean fgDhcp;
	public int ipAddress1;
	public int ipAddress2;
	public int ipAddress3;
	public int ipAddress4;
	public int ipAddress;
	public String ipAddressStr;
	
	public int subNetMask1;
	public int subNetMask2;
	public int subNetMask3;
	public int subNetMask4;
	public int subNetMask;
	public String subNetMaskStr;
	
	public int gateway1;
	public int gateway2;
	public int gateway3;
	public int gateway4;
	public int gateway;
	public String gatewayStr;
	
	public int dns1;
	public int dns2;
	public int dns3;
	public int dns4;
	public int dns;
	public String dnsStr;
	public int iCurLinkType;
	public DevIpInfo(){
		
	}
	
	/**
	 * Copies every numeric field and both fgDhcp and iCurLinkType. It does not copy ipAddressStr,
	 * subNetMaskStr, gatewayStr or dnsStr, which stay null in the new object.
	 */
	public DevIpInfo(DevIpInfo info){
		this.ipAddress = info.ipAddress;
		this.ipAddress1 = info.ipAddress1;
		this.ipAddress2 = info.ipAddress2;
		this.ipAddress3 = info.ipAddress3;
		this.ipAddress4 = info.ipAddress4;
		
		this.subNetMask = info.subNetMask;
		this.subNetMask1 = info.subNetMask1;
		this.subNetMask2 = info.subNetMask2;
		this.subNetMask3 = info.subNetMask3;
		this.subNetMask4 = info.subNetMask4;
		
		this.gateway = info.gateway;
		this.gateway1 = info.gateway1;
		this.gateway2 = info.gateway2;
		this.gateway3 = info.gateway3;
		this.gateway4 = info.gateway4;
		
		this.dns = info.dns;
		this.dns1 = info.dns1;
		this.dns2 = info.dns2;
		this.dns3 = info.dns3;
		this.dns4 = info.dns4;
		
		this.fgDhcp = info.fgDhcp;
		this.iCurLinkType = info.iCurLinkType;
	}
	
}
