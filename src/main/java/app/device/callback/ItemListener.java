/*
 * Callbacks that carry an untyped item list and the select-all, refreshing and loading flags.
 */
package app.device.callback;

import java.util.List;

public interface ItemListener {
    void onItems(List items);
    void onSelect(boolean selectAll);
    void onRefresh(boolean refreshing);
    void onLoading(boolean loading);
}
