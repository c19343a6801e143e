/*
 * Gives callers one fixed ResultListener through getInstance, whose change, list and result calls
 * reach whatever receiver is registered at the time.
 */
package app.camera.callback;

import java.util.List;

import app.device.callback.ResultListener;

/**
 * Singleton that passes result events on to the listener set with setListener; with none set, every
 * call does nothing.
 */
public class ResultHub implements ResultListener {
    private static ResultHub instance;
    private ResultListener listener = null;

    /**
     * Creation happens once under the class lock; later calls return the stored instance.
     */
    public static synchronized ResultHub getInstance() {
        ResultHub resultHub;
        synchronized (ResultHub.class) {
            if (instance == null) {
                synchronized (ResultHub.class) {
                    instance = new ResultHub();
                }
            }
            resultHub = instance;
        }
        return resultHub;
    }

    /**
     * Null until setListener is first called with a receiver.
     */
    public ResultListener getListener() {
        ResultListener resultListener = this.listener;
        return resultListener != null ? resultListener : null;
    }

    public void setListener(ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override // app.device.callback.ResultListener
    public void onChanged(boolean enabled) {
        // Reading the listener into a local keeps the null check and the call on the same object
        // under concurrent setListener calls.
        ResultListener listener = getListener();
        if (listener != null) {
            listener.onChanged(enabled);
        }
    }

    /**
     * The raw-typed list is forwarded as received, with no copy or element checks.
     */
    @Override // app.device.callback.ResultListener
    public void onListLoaded(List list) {
        ResultListener listener = getListener();
        if (listener != null) {
            listener.onListLoaded(list);
        }
    }

    @Override // app.device.callback.ResultListener
    public void onResult(boolean success, int value) {
        ResultListener listener = getListener();
        if (listener != null) {
            listener.onResult(success, value);
        }
    }
}
