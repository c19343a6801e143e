/*
 * Relays scene-item edit, add and delete results to a SceneItemCallback listener set on the shared
 * instance, writing a debug line before each when logEnabled is on and dropping results when no
 * listener is set.
 */
package app.callback;

import logging.Logger;
import listener.SceneItemCallback;

public class SceneItemCallbackDispatcher implements SceneItemCallback {
	private SceneItemCallback callback = null;
	private static SceneItemCallbackDispatcher instance = null;
	public static boolean logEnabled = true;
	
	public static synchronized SceneItemCallbackDispatcher getInstance(){
		 if(instance == null){
			 synchronized(SceneItemCallbackDispatcher.class){
				 instance = new SceneItemCallbackDispatcher();
			 }
		 }
		 return instance;
	 }
	
	public void setCallback(SceneItemCallback callback){
		this.callback = callback;
	}
	
	public SceneItemCallback getCallback(){
		if(callback != null){
			return callback;
		}else {
			return null;
		}
	}

	@Override
	public void onEditSceneItem(boolean isSuccess, int currentIndex) {
		// Arguments reach the listener unchanged; currentIndex is also written to the log.
		SceneItemCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 editSceneItemcallback ,"
						+ "int CurIndex=" + currentIndex);
			cb.onEditSceneItem(isSuccess, currentIndex);
		}
	}

	@Override
	public void onAddSceneItem(boolean isend, int oldIndex, int length, int newIndex) {
		SceneItemCallback cb = getCallback();
		if(cb != null){
			// The log prints oldIndex as CurIndex, newIndex as itemSaveindex and length as
			// itemRandnum, in that order, which differs from the parameter order; the listener
			// still gets the parameters in declared order.
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 addSceneItemcallback "
						+ "isend = " + isend + "   CurIndex=" + oldIndex + "   itemSaveindex="
						+ newIndex + "   itemRandnum=" + length);
			cb.onAddSceneItem(isend, oldIndex, length, newIndex);
		}
	}

	@Override
	public void onDelSceneItem(boolean isSuccess, int currentIndex) {
		SceneItemCallback cb = getCallback();
		if(cb != null){
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(), "回调 delSceneItemcallback "
						+ ",int CurIndex=" + currentIndex);
			cb.onDelSceneItem(isSuccess, currentIndex);
		}
	}

}
