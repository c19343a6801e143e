/*
 * Forwards sensor change data, both fetched and pushed, to a SensorChangeCallback listener set on
 * the shared instance, logging a debug line when logEnabled is on; each handler passes its two
 * SensorChangeData arguments in the order received and does nothing without a listener.
 */
package app.callback;

import com.sylato.homecloud.bean.SensorChangeData;

import logging.Logger;
import listener.SensorChangeCallback;

public class SensorChangeCallbackDispatcher implements SensorChangeCallback{
	private SensorChangeCallback callback = null;
	private static SensorChangeCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	
	public static synchronized SensorChangeCallbackDispatcher getInstance(){
		if(instance == null){
			synchronized(SensorChangeCallbackDispatcher.class){
				instance = new SensorChangeCallbackDispatcher();
			}
		}
		return instance;
	}
	
	/**
	 * Replaces the listener; there is one slot, so a later registration displaces an earlier one.
	 */
	public void setCallback(SensorChangeCallback paramSensorChangeCallback) {
	    this.callback = paramSensorChangeCallback;
	  }
	
	public SensorChangeCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}

	@Override
	public void onGetChangeData(SensorChangeData paramSensorChangeData1, SensorChangeData paramSensorChangeData2) {
		// Reading once keeps the check and the call on the same reference.
		SensorChangeCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 getChangeData");
			callback.onGetChangeData(paramSensorChangeData1, paramSensorChangeData2);
		}		
	}

	@Override
	public void onPushChangeData(SensorChangeData paramSensorChangeData1, SensorChangeData paramSensorChangeData2) {
		SensorChangeCallback callback = getCallback();
		if(callback != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 pushChangeData");
			callback.onPushChangeData(paramSensorChangeData1, paramSensorChangeData2);
		}
	}
}
