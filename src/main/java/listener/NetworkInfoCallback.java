/*
 * Network results: a setting outcome, an address lookup by id, and a DevIpInfo.
 */
package listener;

import com.sylato.homecloud.bean.DevIpInfo;

/**
 * Network settings results and a device's address.
 */
public interface NetworkInfoCallback {
    void onSetNetworkInfo(boolean isSuccess);
    void onGetDevIpAddress(String id, boolean isSuccess, String ipAddress);
    void onGetDevIpAndType(DevIpInfo info);
}
