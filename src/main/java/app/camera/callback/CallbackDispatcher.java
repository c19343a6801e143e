/*
 * Relays JSON results and success flags to whichever JsonListener was registered last, so callers
 * can hold one fixed dispatcher while the real receiver changes. The single instance is created
 * lazily under a class-wide lock. The receiver is stored in a static field that each setListener
 * call replaces. A callback that arrives while no receiver is set is dropped.
 */
package app.camera.callback;

import app.device.callback.JsonListener;

import org.json.JSONObject;

public class CallbackDispatcher implements JsonListener {
    private static CallbackDispatcher instance;
    /**
     * Static, so every reference to the dispatcher shares one target; passing null to setListener
     * stops forwarding.
     */
    private static JsonListener listener;

    private CallbackDispatcher() {

    }

    public static CallbackDispatcher getInstance() {
        synchronized (CallbackDispatcher.class) {
            if (instance == null) {
                instance = new CallbackDispatcher();
            }
            return instance;
        }
    }

    @Override
    public void onJsonResult(boolean success, JSONObject json) {
        JsonListener listener = getListener();
        if (listener != null)
            listener.onJsonResult(success, json);
    }

    @Override
    public void onSuccess(boolean success) {
        JsonListener listener = getListener();
        if (listener != null) {
            listener.onSuccess(success);
        }
    }

    public JsonListener getListener() {
        if (listener != null) {
            return listener;
        }
        return null;
    }

    public void setListener(JsonListener jsonListener) {
        CallbackDispatcher.listener = jsonListener;
    }
}
