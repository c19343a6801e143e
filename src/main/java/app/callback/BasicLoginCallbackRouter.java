/*
 * Relays login results and password-check results to one LoginListener held by a lazily created
 * shared instance. With no listener held, both callbacks return without logging or forwarding.
 */
package app.callback;

import logging.Logger;
import listener.LoginListener;

public class BasicLoginCallbackRouter implements LoginListener {
    public static boolean logEnabled = true;
    private static BasicLoginCallbackRouter instance = null;
    private LoginListener listener = null;

    /**
     * The class-level lock makes the null check and the creation atomic, so only one instance is
     * created.
     */
    public static synchronized BasicLoginCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (BasicLoginCallbackRouter.class) {
                instance = new BasicLoginCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onCharmPassword(boolean result) {
        LoginListener fListener = getListener();
        // This early return skips both the log and the forward when no listener is held.
        if (fListener == null) {
            return;
        }
        if (logEnabled) {
            Logger.debug(getClass().getSimpleName(),"回调 charmPassword  result = " + result);
        }
        fListener.onCharmPassword(result);
    }


    @Override
    public void onLoginDevice(int srvType, String uid, boolean issucceed, long taskSrcID) {
        LoginListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                // Only srvType is logged; uid, issucceed and taskSrcID are passed through
                // untouched.
                Logger.debug(getClass().getSimpleName(),"回调 loginDevicecallback  message=" + srvType);
            }
            fListener.onLoginDevice(srvType, uid, issucceed, taskSrcID);
        }
    }


    public LoginListener getListener() {
        LoginListener loginListener;
        if (this.listener != null) {
            loginListener = this.listener;
        } else {
            loginListener = null;
        }

        return loginListener;
    }
}
