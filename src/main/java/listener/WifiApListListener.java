/*
 * Receives a Wi-Fi scan's access points as a raw List.
 */
package listener;

import java.util.List;

/**
 * The access points of a Wi-Fi scan.
 */
public interface WifiApListListener {
    void onWifiApList(List list);
}
