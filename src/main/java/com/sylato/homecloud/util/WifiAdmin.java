/*
 * Takes the WifiManager from the application context once and asks it on every call, so the values
 * are always current. Android wraps a known SSID in double quotes.
 */
package com.sylato.homecloud.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/** The phone's Wi-Fi: the SSID it is joined to ("<unknown ssid>" while it can't be read) and whether Wi-Fi is on. */
public class WifiAdmin {
    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public String getSSID() {
        return wifiManager.getConnectionInfo().getSSID();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
