/*
 * Holds one scene or device entry. The constructor fills what identifies it (kind, type, channel,
 * delay), and setData later fills the switch, timing, save slot and state. The no-argument form
 * leaves every field 0.
 */
package com.sylato.homecloud.bean;

import logging.Logger;

import java.io.Serializable;

public class SceneOrDevDistinguish implements Serializable{
    private static final long serialVersionUID = 1L;
    public int bSwitch; //(表示撤防布防,不从0开始)
    public int endTime; //操作时间
    public int delayTimeEnable; //（表示是设定触发时间还是实际触发时间）
 public int saveIndex ;
   
    //--------------------------------------------------------------------------
    public int bIndex; // 0标示场景 ，1标示列表
    public int type;              // 当为场景时 表示这是第几个场景   ，当为列表时 表示代表什么类型的设备
    public int channel;   // 每个设备的实际通道
    public int delayTime; // 该设备的延迟触发时间
	public int state;//标示是否可用

    /**
     * Leaves bIndex, type, channel and delayTime untouched, so it can follow the four-argument
     * constructor without undoing it.
     */
    public void setData(int bSwitch, int endTime, int delayTimeEnable, int saveIndex,int state) {
		this.bSwitch = bSwitch;
		this.endTime = endTime;
		this.saveIndex = saveIndex;
		this.delayTimeEnable = delayTimeEnable;
		this.state = state;
	}
    public SceneOrDevDistinguish(int bIndex, int type, int channel, int delayTime) {
		super();
		this.bIndex = bIndex;
		this.type = type;
		this.channel = channel;
		this.delayTime = delayTime;
		Logger.v(getClass().getSimpleName(), "bIndex = " + bIndex + " , type = " + type + " , channel = " + channel + " , delayTime = " + delayTime);
	}

	public SceneOrDevDistinguish() {
		super();
	}
	
}
