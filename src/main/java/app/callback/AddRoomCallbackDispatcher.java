/*
 * Forwards the add-room result, with its RoomInfo, to a held AddRoomCallback listener through a
 * lazily created shared instance, logging the result first when logging is on; nothing happens
 * when no listener is held.
 */
package app.callback;

import com.sylato.homecloud.bean.RoomInfo;

import logging.Logger;
import listener.AddRoomCallback;

public class AddRoomCallbackDispatcher implements AddRoomCallback {
	private static AddRoomCallbackDispatcher instance = null;
	private AddRoomCallback callback = null;
	/**
	 * Shared by every instance; it only gates the debug line, never the forwarding.
	 */
	public static boolean logEnabled = true;
	
	public static synchronized AddRoomCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(AddRoomCallbackDispatcher.class){
				 instance = new AddRoomCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	public AddRoomCallback getCallback(){
		if(callback != null){
			return callback;
		}else {
			return null;
		}
	}
	
	@Override
	public void onAddRoomResult(boolean result, RoomInfo roomInfo) {
		AddRoomCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 addRoomCallBack result = " + result);
			cb.onAddRoomResult(result, roomInfo);
		}
	}

}
