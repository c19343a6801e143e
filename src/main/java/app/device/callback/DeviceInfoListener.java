/*
 * Single callback that delivers one DeviceInfo bean.
 */
package app.device.callback;

import com.sylato.homecloud.bean.DeviceInfo;

public interface DeviceInfoListener {
    void onDeviceInfo(DeviceInfo deviceInfo);
}
