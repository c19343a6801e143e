/*
 * Forwards the admin set-security push result to a PushSecurityCallback listener registered with
 * setCallback on a lazily created shared instance, writing a debug line first when logEnabled is
 * on.
 */
package app.callback;

import logging.Logger;
import listener.PushSecurityCallback;

public class PushSecurityCallbackDispatcher implements PushSecurityCallback{
	private PushSecurityCallback callback = null;
	private static PushSecurityCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	
	public static synchronized PushSecurityCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(PushSecurityCallbackDispatcher.class){
				 instance = new PushSecurityCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	/**
	 * Replaces any earlier listener; passing null stops further forwarding, since the handler
	 * checks for null.
	 */
	public void setCallback(PushSecurityCallback callback){
		this.callback = callback;
	}
	
	public PushSecurityCallback getCallback(){
		if(callback != null){
			return callback;
		}else {
			return null;
		}
	}

	@Override
	public void onPushAdminSetSecurity(boolean isSuccess) {
		PushSecurityCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 push_admin_setSecurity = " + isSuccess);
			cb.onPushAdminSetSecurity(isSuccess);
		}
	}

}
