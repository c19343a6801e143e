package app.device.callback;

/**
 * A low-power camera's operation result, battery level and PIR enable, delay and sensitivity, each
 * keyed by the device UID.
 */
public interface StatusListener {
    void onOperatingResult(String uid, int operationIndex, boolean isSucceed);
    void onBatteries(String uid, int batteries);
    void onPirEnable(String uid, int pirEnable);
    void onPirDelayTimeGap(String uid, int pirDelayTimeGap);
    void onPirSensitivity(String uid, int pirSensitivity);
}
