/*
 * Relays room results to a RoomCallback listener and also drives RoomController, which hears from
 * every handler whether or not a listener is set. Room entries from onGetRoom are collected as
 * RoomItem objects in pendingRooms until a call arrives with the flag set, then handed to
 * RoomController in one batch. The list is not synchronized and is shared by all calls on the
 * instance.
 */
package app.callback;

import com.sylato.homecloud.bean.RoomInfo;

import app.camera.callback.RoomController;
import entity.RoomItem;
import logging.Logger;
import listener.RoomCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomCallbackDispatcher implements RoomCallback{
	private RoomCallback callback = null;
	/**
	 * Holds the RoomItems gathered since the last flagged onGetRoom; emptied after each handover.
	 */
	private List pendingRooms;
	public static boolean logEnabled = true;
	
	 /**
	  * Private, so getInstance is the only way to obtain a dispatcher.
	  */
	 private RoomCallbackDispatcher() {
		 this.pendingRooms = new ArrayList();
	 }
	 
	 public static synchronized RoomCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(RoomCallbackDispatcher.class){
				 instance = new RoomCallbackDispatcher();
			 }
		 }
		 return instance;
	 }

	 private static RoomCallbackDispatcher instance = null;
	
	public RoomCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}

	public void setCallback(RoomCallback callback){
		this.callback = callback;
	}

	@Override
	public void onGetRoom(RoomInfo paramRoomInfo, boolean paramBoolean) {
		RoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "\u56de\u8c03 getRoomcallback ");
			callback.onGetRoom(paramRoomInfo, paramBoolean);
		}
		// Rooms are collected until the last one arrives, then handed over together
		if (paramBoolean) {
			// Example: three calls with false add three items; a fourth call with true passes
			// those three, and its own RoomInfo is not added. The clear after the handover starts
			// the next batch empty.
			RoomController.getInstance().onItems(pendingRooms);
			pendingRooms.clear();
		} else {
			// paramRoomInfo must be non-null on this path, since its index and name are read.
			RoomItem localRoomItem = new RoomItem(
					paramRoomInfo.getRoomIndex(),
					paramRoomInfo.getRoomName());
			pendingRooms.add(localRoomItem);
		}
	}

	@Override
	public void onDelRoom(boolean paramBoolean) {
		RoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "\u56de\u8c03 delRoomcallback ");
			callback.onDelRoom(paramBoolean);
		}
		RoomController.getInstance().onSelect(paramBoolean);
	}
	
	@Override
	public void onAddRoom(boolean paramBoolean) {
		RoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "\u56de\u8c03 addRoomcallback ");
			callback.onAddRoom(paramBoolean);
		}
		RoomController.getInstance().onRefresh(paramBoolean);
	}
	
	@Override
	public void onSetRoom(boolean paramBoolean) {
		RoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "\u56de\u8c03 setRoomcallback ");
			callback.onSetRoom(paramBoolean);
		}
		RoomController.getInstance().onLoading(paramBoolean);
	}

}
