/*
 * Callbacks for the check, enabled and visible flags, for an on/off toggle with an int type, and
 * for an options list.
 */
package app.device.callback;

import java.util.List;

public interface SettingsListener {
    void onCheck(boolean isChecked);
    void onToggle(boolean isOn, int type);
    void onEnabled(boolean enabled);
    void onOptions(List options);
    void onVisible(boolean visible);
}
