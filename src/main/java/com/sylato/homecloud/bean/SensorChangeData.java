/*
 * Decodes a little-endian version snapshot: five list versions, a scene count at offset 20, then
 * one 8-byte index/version pair per scene, gathered into a map keyed by scene index. If the length
 * does not match, the scene entries are skipped and a shared error code is raised instead of
 * throwing. A second constructor fills the nine version fields directly, and Logdata prints them.
 */
package com.sylato.homecloud.bean;

import android.util.Log;

import com.tutk.IOTC.Packet;

import logging.Logger;

import java.io.Serializable;
import java.util.HashMap;

import scene.SceneIndexType;

import app.callback.ErrorMessageCallbackRouter;

public class SensorChangeData implements Serializable {

   
	/**
	 * These four scene-list fields are set only by the nine-argument constructor; the byte-array
	 * constructor leaves them 0.
	 */
	public int LiveSceneList;
	public int SecuritySceneListVersion;
	public int LinkageSceneListVersion;
	public int TimerSceneListVersion;
	public int RoomListVersion;
	public int SensorListVersion;
	public int SubDevListVersion;
	public int IrKeyListVersion;
	public int PresetListVersion;//版本
	byte[] bak = new byte[3];//预留
	public byte result;
	public byte bRand;
    /**
     * Filled only by the byte-array constructor; when a scene index repeats, the last pair read
     * replaces the earlier one.
     */
    public HashMap <Integer,SceneIndexType> bSceneContent = new HashMap<Integer,SceneIndexType>(); // 场景索引

public SensorChangeData(byte[] data,boolean isPush){
	
		this.RoomListVersion =Packet.byteArrayToInt_Little(data, 0);
		this.SensorListVersion = Packet.byteArrayToInt_Little(data, 4);
		this.SubDevListVersion = Packet.byteArrayToInt_Little(data, 8);
		this.IrKeyListVersion = Packet.byteArrayToInt_Little(data, 12);
		this.PresetListVersion = Packet.byteArrayToInt_Little(data, 16);
		int wSceneNs = Packet.byteArrayToInt_Little(data, 20);
		bSceneContent.clear();
		// 每个场景索引占8字节
		if(data.length - 24 - (wSceneNs * 8) == 0){
			for (int i = 0; i < wSceneNs; i++) {
				int startIndex = 24+i*8;
				// The first int is the scene index and the second is its version.
				SceneIndexType mSceneIndexType = new SceneIndexType(Packet.byteArrayToInt_Little(data, startIndex),Packet.byteArrayToInt_Little(data, startIndex+4));
				bSceneContent.put(mSceneIndexType.getSceneIndex(),mSceneIndexType);
				Logger.v(getClass().getSimpleName(), wSceneNs+"=wSceneNs" + "    mSceneIndexType.getDwSceneIndex()=" + mSceneIndexType.getSceneIndex() + "    mSceneIndexType.getDwSceneIndexVersion() =" + mSceneIndexType.getVersion());
			}
		}else{
			Log.e(getClass().getSimpleName(), "数据异常 ："+ "data.length:" + data.length +"wSceneNs:" + wSceneNs + "    data.length - 24 - (wSceneNs * SceneIndexType.size):" + (data.length - 24 - (wSceneNs * 8)));
			// Reports -100001 through the shared router; the map stays empty and the five version
			// fields already read are kept.
			ErrorMessageCallbackRouter.getInstance().onErrorMessage(-100001);
		}
		// isPush changes nothing here; it only appears in this log line.
		Logger.v( getClass().getSimpleName(), "wSceneNs=" + wSceneNs + " isPush = " + isPush + 
				" , LiveSceneList = " + LiveSceneList +
				" , SecuritySceneListVersion = " + SecuritySceneListVersion +  
				" , LinkageSceneListVersion = " + LinkageSceneListVersion +
				" , TimerSceneListVersion = " + TimerSceneListVersion +  
				" , RoomListVersion = " + RoomListVersion +  
				" , SensorListVersion = " + SensorListVersion +
				" , SubDevListVersion = " + SubDevListVersion +  
				" , IrKeyListVersion = " + IrKeyListVersion +
				" , PresetListVersion = " + PresetListVersion);
	}

/**
 * Builds the snapshot from known values; bSceneContent stays empty.
 */
public SensorChangeData(int LiveSceneList, int SecuritySceneListVersion,
                        int LinkageSceneListVersion, int TimerSceneListVersion,
                        int RoomListVersion, int SensorListVersion, int SubDevListVersion,
                        int IrKeyListVersion, int PresetListVersion) {
    super();
    this.LiveSceneList = LiveSceneList;
    this.SecuritySceneListVersion = SecuritySceneListVersion;
    this.LinkageSceneListVersion = LinkageSceneListVersion;
    this.TimerSceneListVersion = TimerSceneListVersion;
    this.RoomListVersion = RoomListVersion;
    this.SensorListVersion = SensorListVersion;
    this.SubDevListVersion = SubDevListVersion;
    this.IrKeyListVersion = IrKeyListVersion;
    this.PresetListVersion = PresetListVersion;
    Logger.v(getClass().getSimpleName(), " isLocationData ----> LiveSceneList = " + LiveSceneList +
            " , SecuritySceneListVersion = " + SecuritySceneListVersion +
            " , LinkageSceneListVersion = " + LinkageSceneListVersion +
            " , TimerSceneListVersion = " + TimerSceneListVersion +
            " , RoomListVersion = " + RoomListVersion +
            " , SensorListVersion = " + SensorListVersion +
            " , SubDevListVersion = " + SubDevListVersion +
            " , IrKeyListVersion = " + IrKeyListVersion +
            " , PresetListVersion = " + PresetListVersion);
}
/**
 * Logs only the nine version fields, not the scene map.
 */
public void Logdata(){
	Logger.v( getClass().getSimpleName(), " Logdata: "+" , LiveSceneList = " + LiveSceneList +
			" , SecuritySceneListVersion = " + SecuritySceneListVersion +  
			" , LinkageSceneListVersion = " + LinkageSceneListVersion +
			" , TimerSceneListVersion = " + TimerSceneListVersion +  
			" , RoomListVersion = " + RoomListVersion +  
			" , SensorListVersion = " + SensorListVersion +
			" , SubDevListVersion = " + SubDevListVersion +  
			" , IrKeyListVersion = " + IrKeyListVersion +
			" , PresetListVersion = " + PresetListVersion);
}
public SensorChangeData() {
	super();
}

}
