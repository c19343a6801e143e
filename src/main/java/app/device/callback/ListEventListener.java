/*
 * Single callback that delivers an untyped list tagged with a string type.
 */
package app.device.callback;

import java.util.List;

public interface ListEventListener {
    void onListResult(String type, List data);
}
