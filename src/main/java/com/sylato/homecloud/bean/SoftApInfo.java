/*
 * Holds an access point SSID plus a fixed label that the constructor always sets.
 */
package com.sylato.homecloud.bean;

/**
 * 接口IfaceGetSoftApInfo 返回的结构体
 */
public class SoftApInfo {
	public String ssid;
	public String myap;// 设置摄像机的配置

	public SoftApInfo(String ssid) {
		super();
		this.ssid = ssid;
		this.myap = "摄像机";
	}

}
