/*
 * Callbacks for connection state with an int code, for the power, lock and hint flags, and for
 * untyped plan and record lists.
 */
package app.device.callback;

import java.util.List;

public interface StateListener {
    void onState(boolean connected, int state);
    void onPower(boolean power);
    void onPlan(List plan);
    void onLock(boolean locked);
    void onHint(boolean hinted);
    void onRecordList(List recordList);
}
