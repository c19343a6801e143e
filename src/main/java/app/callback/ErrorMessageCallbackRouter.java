/*
 * Relays pushed error codes to one ErrorMessageListener set through setListener, but forwards only
 * negative codes; the shared instance is created lazily.
 */
package app.callback;

import logging.Logger;
import listener.ErrorMessageListener;

public class ErrorMessageCallbackRouter implements ErrorMessageListener {
    public static boolean logEnabled = true;
    private static ErrorMessageCallbackRouter instance = null;
    private ErrorMessageListener listener = null;

    /**
     * Synchronized lazy creation gives one instance.
     */
    public static synchronized ErrorMessageCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (ErrorMessageCallbackRouter.class) {
                instance = new ErrorMessageCallbackRouter();
            }
        }
        return instance;
    }


    @Override
    public void onErrorMessage(int errorCode) {
        ErrorMessageListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 push_ErrorMessage ErrorCode= " + errorCode);
            }
            // Non-negative codes are logged but not forwarded: errorCode -3 reaches the listener,
            // while 0 or 5 stop here. With no listener, even the log is skipped.
            if (errorCode >= 0) {
                return;
            }
            fListener.onErrorMessage(errorCode);
        }

    }


    public ErrorMessageListener getListener() {
        ErrorMessageListener errorMessageListener;
        if (this.listener != null) {
            errorMessageListener = this.listener;
        } else {
            errorMessageListener = null;
        }

        return errorMessageListener;
    }

    /**
     * Replaces the single held listener; null disables forwarding.
     */
    public void setListener(ErrorMessageListener listener) {
        this.listener = listener;
    }
}
