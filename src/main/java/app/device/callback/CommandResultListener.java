package app.device.callback;

/**
 * A per-device command result code, or the path, file name and URI of a saved file.
 */
public interface CommandResultListener {
    void onCommandResult(String deviceId, int resultCode);
    void onPathResult(String path, String fileName, String uri);
}
