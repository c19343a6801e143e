/*
 * Relays sensor state change pushes, each carrying a sensor index, type, switch status and two
 * adjust values, to one DeviceStateChangeListener through a lazily created shared instance.
 */
package app.callback;

import logging.Logger;
import listener.DeviceStateChangeListener;

public class DeviceStateChangeCallbackRouter implements DeviceStateChangeListener {
	public static boolean logEnabled = true;
	private static DeviceStateChangeCallbackRouter instance = null;
	private DeviceStateChangeListener listener = null;

	/**
	 * Synchronized on the class, so the first concurrent callers share one instance.
	 */
	public static synchronized DeviceStateChangeCallbackRouter getInstance() {
		if (instance == null) {
			synchronized (DeviceStateChangeCallbackRouter.class) {
				instance = new DeviceStateChangeCallbackRouter();
			}
		}
		return instance;
	}

	@Override
	public void onDeviceStateChange(int bSensorIndex, int bSensorType, int bSwitchStatus, int bAdjustValue1, int bAdjustValue2) {
		// Read once into a local, so the check and the call use the same reference.
		DeviceStateChangeListener fListener = getListener();
		if (fListener != null) {
			if (logEnabled) {
				// Logs all five values in order before forwarding them unchanged; with no
				// listener, neither happens.
				Logger.debug(getClass().getSimpleName(),"回调 push_DeviceStateChange ensorIndex= " + bSensorIndex + " SendorType= " + bSensorType + " SwitchState= " + bSwitchStatus + " adjvalue1= " + bAdjustValue1 + " adjvalue2= " + bAdjustValue2);
			}
			fListener.onDeviceStateChange(bSensorIndex, bSensorType, bSwitchStatus, bAdjustValue1, bAdjustValue2);
		}

	}

	public DeviceStateChangeListener getListener() {
		DeviceStateChangeListener deviceStateChangeListener;
		if (this.listener != null) {
			deviceStateChangeListener = this.listener;
		} else {
			deviceStateChangeListener = null;
		}
		

		return deviceStateChangeListener;
	}
}
