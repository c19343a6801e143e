/*
 * Passes room-device results (sensor type, add, delete, room-device entries) straight to a
 * RoomDeviceCallback listener set on the lazily created shared instance, with no logging and no
 * buffering; while no listener is set, every result is dropped.
 */
package app.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.homecloud.bean.RoomDeviceInfo;

import listener.RoomDeviceCallback;

public class RoomDeviceCallbackDispatcher implements RoomDeviceCallback{
	private RoomDeviceCallback callback = null;
	private static RoomDeviceCallbackDispatcher instance = null;
	
	public static synchronized RoomDeviceCallbackDispatcher getInstance(){
		if(instance == null){
			synchronized(RoomDeviceCallbackDispatcher.class){
				instance = new RoomDeviceCallbackDispatcher();
			}
		}
		return instance;
	}
	
	public RoomDeviceCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}

	/**
	 * Replaces the previous listener; null is accepted and makes every handler do nothing.
	 */
	public void setCallback(RoomDeviceCallback callback){
		this.callback = callback;
	}

	@Override
	public void onGetSensorType(AVIOCTRLDEFs.sSensorInfoType paramsSensorInfoType, boolean paramBoolean) {
		// Read once into a local that shadows the field, so the null check and the call use the
		// same reference.
		RoomDeviceCallback callback = getCallback();
		if(callback != null){
			callback.onGetSensorType(paramsSensorInfoType, paramBoolean);
		}
	}

	@Override
	public void onAddRoomDevice(boolean paramBoolean) {
		RoomDeviceCallback callback = getCallback();
		if(callback != null){
			callback.onAddRoomDevice(paramBoolean);
		}
	}

	@Override
	public void onDelRoomDevice(boolean paramBoolean) {
		RoomDeviceCallback callback = getCallback();
		if(callback != null){
			callback.onDelRoomDevice(paramBoolean);
		}
	}

	@Override
	public void onGetRoomDevice(RoomDeviceInfo paramRoomDeviceInfo, boolean paramBoolean) {
		RoomDeviceCallback callback = getCallback();
		if(callback != null){
			callback.onGetRoomDevice(paramRoomDeviceInfo, paramBoolean);
		}
	}
}
