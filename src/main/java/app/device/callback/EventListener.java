package app.device.callback;

/**
 * A set result for an event type, or a status update with a code and info text.
 */
public interface EventListener {
    void onSetResult(String eventType, int resultCode);
    void onStatusUpdate(String eventType, boolean successStatus, int code, String info);
}
