package com.sylato.IOTC;

/**
 * Stands in for the native smart-config library (Wi-Fi SSID and key sent by the vendor's own
 * packets). It sends nothing; the phone's source address it reports is loopback, in the byte order
 * of Android's WifiInfo.getIpAddress().
 */
public class WiFiDirectConfig {
    public static void StartnetConfig(String extra, String ssid, String password, int timeoutMs) {
    }

    public static int GetSocketSrcIPAddr() {
        return 0x0100007F;
    }

    public static void StopConfig() {
    }
}
