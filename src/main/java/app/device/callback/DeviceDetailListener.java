package app.device.callback;

import java.util.List;

/**
 * An NVR's version and identity details, its disk information and its list of sub-devices, each
 * keyed by the device UID.
 */
public interface DeviceDetailListener {
    void onDeviceDetail(String uid, String bootVer, String kernelVer, String rootfsVer, String appVer, String manufacturer, String productModel, String ipStr);
    void onDiskInfo(String uid, boolean dIsAbnormal, int dType, int total, int free);
    void onSubDeviceList(String uid, List subDeviceInfos);
}
