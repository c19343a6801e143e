/*
 * Pairs a device with its trigger delay, an enabled flag and step text, sortable by delay.
 */
package com.sylato.homecloud.bean;

import java.io.Serializable;

public class SceneMapString implements Serializable,
//根据触发时间升序排列
        Comparable<SceneMapString> {
    private static final long serialVersionUID = 1L;

    public RoomDeviceInfo mapdevice;
    public Integer delaytime = 0;//触发时间
    public boolean enable = true; // 启用或禁用设备
    public String message = "";//设置步骤

    @Override
    public int compareTo(SceneMapString another) {
        // Ascending by delaytime; a null delaytime on either side throws NullPointerException.
        return delaytime.compareTo(another.delaytime);
    }
}
