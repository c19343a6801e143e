/*
 * Holds the one receiver for per-device command results and push info; callers call this hub,
 * which passes each call on with its uid unchanged.
 */
package app.camera.callback;

import app.device.callback.CommandResultListener;

/**
 * Singleton that passes command results and push info to one listener; with no listener set, both
 * are dropped.
 */
public class CommandResultHub implements CommandResultListener {
    private static CommandResultHub instance;
    private CommandResultListener listener = null;

    /**
     * Creates the shared instance on first use under the class lock and returns it on every later
     * call.
     */
    public static synchronized CommandResultHub getInstance() {
        CommandResultHub commandResultHub;
        synchronized (CommandResultHub.class) {
            if (instance == null) {
                synchronized (CommandResultHub.class) {
                    instance = new CommandResultHub();
                }
            }
            commandResultHub = instance;
        }
        return commandResultHub;
    }

    public CommandResultListener getListener() {
        CommandResultListener commandResultListener = this.listener;
        return commandResultListener != null ? commandResultListener : null;
    }

    @Override // app.device.callback.CommandResultListener
    public void onCommandResult(String uid, int value) {
        // Uses a single read of the listener so a concurrent setListener cannot slip in between
        // the null check and the call.
        CommandResultListener listener = getListener();
        if (listener != null) {
            listener.onCommandResult(uid, value);
        }
    }

    @Override // app.device.callback.CommandResultListener
    public void onPushInfo(String uid, String first, String second) {
        CommandResultListener listener = getListener();
        if (listener != null) {
            listener.onPushInfo(uid, first, second);
        }
    }

    /**
     * Null unregisters the receiver, after which both callbacks do nothing.
     */
    public void setListener(CommandResultListener commandResultListener) {
        this.listener = commandResultListener;
    }
}
