/*
 * Relays network results from the device layer to a NetworkInfoCallback listener set through
 * setCallback on the shared instance. Set-result and IP-and-type results reach only that listener;
 * the IP-address result is also pushed to AdvancedInfoHub, so the hub hears about it even when no
 * listener is set. Logging uses info level and is controlled by the static logEnabled flag.
 */
package app.callback;

import com.sylato.homecloud.bean.DevIpInfo;

import app.camera.callback.AdvancedInfoHub;
import logging.Logger;
import listener.NetworkInfoCallback;

public class NetworkInfoCallbackDispatcher implements NetworkInfoCallback {
	private NetworkInfoCallback callback = null;
	private static NetworkInfoCallbackDispatcher instance = null;
	public static boolean logEnabled = true;

	public synchronized static NetworkInfoCallbackDispatcher getInstance() {
		if (instance == null) {
			synchronized (NetworkInfoCallbackDispatcher.class) {
				instance = new NetworkInfoCallbackDispatcher();
			}
		}
		return instance;
	}

	public NetworkInfoCallback getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(NetworkInfoCallback callback){
		this.callback = callback;
	}

	@Override
	public void onSetNetworkInfo(boolean isSuccess) {
		NetworkInfoCallback cb = getCallback();
		if (cb != null) {
			if (logEnabled)
				Logger.info(getClass().getSimpleName(), "setNetWorkInfo result = " + isSuccess);
			cb.onSetNetworkInfo(isSuccess);
		}
	}

	@Override
	public void onGetDevIpAddress(String id, boolean isSuccess, String ipAddress) {
		NetworkInfoCallback cb = getCallback();
		if (cb != null) {
			if (logEnabled)
				Logger.info(getClass().getSimpleName(), "回调 getDevIpAddress result = "
						+ isSuccess + " ,IpAddress = " + ipAddress);
			cb.onGetDevIpAddress(id, isSuccess, ipAddress);
		}
		// Runs after the listener and outside the null check, so the hub receives every IP lookup,
		// successful or not.
		AdvancedInfoHub.getInstance().onIpInfo(id, isSuccess, ipAddress);
	}

	@Override
	public void onGetDevIpAndType(DevIpInfo mDevIpInfo) {
		NetworkInfoCallback cb = getCallback();
		if (cb != null) {
			// mDevIpInfo is dereferenced only on this path; with logging off it is forwarded as it
			// came in.
			if (logEnabled)
				Logger.info(getClass().getSimpleName(),
						"getDevIpAndType " + "ipAddress = " + mDevIpInfo.ipAddress + ", subNetMask = "
								+ mDevIpInfo.subNetMask + ", gateway = " + mDevIpInfo.gateway
								+ ", dns = " + mDevIpInfo.dns + ", fgDhcp = " + mDevIpInfo.fgDhcp
								+ ", iCurLinkType = " + mDevIpInfo.iCurLinkType);
			cb.onGetDevIpAndType(mDevIpInfo);
		}
	}
}
