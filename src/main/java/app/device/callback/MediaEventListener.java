/*
 * Callback for a media event: an int type, a JSON text payload, a success flag and a timestamp.
 */
package app.device.callback;

public interface MediaEventListener {
    void onMediaEvent(int type, String jsonPayload, boolean success, long timestamp);
}
