/*
 * Relays table create, set, get and delete results to a TableCallback listener set on the lazily
 * created shared instance, logging each when logEnabled is on; with no listener the results are
 * dropped.
 */
package app.callback;

import logging.Logger;
import listener.TableCallback;

public class TableCallbackDispatcher implements TableCallback {
	private TableCallback callback = null;
	private static TableCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	
	/**
	 * Synchronized, so the first call creates the instance and every later call returns it.
	 */
	public static synchronized TableCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(TableCallbackDispatcher.class){
				 instance = new TableCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	public TableCallback getCallback(){
		if(callback != null){
			return callback;
		}else {
			return null;
		}
	}

	/**
	 * Replaces any previous listener; null makes every handler do nothing.
	 */
	public void setCallback(TableCallback callback){
		this.callback = callback;
	}

	@Override
	public void onCreateTable(boolean nIsSuccess, int CurIndex) {
		// Passes the success flag and CurIndex unchanged; both are also written to the log.
		TableCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 createTablecallback  issucceed="+nIsSuccess
						+"  tableindex="+CurIndex);
			cb.onCreateTable(nIsSuccess, CurIndex);
		}
	}

	@Override
	public void onSetTable(boolean nIsSuccess) {
		TableCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 setTablecallback  issucceed="+nIsSuccess);
			cb.onSetTable(nIsSuccess);
		}
	}

	@Override
	public void onGetTable(int TableIndex, boolean isend) {
		// The log line here omits TableIndex and isend; they are only forwarded.
		TableCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getTablecallback ");
			cb.onGetTable(TableIndex, isend);
		}
	}

	@Override
	public void onDelTable(boolean nIsSuccess, int CurIndex) {
		TableCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 delTablecallback  issucceed=" + nIsSuccess + "   CurIndex=" + CurIndex);
			cb.onDelTable(nIsSuccess, CurIndex);
		}
	}

}
