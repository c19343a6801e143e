/*
 * Callbacks for connect and disconnect events, and for session open and close, each carrying a
 * SessionInfo.
 */
package app.device.callback;

import model.SessionInfo;

public interface ConnectionListener {
    void onConnected();
    void onDisconnected();
    void onSessionOpen(SessionInfo sessionOptions);
    void onSessionClose(SessionInfo sessionOptions);
}
