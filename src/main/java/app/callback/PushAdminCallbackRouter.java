/*
 * Relays admin registration messages to one PushAdminListener set through setListener on a lazily
 * created shared instance.
 */
package app.callback;

import logging.Logger;
import listener.PushAdminListener;

public class PushAdminCallbackRouter implements PushAdminListener {
    public static boolean logEnabled = true;
    private static PushAdminCallbackRouter instance = null;
    private PushAdminListener listener = null;

    /**
     * Synchronized, so only one instance is created.
     */
    public static synchronized PushAdminCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (PushAdminCallbackRouter.class) {
                instance = new PushAdminCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onPushAdminRegister(String message) {
        PushAdminListener fListener = getListener();
        // With no listener, the message is dropped with no log.
        if (fListener != null) {
            if (logEnabled) {
                // Only the arrival of the callback is logged, not the message text.
                Logger.debug(getClass().getSimpleName(),"回调 push_admin_registerUser");
            }
            fListener.onPushAdminRegister(message);
        }

    }


    public PushAdminListener getListener() {
        PushAdminListener pushAdminListener;
        if (this.listener != null) {
            pushAdminListener = this.listener;
        } else {
            pushAdminListener = null;
        }

        return pushAdminListener;
    }

    /**
     * Holds one listener: a later call replaces it, and null disables forwarding.
     */
    public void setListener(PushAdminListener listener) {
        this.listener = listener;
    }
}
