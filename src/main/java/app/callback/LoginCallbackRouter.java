/*
 * Relays login and password-check results to an optional LoginListener, and reports every device
 * login to IotcManager as a media event, all through one lazily created shared instance.
 */
package app.callback;

import app.camera.callback.IotcManager;
import logging.Logger;
import listener.LoginListener;

/*
	总的回调控制和数据管理类
 */
public class LoginCallbackRouter implements LoginListener {
    public static boolean logEnabled = true;
    private static LoginCallbackRouter instance = null;
    private LoginListener listener = null;

    public static synchronized LoginCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (LoginCallbackRouter.class) {
                instance = new LoginCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onCharmPassword(boolean result) {
        LoginListener fListener = getListener();
        // Password results are dropped, unlogged, when no listener is held; nothing else is
        // notified.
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
                Logger.debug(getClass().getSimpleName(),"回调 loginDevicecallback  message=" + srvType);
            }
            fListener.onLoginDevice(srvType, uid, issucceed, taskSrcID);
        }

        // This is outside the null check, so IotcManager gets every login result with the same
        // four arguments, even with no listener, and only after the listener has returned.
        IotcManager.getInstance().onMediaEvent(srvType, uid, issucceed, taskSrcID);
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

    /**
     * Replaces the held listener; null leaves only the IotcManager path active.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }
}
