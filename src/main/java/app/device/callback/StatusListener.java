package app.device.callback;

/**
 * Session-level setup, error, notify, state and event codes, each keyed by session id.
 */
public interface StatusListener {
    void onSetupResult(String sessionId, int result, boolean success);
    void onErrorCode(String sessionId, int errorCode);
    void onNotify(String sessionId, int notifyCode);
    void onStateChanged(String sessionId, int newState);
    void onEventCode(String sessionId, int event);
}
