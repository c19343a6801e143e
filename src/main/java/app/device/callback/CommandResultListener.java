package app.device.callback;

/**
 * A per-device command result code, or the push URL and token a device reports.
 */
public interface CommandResultListener {
    void onCommandResult(String deviceId, int resultCode);
    void onPushInfo(String uid, String url, String token);
}
