package app.device.callback;

import model.SessionOptions;

/**
 * Connection up and down events, and session open and close with their options.
 */
public interface ConnectionListener {
    void onConnected();
    void onDisconnected();
    void onSessionOpen(SessionOptions sessionOptions);
    void onSessionClose(SessionOptions sessionOptions);
}
