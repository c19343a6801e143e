package uni.fvv.wifihelper;

import android.app.Activity;

import app.device.callback.ResultCallback;

import json.WifiInfoList;
import json.WifiInfoMap;

/**
 * Stands in for the Wi-Fi helper plug-in (outside code). The hot-spots around are the setting
 * gallerel.wifi.around: "ssid,mac,capabilities" entries separated by ';'. getWifiList hands them to
 * its callback as a WifiInfoList of {ssid, mac, capabilities}; connectWifi joins a hot-spot that is
 * around and answers {type: "CONNECTED", ssid} to the init callback's invoke; disconnect leaves the
 * joined one and reconnect goes back to the one joined before it, each reported as
 * {type: "DISCONNECTED" / "CONNECTED", ssid} through invokeAndKeepAlive. Callbacks run on the
 * activity's UI thread.
 */
public class UniWifiHelper {
    static final String AROUND = "GALLEREL_AP0001,02:00:00:00:00:01,[WPA2-PSK-CCMP][ESS];"
            + "HomeWifi,02:00:00:00:00:02,[WPA2-PSK-CCMP][ESS];IPC_5F2A11,02:00:00:00:00:03,[ESS]";

    private ResultCallback callback;
    private Activity activity;
    private String joined;
    private String previous;

    public void init(ResultCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /** The hot-spots around, from the setting; the start also gives them to the phone's Wi-Fi scan. */
    public static WifiInfoList around() {
        WifiInfoList list = new WifiInfoList();
        for (String entry : System.getProperty("gallerel.wifi.around", AROUND).split(";")) {
            String[] f = (entry + ",,").split(",", -1);
            if (!f[0].isEmpty()) {
                WifiInfoMap spot = new WifiInfoMap();
                spot.put("ssid", f[0]);
                spot.put("mac", f[1]);
                spot.put("capabilities", f[2]);
                list.add(spot);
            }
        }
        return list;
    }

    public void getWifiList(final ResultCallback resultCallback) {
        final WifiInfoList list = around();
        activity.runOnUiThread(() -> resultCallback.invoke(list));
    }

    private static WifiInfoMap event(String type, String ssid) {
        WifiInfoMap event = new WifiInfoMap();
        event.put("type", type);
        event.put("ssid", ssid);
        return event;
    }

    public void connectWifi(WifiInfoMap options) {
        String ssid = options.getString("ssid");
        for (Object spot : around()) {
            if (((WifiInfoMap) spot).getString("ssid").equals(ssid)) {
                if (joined != null && !joined.equals(ssid)) {
                    previous = joined;
                }
                joined = ssid;
                final WifiInfoMap event = event("CONNECTED", ssid);
                activity.runOnUiThread(() -> callback.invoke(event));
                return;
            }
        }
    }

    public void disconnect() {
        if (joined != null) {
            final WifiInfoMap event = event("DISCONNECTED", joined);
            joined = null;
            activity.runOnUiThread(() -> callback.invokeAndKeepAlive(event));
        }
    }

    public void reconnect() {
        if (joined == null && previous != null) {
            joined = previous;
            final WifiInfoMap event = event("CONNECTED", joined);
            activity.runOnUiThread(() -> callback.invokeAndKeepAlive(event));
        }
    }
}
