/*
 * Passes the delete-all-data success flag to a held DeleteAllDataCallback listener via a lazily
 * created shared instance, with an optional debug line; without a listener the result is dropped.
 */
package app.callback;

import logging.Logger;
import listener.DeleteAllDataCallback;

public class DeleteAllDataCallbackDispatcher implements DeleteAllDataCallback {
	private DeleteAllDataCallback callback = null;
	private static DeleteAllDataCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	public synchronized static DeleteAllDataCallbackDispatcher getInstance(){
		if(instance == null){
			synchronized (DeleteAllDataCallbackDispatcher.class) {
				instance = new DeleteAllDataCallbackDispatcher();
			}
		}
		return instance;
	}
	
	public DeleteAllDataCallback getCallback(){
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}

	@Override
	public void onDelAllData(boolean nIsSuccess) {
		// Read once so the check and the call below see the same listener.
		DeleteAllDataCallback cb = getCallback();
		if (cb != null) {
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 delallDataCallBack");
			cb.onDelAllData(nIsSuccess);
		}
	}

}
