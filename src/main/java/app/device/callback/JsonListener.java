/*
 * Callbacks that report a success flag, one of them together with an org.json result object.
 */
package app.device.callback;

import org.json.JSONObject;

public interface JsonListener {
    void onJsonResult(boolean success, JSONObject result);
    void onSuccess(boolean success);
}
