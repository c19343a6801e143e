/*
 * Callbacks for a success flag with a result code, a change flag and an untyped loaded list.
 */
package app.device.callback;

import java.util.List;

public interface ResultListener {
    void onResult(boolean success, int resultCode);
    void onChanged(boolean success);
    void onListLoaded(List list);
}
