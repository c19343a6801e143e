/*
 * Describes one infrared remote key: its code, display name, learning phase and learning state,
 * and the tab and device index it belongs to. Each constructor sets only its own subset of fields.
 * Fields a constructor skips keep 0, false or null.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

/**
 * 红外键
 */
public class IRKey implements Serializable{

	private static final long serialVersionUID = 3222841038054415870L;
	public String keyName;
	public int keyCode;
	public int learningPhase;
	public boolean isSelect;//学习操作是否完成
	public int rspSelectSum=0;//回应的学习操作是否完成
	public int tabIndex;//标签页
	public int deviceIndex;//档位器
	
	public IRKey(int keyCode, String keyName, int learningPhase) {
		this.keyCode = keyCode;
		this.keyName = keyName;
		this.learningPhase = learningPhase;
	}
	
	public IRKey(int keyCode, String keyName) {
		this.keyCode = keyCode;
		this.keyName = keyName;
	}

	public IRKey(int keyCode, String keyName, int tabIndex, int deviceIndex) {
		super();
		this.keyCode = keyCode;
		this.keyName = keyName;
		this.tabIndex = tabIndex;
		this.deviceIndex = deviceIndex;
	}
	public IRKey() {
		super();
	}
}
