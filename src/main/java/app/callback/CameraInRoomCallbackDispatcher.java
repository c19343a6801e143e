/*
 * Relays camera-in-room results (list entries, add, delete, clear) to a held CameraInRoomCallback
 * listener reached through a lazily created shared instance. Each handler reads the listener once
 * into a local, logs a debug line if logEnabled is set, then forwards the values; with no listener
 * the call does nothing.
 */
package app.callback;

import com.sylato.homecloud.bean.DeviceInfo;

import logging.Logger;
import listener.CameraInRoomCallback;

public class CameraInRoomCallbackDispatcher implements CameraInRoomCallback{
	private CameraInRoomCallback callback = null;
	public static boolean logEnabled = true;
	private static CameraInRoomCallbackDispatcher instance = null;
	
	/**
	 * Synchronized on the class, so the first caller creates the instance and later callers get
	 * the same one; the inner block re-enters the monitor the method already holds.
	 */
	public static synchronized CameraInRoomCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(CameraInRoomCallbackDispatcher.class){
				 instance = new CameraInRoomCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	public CameraInRoomCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}
	
	@Override
	public void onGetCameraInRoomList(DeviceInfo paramDeviceInfo, boolean paramBoolean) {
		CameraInRoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 getCameraInRoomListback ");
			callback.onGetCameraInRoomList(paramDeviceInfo, paramBoolean);
		}
	}

	@Override
	public void onAddCameraInRoom(boolean paramBoolean) {
		CameraInRoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 addCameraInRoomback ");
			callback.onAddCameraInRoom(paramBoolean);
		}
	}

	@Override
	public void onDelCameraInRoom(boolean paramBoolean) {
		CameraInRoomCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 delCameraInRoom ");
			callback.onDelCameraInRoom(paramBoolean);
		}
	}

	// The listener has no separate clear method; the result goes through the add callback
	public void clearCameraInRoom(boolean result) {
		CameraInRoomCallback callback = getCallback();
		if (callback != null) {
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 clearCameraInRoom ");
			// The listener therefore sees a clear result exactly as it sees an add result; only
			// the log line tells them apart.
			callback.onAddCameraInRoom(result);
		}
	}
}
