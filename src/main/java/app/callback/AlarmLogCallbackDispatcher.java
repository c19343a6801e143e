/*
 * Relays alarm-log results to a held AlarmLogCallback listener, obtained through a lazily created
 * shared instance; each handler reads the listener once, logs a debug line when logging is on, and
 * forwards the arguments unchanged, doing nothing when none is held.
 */
package app.callback;

import device.AlarmLogInfo;
import listener.AlarmLogCallback;
import logging.Logger;

public class AlarmLogCallbackDispatcher implements AlarmLogCallback{
	private AlarmLogCallback callback = null;
	private static AlarmLogCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	
	public static synchronized AlarmLogCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(AlarmLogCallbackDispatcher.class){
				 instance = new AlarmLogCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	/**
	 * Returns the held listener or null; handlers copy it into a local so the null check and the
	 * call use the same reference.
	 */
	public AlarmLogCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}
	
	@Override
	public void onGetAlarmLogInfo(AlarmLogInfo AlarmLogInfo, boolean nIsSuccess) {
		AlarmLogCallback cb = getCallback();
		if(cb != null){
			if(logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getAlarmLogInfocallback ");
			cb.onGetAlarmLogInfo(AlarmLogInfo, nIsSuccess);
		}
	}

	@Override
	public void onAlarmLogResult(boolean nIsSuccess) {
		AlarmLogCallback cb = getCallback();
		if(cb != null){
			if(logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getAlarmLogInfocallback ");
			cb.onAlarmLogResult(nIsSuccess);
		}
	}
	

}
