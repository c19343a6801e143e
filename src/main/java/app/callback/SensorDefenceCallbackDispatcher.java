/*
 * Relays sensor defence status to a SensorDefenceCallback listener and feeds SensorController in
 * batches. Each unflagged status becomes a SensorDefenceItem in pendingSensors; a flagged call
 * passes the gathered list to SensorController.onOptions and empties it. Set results go to the
 * listener and to SensorController.onVisible, which is notified even when no listener is set.
 */
package app.callback;

import java.util.ArrayList;
import java.util.List;

import app.camera.callback.SensorController;
import bean.SensorDefenceItem;
import logging.Logger;
import device.SensorDefenceStatus;
import listener.SensorDefenceCallback;

public class SensorDefenceCallbackDispatcher implements SensorDefenceCallback {
	private SensorDefenceCallback callback = null;
	private static SensorDefenceCallbackDispatcher instance = null;
	/**
	 * Items gathered since the last flagged status; created in the constructor and not
	 * synchronized.
	 */
	private List pendingSensors;
	public static boolean logEnabled = true;
	 
	 public static synchronized SensorDefenceCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(SensorDefenceCallbackDispatcher.class){
				 instance = new SensorDefenceCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	 
	 public SensorDefenceCallback getCallback(){
		 if(callback != null){
			 return callback;
		 }else{
			 return null;
		 }
	 }

	 public void setCallback(SensorDefenceCallback callback){
		 this.callback = callback;
	 }
	 
	 /**
	  * Public, so instances besides the one from getInstance can exist, each with its own pending
	  * list.
	  */
	 public SensorDefenceCallbackDispatcher(){
		 super();
		 pendingSensors = new ArrayList();
	 }

	@Override
	public void onGetSensorDefenceStatus(SensorDefenceStatus paramSensorDefenceStatus,
			boolean paramBoolean) {
		SensorDefenceCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 getsAlarmSensorDefenceStatuscallback = " + paramBoolean);
			callback.onGetSensorDefenceStatus(paramSensorDefenceStatus, paramBoolean);
		}
		// Statuses are collected until the last one arrives, then handed over together
		if(paramBoolean){
			SensorController.getInstance().onOptions(pendingSensors);
			pendingSensors.clear();
		}else{
			// Example: a status with device index 4 and room index 2 yields an item with sensor
			// index 4, defence index 2 and flag 1; the status must be non-null on this path.
			SensorDefenceItem localSensorDefenceItem = new SensorDefenceItem();
            localSensorDefenceItem.setSensorIndex(paramSensorDefenceStatus.getDeviceIndex());
			localSensorDefenceItem.setFlag(1);
			localSensorDefenceItem.setDefenceIndex(paramSensorDefenceStatus.getRoomIndex());
			localSensorDefenceItem.setDefenceStatus(paramSensorDefenceStatus.getDefenceStatus());
			localSensorDefenceItem.setSensorType(paramSensorDefenceStatus.getSensorType());
			pendingSensors.add(localSensorDefenceItem);
		}
	}

	@Override
	public void onSetSensorDefenceStatus(boolean paramBoolean) {
		SensorDefenceCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 setsAlarmSensorDefenceStatuscallback = " + paramBoolean);
			callback.onSetSensorDefenceStatus(paramBoolean);
		}
		SensorController.getInstance().onVisible(paramBoolean);
	}
}
