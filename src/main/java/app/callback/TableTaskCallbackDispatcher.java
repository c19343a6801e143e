/*
 * Relays table-task add, set, delete and get results to a TableTaskCallback listener set on the
 * shared instance. Each handler reads the listener once, logs a debug line when logEnabled is on,
 * and forwards all arguments in their declared order; when no listener is set, the results are
 * dropped.
 */
package app.callback;

import logging.Logger;
import listener.TableTaskCallback;

public class TableTaskCallbackDispatcher implements TableTaskCallback {
	private TableTaskCallback callback = null;
	private static TableTaskCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	
	/**
	 * Class-synchronized lazy creation; the first call builds the instance, and later calls return
	 * it.
	 */
	public static synchronized TableTaskCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(TableTaskCallbackDispatcher.class){
				 instance = new TableTaskCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	public TableTaskCallback getCallback(){
		if(callback != null){
			return callback;
		}else {
			return null;
		}
	}

	/**
	 * Replaces the single listener; null makes every handler do nothing.
	 */
	public void setCallback(TableTaskCallback callback){
		this.callback = callback;
	}

	@Override
	public void onAddTableTask(boolean nIsSuccess, boolean local_join, int TaskSceneIndex, int mainScene, int SceneIcon, int CurIndex) {
		// Only nIsSuccess and TaskSceneIndex reach the log; local_join, mainScene, SceneIcon and
		// CurIndex are just forwarded.
		TableTaskCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 addTableTaskcallback "+"issucceed=" + nIsSuccess + "    TableType =" + TaskSceneIndex);
			cb.onAddTableTask(nIsSuccess, local_join, TaskSceneIndex, mainScene, SceneIcon, CurIndex);
		}
	}

	@Override
	public void onSetTableTask(boolean nIsSuccess) {
		TableTaskCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 setTableTaskcallback "+"issucceed=" + nIsSuccess);
			cb.onSetTableTask(nIsSuccess);
		}
	}

	@Override
	public void onDelTableTask(boolean nIsSuccess, int SceneIndexT) {
		TableTaskCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 delTableTaskcallback "+"issucceed=" + nIsSuccess+"    CurIndex"+SceneIndexT);
			cb.onDelTableTask(nIsSuccess, SceneIndexT);
		}
	}

	@Override
	public void onGetTableTask(int MainTableIndex, int TaskSceneIndex, boolean isend,
			int TaskProgress) {
		TableTaskCallback cb = getCallback();
		if(cb != null){
			// The log prints TaskProgress after the TableType label; the listener receives it as
			// the fourth argument.
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 getTableTaskcallback "+"主表 mainTableIndex" + "="
								+ MainTableIndex + " 目标场景TaskSceneIndex" + "="
								+ TaskSceneIndex + " 目标表类型TableType" + "="
								+ TaskProgress + "   isend" + "=" + isend);
			cb.onGetTableTask(MainTableIndex, TaskSceneIndex, isend, TaskProgress);
		}
	}

}
