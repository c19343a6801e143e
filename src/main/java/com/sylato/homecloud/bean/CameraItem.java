/*
 * Pairs a camera name with its connection state, where 1 is STATE_CONNECTED and 0 is
 * STATE_DISCONNECTED.
 */
package com.sylato.homecloud.bean;

public class CameraItem {

    public static final int STATE_CONNECTED = 0x1;
    public static final int STATE_DISCONNECTED = 0x0;
    public int state;
    public String name;

    public CameraItem(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
