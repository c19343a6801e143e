/*
 * Hands set-security and get-security results straight to a SecurityCallback listener held by a
 * lazily created shared instance, without logging; results are dropped while no listener is set.
 */
package app.callback;

import listener.SecurityCallback;

public class SecurityCallbackDispatcher implements SecurityCallback{
	private SecurityCallback callback = null;
	private static SecurityCallbackDispatcher instance = null;
	
	public static synchronized SecurityCallbackDispatcher getInstance(){
		if(instance == null){
			synchronized (SecurityCallbackDispatcher.class) {
				instance = new SecurityCallbackDispatcher();
			}
		}
		return instance;
	}
	
	public SecurityCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}

	/**
	 * Overwrites the single listener slot; setting null silences both handlers.
	 */
	public void setCallback(SecurityCallback callback){
		this.callback = callback;
	}

	@Override
	public void onSetSecurity(boolean paramBoolean) {
		// The local copy shadows the field so the check and the call see one value.
		SecurityCallback callback = getCallback();
		if(callback != null){
			callback.onSetSecurity(paramBoolean);
		}
	}

	@Override
	public void onGetSecurity(boolean paramBoolean) {
		SecurityCallback callback = getCallback();
		if(callback != null){
			callback.onGetSecurity(paramBoolean);
		}
	}
	
	

}
