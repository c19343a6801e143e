package app.device.callback;

/**
 * A firmware update result, or the update info: whether a newer version exists, its id and its
 * version text.
 */
public interface EventListener {
    void onCheckUpdateResult(String uid, int result);
    void onUpdateInfo(String uid, boolean isNew, int id, String version);
}
