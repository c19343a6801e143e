/*
 * Fans remote-controller query results out to one RemoteControllerCallback listener set through
 * setCallback on the shared instance. Each result arrives with a boolean that the handlers log as
 * isend and pass on untouched; nothing is collected here, unlike RoomCallbackDispatcher, so any
 * assembling of entries is up to the listener. Every handler does nothing when no listener is set.
 */
package app.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomInfo;

import logging.Logger;
import device.TableData;
import listener.RemoteControllerCallback;

public class RemoteControllerCallbackDispatcher implements RemoteControllerCallback {
	private RemoteControllerCallback callback = null;
	private static RemoteControllerCallbackDispatcher instance = null; 
	public static boolean logEnabled = true;
	
	/**
	 * Lazy creation under the class lock; the nested synchronized block re-acquires the monitor
	 * the method already holds, so this method creates at most one instance.
	 */
	public static synchronized RemoteControllerCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(RemoteControllerCallbackDispatcher.class){
				 instance = new RemoteControllerCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	/**
	 * Returns the listener or null; each handler copies it to a local before checking, so the
	 * check and the call use the same reference.
	 */
	public RemoteControllerCallback getCallback(){
		if(callback != null){
			return callback;
		}else {
			return null;
		}
	}

	@Override
	public void onGetDeviceNoStatus(AVIOCTRLDEFs.sSensorInfoType devNoStatus, boolean isend) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback "
						+ "isend = " + isend);
			cb.onGetDeviceNoStatus(devNoStatus, isend);
		}
	}

	@Override
	public void onGetDeviceStatus(AVIOCTRLDEFs.sSensorInfoType devNoStatus, boolean isend) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback "
						+ "isend = " + isend);
			cb.onGetDeviceStatus(devNoStatus, isend);
		}
	}

	/**
	 * The only handler here that forwards without writing a debug line.
	 */
	@Override
	public void onGetRoomDevice(RoomDeviceInfo roomDeviceInfo, boolean isend) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			cb.onGetRoomDevice(roomDeviceInfo, isend);
		}
	}

	@Override
	public void onGetRoom(RoomInfo roomInfo, boolean isend) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getRoomcallback " + "isend = " + isend);
			cb.onGetRoom(roomInfo, isend);
		}
	}

	@Override
	public void onGetCameraInRoomList(DeviceInfo DeviceInfo, boolean isend) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getCameraInRoomListback " + "isend = " + isend);
			cb.onGetCameraInRoomList(DeviceInfo, isend);
		}
	}

	@Override
	public void onGetAllRemoteController(RoomDeviceInfo RoomDeviceInfo, boolean isend) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 GetAllRemoteControler_callback " + "isend = " + isend);
			cb.onGetAllRemoteController(RoomDeviceInfo, isend);
		}
	}

	/**
	 * fileSum is passed through without being logged or checked.
	 */
	@Override
	public void onGetAllTable(TableData tableData, boolean isend, int fileSum) {
		RemoteControllerCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getAllTablecallbackWithRespone " + "isend = " + isend);
			cb.onGetAllTable(tableData, isend, fileSum);
		}
	}

	/**
	 * Replaces the single listener; there is no list, so a second listener displaces the first.
	 */
	public void setCallback(RemoteControllerCallback callback) {
		this.callback = callback;
	}
	
	

}
