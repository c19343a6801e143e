/*
 * Relays password-change results to a PasswordCallback listener set on the shared instance,
 * logging each result when logEnabled is on. The admin-password result is also reported to
 * AdvancedInfoHub whether or not a listener is set, while the security-password result goes only
 * to the listener.
 */
package app.callback;

import app.camera.callback.AdvancedInfoHub;
import logging.Logger;
import listener.PasswordCallback;

public class PasswordCallbackDispatcher implements PasswordCallback {
	private PasswordCallback callback = null;
	private static PasswordCallbackDispatcher instance = null;
	public static boolean logEnabled = true;

	public static synchronized PasswordCallbackDispatcher getInstance() {
		if (instance == null) {
			synchronized (PasswordCallbackDispatcher.class) {
				instance = new PasswordCallbackDispatcher();
			}
		}
		return instance;
	}

	public PasswordCallback getCallback() {
		if(callback != null){
			return callback;
		}else{
			return null;
		}
	}

	public void setCallback(PasswordCallback callback){
		this.callback = callback;
	}

	@Override
	public void onChangeAdminPassword(String newPassword, boolean result) {
		PasswordCallback cb = getCallback();
		if (cb != null) {
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 changeAdministartorPassWord result = " + result);
			cb.onChangeAdminPassword(newPassword, result);
		}
		// Reached after the optional listener call on every invocation; passes the new password,
		// the fixed operation code 65541 and the result.
		AdvancedInfoHub.getInstance().onOperatingResult(newPassword, 65541, result);
	}

	@Override
	public void onChangeSecurityPassword(String newPassword, boolean result) {
		PasswordCallback cb = getCallback();
		if (cb != null) {
			if (logEnabled)
				Logger.debug(getClass().getSimpleName(),
						"回调 changeSecurityPassWord result = " + result);
			cb.onChangeSecurityPassword(newPassword, result);
		}
	}
}
