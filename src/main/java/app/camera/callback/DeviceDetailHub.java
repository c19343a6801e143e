/*
 * Forwards device detail and disk info straight to one listener, and assembles sub-device entries
 * that arrive one at a time into a list. handleSubDevice collects entries and, once told the
 * sequence is finished, hands the list to onSubDeviceList, which forwards it. Collection happens
 * only while a listener is registered.
 */
package app.camera.callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.callback.DeviceDetailListener;
import model.SubDeviceInfo;

/**
 * Singleton that collects sub-device entries into a synchronized list and passes device detail
 * events to one listener.
 */
public class DeviceDetailHub implements DeviceDetailListener {
    private static DeviceDetailHub instance;
    private DeviceDetailListener listener = null;
    /**
     * Shared buffer of SubDeviceInfo entries; the synchronized wrapper serialises single add and
     * clear calls, and this same list object is what the listener receives.
     */
    public List items = Collections.synchronizedList(new ArrayList());

    public static synchronized DeviceDetailHub getInstance() {
        DeviceDetailHub deviceDetailHub;
        synchronized (DeviceDetailHub.class) {
            if (instance == null) {
                synchronized (DeviceDetailHub.class) {
                    instance = new DeviceDetailHub();
                }
            }
            deviceDetailHub = instance;
        }
        return deviceDetailHub;
    }

    public DeviceDetailListener getListener() {
        DeviceDetailListener deviceDetailListener = this.listener;
        return deviceDetailListener != null ? deviceDetailListener : null;
    }

    /**
     * Example: entries with index 0, 1 and 2 arrive, then a call with finished true, and the
     * listener gets a three-item list; a later index-0 entry clears it and starts over. When
     * finished is true, subDeviceInfo is not read.
     */
    public void handleSubDevice(String uid, boolean finished, SubDeviceInfo subDeviceInfo) {
        if (getListener() != null) {
            if (finished) {
                // The listener receives the live buffer rather than a copy, so a later index-0
                // entry empties the list it was given.
                onSubDeviceList(uid, this.items);
                return;
            }
            // the first entry starts a new list
            if (subDeviceInfo.getIndex() == 0) {
                this.items.clear();
            }
            this.items.add(subDeviceInfo);
        }
    }

    @Override // app.device.callback.DeviceDetailListener
    public void onDeviceDetail(String uid, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6, String detail7) {
        DeviceDetailListener listener = getListener();
        if (listener != null) {
            listener.onDeviceDetail(uid, detail1, detail2, detail3, detail4, detail5, detail6, detail7);
        }
    }

    @Override // app.device.callback.DeviceDetailListener
    public void onSubDeviceList(String uid, List list) {
        DeviceDetailListener listener = getListener();
        if (listener != null) {
            listener.onSubDeviceList(uid, list);
        }
    }

    @Override // app.device.callback.DeviceDetailListener
    public void onDiskInfo(String uid, boolean success, int first, int second, int third) {
        DeviceDetailListener listener = getListener();
        if (listener != null) {
            listener.onDiskInfo(uid, success, first, second, third);
        }
    }

    /**
     * Replaces any earlier listener; null also stops sub-device entries from being collected.
     */
    public void setListener(DeviceDetailListener deviceDetailListener) {
        this.listener = deviceDetailListener;
    }
}
