/*
 * Holds one camera preset: its index, its name, a switch flag, wDelaySec and a guard flag that
 * starts false.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

public class PresetInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int presetIndex;
	private String presetName;
	private int fgSwitch;
	private int wDelaySec;
	private boolean isGurads = false;
	
	public int getFgSwitch() {
		return fgSwitch;
	}
	public int getPresetIndex() {
		return presetIndex;
	}
	public String getPresetName() {
		// Trims on every read, so the stored name keeps any padding. setPresetName must have been
		// given a non-null name first, or this throws NullPointerException.
		return presetName.trim();
	}
	public int getwDelaySec() {
		return wDelaySec;
	}
	public boolean isGurads() {
		return isGurads;
	}
	public void setFgSwitch(int fgSwitch) {
		this.fgSwitch = fgSwitch;
	}
	public void setGurads(boolean isGurads) {
		this.isGurads = isGurads;
	}
	public void setPresetIndex(int presetIndex) {
		this.presetIndex = presetIndex;
	}
	
	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}
	public void setwDelaySec(int wDelaySec) {
		this.wDelaySec = wDelaySec;
	}
}
