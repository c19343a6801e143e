/*
 * Models a room built from a 36-byte device record or from given values: a name, a one-byte index,
 * a protect value, attached device lists and a sortid key. The constructors differ in whether they
 * mask the index and in which sortid they leave, and compareTo sorts rooms by ascending sortid.
 */
package com.sylato.homecloud.bean;

import com.sylato.homecloud.util.StringUtils;

import logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomInfo implements Serializable, Comparable<RoomInfo> {
    private static final long serialVersionUID = 1L;
    /**
     * Starting roomIndex for the name-only constructor and starting sortid for every instance; the
     * no-argument and name-plus-index constructors then overwrite the sortid.
     */
    private static final int ROOMDEFALUTINDEX = 254;
    /**
     * Static, so it switches the info log in the byte-array constructor for all rooms at once; the
     * debug log there is written either way.
     */
    public static boolean isLog = true;
    private int roomIndex = -1;//房间索引
    private String roomName = "其他";//房间名字
    /**
     * The getters return these lists themselves, so a caller's edits change this room; the setters
     * replace them with the caller's own list.
     */
    private List<RoomDeviceInfo> rd = new ArrayList<RoomDeviceInfo>();
    private List<DeviceInfo> di = new ArrayList<DeviceInfo>();
    public int backid = -1;
    public boolean isOpen;
    public boolean isCheck = false;
    private int isProtect;
    public int sortid = ROOMDEFALUTINDEX;//值越小代表显示位置越靠前
    public boolean isHdSelect;
    public boolean isSelect;

    public RoomInfo() {
        super();
        sortid = 255555;//值越小代表显示位置越靠前
    }

    public List<DeviceInfo> getDi() {
        return di;
    }

    public int getIsProtect() {
        return isProtect;
    }

    public List<RoomDeviceInfo> getRd() {
        return rd;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setDi(List<DeviceInfo> di) {
        this.di = di;
    }

    public void setIsProtect(int isProtect) {
        this.isProtect = isProtect;
    }

    public void setRd(List<RoomDeviceInfo> rd) {
        this.rd = rd;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * 使用默认房间索引
     *
     * @param roomName
     */
    public RoomInfo(String roomName) {
        super();
        this.roomIndex = ROOMDEFALUTINDEX;
        this.roomName = roomName;
    }

    public RoomInfo(String roomName, int roomIndex) {
        super();
        // Masked to 0..255, so 300 becomes 44; the three-argument constructor stores its index
        // unmasked.
        this.roomIndex = roomIndex & 0xFF;
        this.roomName = roomName;
        this.isSelect = false;
        sortid = 255555;//值越小代表显示位置越靠前
    }

    public RoomInfo(String roomName, int roomIndex,int sortid) {
        this.roomIndex = roomIndex;
        this.roomName = roomName;
        this.sortid=sortid;
    }

    /**
     * 转换为roominfo对象
     *
     * @param data
     */
    public RoomInfo(byte[] data) {
        super();
        // Shorter input keeps the defaults, roomIndex -1 and sortid 254; a null array throws here.
        if (data.length < 36)
            return;
        // Bytes 0-31 hold the name, byte 32 the index and byte 33 the protect value; bytes 34-35
        // are not read.
        byte[] roomname = new byte[32];
        System.arraycopy(data, 0, roomname, 0, 32);
        // A byte is signed, so it is masked to read a wire value of 0xFE as 254, not -2.
        int index = data[32] & 0xFF;
        roomIndex = index;
        // Not masked, so a byte of 0x80 is stored as -128.
        isProtect = data[33];
        try {
            roomName = StringUtils.getStringFromByte(roomname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLog) {
            Logger.i(getClass().getSimpleName(), "字节数组构造 房间信息: roomName：" + roomName + "   roomIndex =" + index);
        }
        Logger.d("kk", "字节数组构造 房间信息: roomName：" + roomName + "   roomIndex =" + index);
    }

    @Override
//根据索引升序排列
    public int compareTo(RoomInfo another) {
        // Compares sortid only: 3 against 10 gives -1, so the first room sorts earlier.
        if ((sortid - another.sortid) > 0)
            return 1;
        else if ((sortid - another.sortid) < 0)
            return -1;
        return 0;
    }
}
