/*
 * Finds cameras in two ways and opens a live view for the one the user picks. A LAN search posts
 * LanSearchResult objects to the shared handler. Wi-Fi scans, from the system broadcast and from
 * the Wi-Fi helper's list callback, turn networks whose SSID passes CameraUids.isCameraUid into
 * entries of the same kind. Both paths feed addDevice, which keeps the shared devices list free of
 * UID duplicates, and the adapter shows that list. Outside select mode, tapping a LAN entry opens
 * the live view by IP, while tapping a camera network joins it and a later connection event opens
 * the live view in AP mode. CameraUids.modeDefault decides which paths run: the LAN search is
 * skipped in photo mode and Wi-Fi scanning is skipped in video mode.
 */
package com.gallerel;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tutk.IOTC.LanSearchResult;
import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.LoadLibConfig;
import com.sylato.homecloud.util.DeviceSerachHelper;
import com.sylato.homecloud.util.WifiAdmin;

import app.device.callback.ResultCallback;

import app.gallerel.gallery.CameraUids;
import app.gallerel.gallery.WifiHintDialog;

import json.WifiInfoList;
import json.WifiInfoMap;

import logging.Logger;

import permission.PermissionHelper;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import settings.LocationSettings;

import java.util.ArrayList;
import java.util.List;

import uni.fvv.wifihelper.UniWifiHelper;

/**
 * Acts as the click listener for the four buttons and as the item listener for the list. Most
 * state lives in fields shared by the handler, the broadcast receiver and the Wi-Fi callback.
 */
public class GALLEREL_ACT_SearchDeviceActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    String logTag = "GALLEREL_ACT_SearchDeviceActivity";

    LoadLibConfig libConfig = new LoadLibConfig();

    /**
     * The current LAN search helper, null until the first search. Every start stops the previous
     * helper before building a new one, so only the newest one is left listening.
     */
    private DeviceSerachHelper searchHelper;
    /**
     * Created in onCreate only when the mode is not video, so it stays null otherwise. Its users
     * either test for null or use the same mode test.
     */
    private UniWifiHelper wifiHelper;


    private ListView deviceListView = null;
    private DeviceListAdapter adapter;
    /**
     * When true, the selection bar shows, list taps toggle check marks and rows draw a check icon;
     * when false, a tap connects at once. It is static, so every instance of the activity shares
     * the value.
     */
    private static boolean selectMode = false;
    ProgressBar progressBar;
    /**
     * Time of the last live-view launch or of the last resume. invoke only launches when more than
     * 1000 ms have passed since then, so a CONNECTED event 600 ms after onResume is ignored.
     */
    private long lastConnectTime = 0;
    /**
     * Registered in onCreate for scan-result broadcasts only and unregistered in onDestroy. Each
     * scan result whose SSID is a camera UID becomes a list entry.
     */
    private BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> wifiScanResults = wifiManager.getScanResults();
                if (wifiScanResults != null) {
                    for (ScanResult scanResult : wifiScanResults) {

                        String ssid = scanResult.SSID;
                        String mac = scanResult.BSSID;
                        String capabilities = (scanResult.capabilities);


                        {
                            Logger.debug("test",ssid+"=ssid=   "+mac+"=mac=    "+capabilities+" capabilities  GALLEREL_ACT_SystemValue.AP_START_CODE:" + CameraUids.gallerelPrefix);
                            // The fields are reused for hot-spot data: UID gets the SSID, MAC gets
                            // the capabilities text and IP gets the BSSID. onItemClick depends on
                            // this, because it checks MAC for WPA to pick the security type.
                            LanSearchResult mLanSearchResult = new LanSearchResult();
                            mLanSearchResult.UID = ssid;
                            mLanSearchResult.MAC = capabilities;
                            mLanSearchResult.IP = mac;
                            // Only networks whose SSID passes the camera check are listed.
                            // addDevice drops any network whose SSID is already present, ignoring
                            // case.
                            if (CameraUids.isCameraUid(ssid)) {
                                Logger.info("deviceinfo", "Search device in lan mLanSearchResult= " + mLanSearchResult.UID + "==============");
                                addDevice(mLanSearchResult);
                                adapter.updateItems(devices);
                            }
                        }
                    }
                    Log.d(logTag, "manager >>>>>>>>  results size: " + wifiScanResults.size());
                }


            }
        }
    };

    WifiManager wifiManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10086 is used for every live view started in AP mode. When that view
        // returns, the Wi-Fi helper is disconnected and reconnected. wifiHelper is null in video
        // mode, hence the check.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode:" + requestCode + "    resultCode:" + resultCode);

        if (requestCode == 10086) {
            if (wifiHelper != null) {
                wifiHelper.disconnect();
                wifiHelper.reconnect();
            }
        }
    }


    private static WifiManager.MulticastLock multicastLock;
    /**
     * Receives one-off results through invoke and ongoing events through invokeAndKeepAlive. It is
     * built in onCreate before being passed to the helper's init.
     */
    ResultCallback wifiCallback;

    @Override
    public void onClick(View v) {
        // Refresh shows the progress bar for one second via RESET_PROGRESSBAR, empties the list,
        // and then restarts the searches that the mode allows.
        if (v.getId() == IdRes.GALLEREL_HD_LOCAL_SEARCH_BTN_REF) {
            progressBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(RESET_PROGRESSBAR,1000);
            devices.clear();
            adapter.updateItems(devices);
            // The LAN search is restarted only when a helper already exists; without one, only the
            // Wi-Fi scan below runs. Clearing the field first stops startDeviceSearch from calling
            // StopListen on the same helper again.
            if (this.searchHelper != null) {
                this.searchHelper.StopListen();

                this.searchHelper = null;
                if (CameraUids.modeDefault!=CameraUids.modePhoto) {
                    this.startDeviceSearch();
                }
            }
            if (CameraUids.modeDefault!=CameraUids.modeVideo) {
                // The scan results arrive later through scanResultReceiver, not from this call.
                wifiManager.startScan();
            }
        } else if (v.getId() == IdRes.GALLEREL_HD_LOCAL_START_BTN) {
            if (CameraUids.modeDefault!=CameraUids.modePhoto) {
                this.startDeviceSearch();
            }

        } else if (v.getId() == IdRes.GALLEREL_HD_LOCAL_CONNECT_BTN) {
            // Gathers every checked entry into numbered extras IP1, IP2 and so on. NAME is
            // overwritten on each match, so it ends up holding the UID of the last checked entry.
            Intent it = new Intent(GALLEREL_ACT_SearchDeviceActivity.this, GALLEREL_ACT_LiveLanActivity.class);
            int num = 1;
            for (LanSearchResult d : devices) {
                if (d.isCheck) {
                    it.putExtra("IP" + num, d.IP);
                    it.putExtra("NAME", d.UID);
                    num++;
                }
            }
            // num ends one past the number of checked entries, so two checked entries give IP1,
            // IP2 and NUM 3. With nothing checked, num stays 1 and no activity starts.
            if (num > 1) {
                it.putExtra("TYPEIN", "LAN");
                it.putExtra("NUM", num);
                startActivity(it);
            }

        } else if (v.getId() == IdRes.GALLEREL_HD_LOCAL_STOP_BTN) {
            // Stops a LAN search if one runs; in hot-spot mode there is none and nothing happens.
            if (this.searchHelper != null) {
                this.searchHelper.StopListen();
            }

        }

    }


    /**
     * A single list shared by the adapter, addDevice, canCheckMore and the click handlers. Every
     * addition shown goes through addDevice on the main thread: the receiver, the handler and the
     * runOnUiThread blocks.
     */
    List<LanSearchResult> devices = new ArrayList<LanSearchResult>();
    /**
     * Built during construction on the main thread, so its messages run there. It is the handler
     * passed to each search helper. It also carries the progress-bar reset (1234), the Wi-Fi list
     * fetch after the permission result (1235), and the delayed search restarts and AP launches.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Messages with what 17 carry a search result in obj. LanSearchResult entries are
                // added to the list, while LanSerchNVRResult entries are only logged.
                case 17:
                    Object newObj = msg.obj;
                    LanSearchResult mLanSearchResult;
                    if (newObj instanceof LanSearchResult) {
                        mLanSearchResult = (LanSearchResult) msg.obj;
                        if (mLanSearchResult != null) {
                            Logger.info("deviceinfo", "Search device in lan mLanSearchResult= " + mLanSearchResult.UID + "==============");

                            addDevice(mLanSearchResult);
                            adapter.updateItems(devices);
                        }
                    } else if (newObj instanceof LanSerchNVRResult) {
                        LanSerchNVRResult mLanSerchNVRResult = (LanSerchNVRResult) msg.obj;
                        if (mLanSerchNVRResult != null) {
                            Logger.info("deviceinfo", "Search device in lan mLanSerchNVRResult= " + mLanSerchNVRResult.UID + "==============");
                        }
                    }
                    break;
                case RESET_PROGRESSBAR: {
                    progressBar.setVisibility(View.GONE);
                    // Drops any other queued reset, so several quick refreshes hide the bar only
                    // once.
                    handler.removeMessages(RESET_PROGRESSBAR);
                    break;
                }
                // Sent one second after the permission result. It hides the progress bar and asks
                // the Wi-Fi helper for its network list, which comes back to wifiCallback.invoke
                // as a WifiInfoList. It uses the same mode test that decides in onCreate whether
                // wifiHelper exists.
                case 1235:{
                    progressBar.setVisibility(View.GONE);
                    handler.removeMessages(1235);
                    if (CameraUids.modeDefault!=CameraUids.modeVideo) {
                        wifiHelper.getWifiList(wifiCallback);
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Must differ from the other what codes the handler tests, 17 and 1235.
     */
    private static final int RESET_PROGRESSBAR = 1234;
    boolean connecting = false;
    // Searches now and again after 3 s and 6 s
    private void startDeviceSearch() {
            // Each run stops the previous helper and builds a new one. The handler is registered
            // before listening begins and before the search is sent.
            if (searchHelper != null) searchHelper.StopListen();
            searchHelper = new DeviceSerachHelper(false);
            searchHelper.setCallBackAndStartListenSearch(handler);
            searchHelper.StartListen();
            searchHelper.StartSearch();

            // These delayed runs stay queued on the handler. removeCallbacksAndMessages(null), in
            // onDestroy or on a Wi-Fi loss or connection event, cancels any that have not run yet.
            // Each further call, from onResume or the buttons, queues another pair.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (searchHelper != null) searchHelper.StopListen();
                    searchHelper = new DeviceSerachHelper(false);
                    searchHelper.setCallBackAndStartListenSearch(handler);
                    searchHelper.StartListen();
                    searchHelper.StartSearch();
                }
            }, 3000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (searchHelper != null) searchHelper.StopListen();
                    searchHelper = new DeviceSerachHelper(false);
                    searchHelper.setCallBackAndStartListenSearch(handler);
                    searchHelper.StartListen();
                    searchHelper.StartSearch();
                }
            }, 6000);
    }	//设备 IP 搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android rejects window features once content is set, so this must come before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hands the library config the application context, which lives as long as the process,
        // rather than this activity.
        LoadLibConfig.mContext = this.getApplicationContext();

        connecting = true;


        wifiManager = (WifiManager) getApplicationContext().getSystemService(getApplicationContext().WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(scanResultReceiver, intentFilter);


        this.setContentView(LayoutRes.gallerel_layout_act_lan_search_dev);
        findViewById(IdRes.GALLEREL_HD_LOCAL_START_BTN).setOnClickListener(this);
        findViewById(IdRes.GALLEREL_HD_LOCAL_CONNECT_BTN).setOnClickListener(this);
        findViewById(IdRes.GALLEREL_HD_LOCAL_STOP_BTN).setOnClickListener(this);
        findViewById(IdRes.GALLEREL_HD_LOCAL_SEARCH_BTN_REF).setOnClickListener(this);

        if (selectMode) {
            findViewById(IdRes.GALLEREL_HD_LOCAL_SELECT_BAR).setVisibility(View.VISIBLE);
        } else {
            findViewById(IdRes.GALLEREL_HD_LOCAL_SELECT_BAR).setVisibility(View.GONE);
        }
        ImageView mImgBtn = findViewById(IdRes.GALLEREL_HD_LOCAL_TITLE_BTN_BACK_1);
        mImgBtn.setImageResource(DrawableRes.DRAWABLE_TITLE_BACK_BTN);
        mImgBtn.setVisibility(View.VISIBLE);
        mImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter wraps the same devices list object, so later updateItems calls only trigger
        // a redraw.
        deviceListView = (ListView) findViewById(IdRes.GALLEREL_HD_LOCAL_PANEL_17);
        adapter = new DeviceListAdapter(this, devices);
        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(this);
        // These are requested with code 123456. onRequestPermissionsResult ignores the code and
        // always queues message 1235.
        String[] permissions ={
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        // Hint view, shown when a Wi-Fi list comes back with no cameras or when the Wi-Fi service
        // is lost. It starts hidden; tapping it creates a WifiHintDialog and hides the view again.
        View ap=findViewById(IdRes.about1);
        ap.setVisibility(View.GONE);
        ap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiHintDialog hint=new WifiHintDialog(GALLEREL_ACT_SearchDeviceActivity.this);
                ap.setVisibility(View.GONE);
            }
        });
        progressBar=findViewById(IdRes.progressbar1);
        progressBar.setVisibility(View.VISIBLE);
        PermissionHelper.requestPermissions(this,"",123456,permissions);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(getApplicationContext().WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock("UDPwifi");
        // Both methods synchronize on the callback object itself, so invoke and invokeAndKeepAlive
        // never run at the same time.
        wifiCallback=new ResultCallback() {
            @Override
            public void invoke(Object o) {
                synchronized (this) {
                    if (o instanceof WifiInfoMap) {
                        WifiInfoMap event = (WifiInfoMap) o;

                        // The quotes in the pattern keep DISCONNECTED from matching, because the
                        // quote must come directly before CONNECTED. The camera check here runs on
                        // the whole JSON text, not on one field.
                        if (event.getString("type") != null && event.toJsonString().contains("\"CONNECTED\"")) {
                            if (CameraUids.isCameraUid(event.toJsonString())) {
                                // Debounce: at most one launch within 1000 ms of lastConnectTime,
                                // which onResume also resets.
                                if((System.currentTimeMillis() - lastConnectTime )> 1000) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                    Intent it_connect = new Intent(GALLEREL_ACT_SearchDeviceActivity.this, GALLEREL_ACT_LiveLanActivity.class);
                                    // The camera address comes from the gallerel.camera.ap system
                                    // property when it is set, and from the built-in default
                                    // otherwise.
                                    it_connect.putExtra("IP1", System.getProperty("gallerel.camera.ap", "192.168.88.1"));
                                    it_connect.putExtra("NUM", 1);
                                    it_connect.putExtra("TYPEIN", "AP");
                                    // Started for result so that onActivityResult can reset the
                                    // Wi-Fi helper when the live view closes.
                                    startActivityForResult(it_connect, 10086);
                                    lastConnectTime = System.currentTimeMillis();
                                    connecting=false;
                                }
                            }
                        }


                        Log.d(logTag, "   invokeAndKeepAlive 创建热点:" + ((WifiInfoMap) o).toJsonString());
                    }

                    // A network list: each camera network becomes an entry the same way as in
                    // scanResultReceiver, but it is added through runOnUiThread so the shared list
                    // is changed on the main thread.
                    if (o instanceof WifiInfoList) {
                        WifiInfoList list = (WifiInfoList) o;
                        for (int i = 0; i < list.size(); i++) {
                            WifiInfoMap event=(WifiInfoMap)list.get(i);
                            String ssid = event.getString("ssid");
                            String mac = event.getString("mac");
                            String capabilities =event.getString("capabilities");


                            {
                                Logger.debug("test",ssid+"=ssid=   "+mac+"=mac=    "+capabilities+" capabilities  GALLEREL_ACT_SystemValue.AP_START_CODE:" + CameraUids.gallerelPrefix);
                                LanSearchResult mLanSearchResult = new LanSearchResult();
                                mLanSearchResult.UID = ssid;
                                mLanSearchResult.MAC = capabilities;
                                mLanSearchResult.IP = mac;
                                if (CameraUids.isCameraUid(ssid)) {
                                    Logger.info("deviceinfo", "Search device in lan mLanSearchResult= " + mLanSearchResult.UID + "==============");
                                    // mLanSearchResult is effectively final, so each Runnable
                                    // captures its own entry.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addDevice(mLanSearchResult);
                                            adapter.updateItems(devices);
                                        }
                                    });
                                }

                            }
                        }
                        Log.d(logTag, "   invokeAndKeepAlive 1  创建热点:" + ((WifiInfoList) o).toJsonString());
                    }
                    // After either kind of result, the hint shows while the list is still empty;
                    // otherwise the hint and the progress bar are hidden. The inner runOnUiThread
                    // calls run at once, since this code is already on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    if (devices!=null&&devices.size()==0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(IdRes.about1).setVisibility(View.VISIBLE);
                            }
                        });
                    }else {
                        if (devices!=null&&devices.size()>0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(IdRes.about1).setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                        }
                    });
                }
            }
            @Override
            public void invokeAndKeepAlive(Object obj) {
                synchronized (this) {
                    // The map is logged after the instanceof check, so a WifiInfoList is not cast
                    // here.
                    if (obj instanceof WifiInfoMap) {
                        Log.d(logTag, "   invokeAndKeepAlive 2  创建热点:" + ((WifiInfoMap) obj).toJsonString());
                        WifiInfoMap event = (WifiInfoMap) obj;
                        // Service lost: every queued handler message and runnable is dropped,
                        // including pending search restarts and AP launches, and the hint is
                        // shown.
                        if ("WIFI_SERVICE_ONLOST".equals(event.getString("type"))) {

                            handler.removeCallbacksAndMessages(null);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(IdRes.about1).setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        // The Wi-Fi state is read fresh for every event. When Wi-Fi is on but the
                        // SSID text contains unknown, the location settings screen is opened, as
                        // onResume also does.
                        WifiAdmin wifiAdmin = new WifiAdmin((GALLEREL_ACT_SearchDeviceActivity.this));
                        String ssid = wifiAdmin.getSSID();
                        if (wifiAdmin.isWifiEnabled()){
                            if (ssid.contains("unknown")){
                                LocationSettings.open(GALLEREL_ACT_SearchDeviceActivity.this,2);
                            }
                        }

                        // A launch needs all of these: the phone's current SSID is a camera UID,
                        // Wi-Fi is on, the event has a type, and its JSON contains CONNECTED in
                        // quotes and passes the camera check. Earlier queued work is cleared, so
                        // only this launch, due 1300 ms later, stays pending.
                        if (CameraUids.isCameraUid(ssid) && wifiAdmin.isWifiEnabled() && event.getString("type") != null && event.toJsonString().contains("\"CONNECTED\"") && CameraUids.isCameraUid(event.toJsonString())) {
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WifiInfoMap event=(WifiInfoMap) obj;

                                        Intent it_connect = new Intent(GALLEREL_ACT_SearchDeviceActivity.this, GALLEREL_ACT_LiveLanActivity.class);
                                        it_connect.putExtra("IP1", System.getProperty("gallerel.camera.ap", "192.168.88.1"));
                                        it_connect.putExtra("NUM", 1);
                                        it_connect.putExtra("TYPEIN", "AP");
                                        // Here NAME holds the whole event JSON, while LAN launches
                                        // put the UID there.
                                        it_connect.putExtra("NAME", ((WifiInfoMap) obj).toJsonString());

                                        startActivityForResult(it_connect, 10086);
                                        lastConnectTime = System.currentTimeMillis();
                                        connecting=false;
                                    }
                                },1300);
                        }else {
                            // A matching DISCONNECTED event cancels any launch still waiting out
                            // its 1300 ms delay.
                            if (CameraUids.isCameraUid(ssid) && wifiAdmin.isWifiEnabled() && event.getString("type") != null && event.toJsonString().contains("\"DISCONNECTED\"") && CameraUids.isCameraUid(event.toJsonString())) {
                                    handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }

                    if (obj instanceof WifiInfoList) {
                        WifiInfoList list = (WifiInfoList) obj;
                        Log.d(logTag, "   invokeAndKeepAlive 创建热点:" + ((WifiInfoList) obj).toJsonString());
                    }

                }
            }
        };
        // The Wi-Fi helper, and with it every hot-spot path, exists only outside video mode. init
        // receives the callback before the first list request.
        if (CameraUids.modeDefault!=CameraUids.modeVideo) {
            wifiHelper = new UniWifiHelper();
            wifiHelper.init(wifiCallback, this);
            wifiHelper.getWifiList(wifiCallback);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels delayed search restarts and AP launches so that none run after the activity is
        // gone. It then stops the listening helper and removes the receiver registered in
        // onCreate.
        handler.removeCallbacksAndMessages(null);
        if (this.searchHelper != null) {
            this.searchHelper.StopListen();
        }
        unregisterReceiver(scanResultReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectMode) {
            LanSearchResult device = devices.get(position);
            // Unchecking is always allowed. Checking a new entry is allowed only while fewer than
            // four are checked.
            if (device.isCheck) {
                device.isCheck = !device.isCheck;
                adapter.notifyDataSetChanged();
            } else {
                if (canCheckMore()) {
                    device.isCheck = !device.isCheck;
                    adapter.notifyDataSetChanged();
                }
            }



        } else {
            LanSearchResult device = devices.get(position);
            // Entries whose UID passes the camera check are joined as Wi-Fi networks. The live
            // view then opens from the CONNECTED event in wifiCallback rather than from here.
            if (CameraUids.isCameraUid(device.UID)) {
                if (wifiHelper != null) {

                    // For these entries MAC holds the capabilities text. Any mention of WPA
                    // requests a WPA join with the fixed password; otherwise an open network with
                    // an empty password is requested.
                    if (device.MAC.contains("WPA")) {
                        WifiInfoMap infoMap = new WifiInfoMap();
                        infoMap.put("ssid", device.UID);
                        infoMap.put("type", "WPA");
                        infoMap.put("password", "88886666");
                        wifiHelper.connectWifi(infoMap);
                    } else{
                        WifiInfoMap infoMap = new WifiInfoMap();
                        infoMap.put("ssid", device.UID);
                        infoMap.put("password", "");
                        wifiHelper.connectWifi(infoMap);
                    }

                }
            } else {
                // Other entries are opened directly by IP over the LAN, without waiting for a
                // result.
                Intent it = new Intent(GALLEREL_ACT_SearchDeviceActivity.this, GALLEREL_ACT_LiveLanActivity.class);
                it.putExtra("IP1", device.IP);
                it.putExtra("TYPEIN", "LAN");
                it.putExtra("NAME", device.UID);
                startActivity(it);
            }
        }
        // The bar is shown after every tap, including in select mode.
        progressBar.setVisibility(View.VISIBLE);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Queues message 1235 one second later whatever was granted, so the Wi-Fi list is still
        // fetched and the progress bar hidden after a refusal.
        handler.sendEmptyMessageDelayed(1235,1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting lastConnectTime stops invoke from launching the live view during the first
        // 1000 ms after the activity resumes.
        lastConnectTime = System.currentTimeMillis();
        if (CameraUids.modeDefault!=CameraUids.modePhoto) {
            // Each resume starts a new round of searches; the old helper is stopped first.
            startDeviceSearch();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        WifiAdmin wifiAdmin = new WifiAdmin(this);
        String ssid = wifiAdmin.getSSID();
        if (wifiAdmin.isWifiEnabled() && ssid.contains("unknown")) {
            LocationSettings.open(this, 2);
        }
    }

    /**
     * Shows LanSearchResult items from the list it is given. When selectMode is true, each row
     * also shows a check icon that follows isCheck.
     */
    private class DeviceListAdapter extends BaseAdapter {
        private Context context;
        private List items;

        public DeviceListAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Callers pass the same devices list, so this mostly just triggers a redraw.
         */
        public void updateItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an entry's id changes when the list is cleared and
            // refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder2;
            // Rows are inflated once and their views cached in a ViewHolder tag, which recycled
            // rows reuse.
            if (convertView == null) {
                convertView = View.inflate(context, LayoutRes.gallerel_layout_device_lan_listitem, null);
                viewHolder2 = new ViewHolder();
                viewHolder2.iconView = (ImageView) convertView.findViewById(IdRes.GALLEREL_HD_LOCAL_DEVICE_LIST_SNAPSHOT);
                viewHolder2.checkView = (ImageView) convertView.findViewById(IdRes.GALLEREL_HD_LOCAL_DEVICE_LIST_IMG_CHECK);
                viewHolder2.nameView = (TextView) convertView.findViewById(IdRes.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVNAME);
                viewHolder2.ipView = (TextView) convertView.findViewById(IdRes.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVICEIP);
                viewHolder2.statusView = (TextView) convertView.findViewById(IdRes.GALLEREL_HD_LOCAL_DEVICE_LIST_ONLINE);
                convertView.setTag(viewHolder2);

            } else {
                viewHolder2 = (DeviceListAdapter.ViewHolder) convertView.getTag();
            }
            viewHolder2.position = position;
            LanSearchResult device = (LanSearchResult) this.items.get(position);

            viewHolder2.iconView.setImageResource(DrawableRes.DRAWABLE_TITLE_IP_DEVICE_ICON);
            viewHolder2.nameView.setText(device.UID);
            // For Wi-Fi scan entries IP holds the BSSID, so that is what this row shows.
            viewHolder2.ipView.setText("" + device.IP);
            viewHolder2.statusView.setText(" ");
            if (selectMode) {
                viewHolder2.checkView.setVisibility(View.VISIBLE);
                if (device.isCheck) {
                    viewHolder2.checkView.setImageResource(DrawableRes.DRAWABLE_TITLE_IP_DEVICE_ITEM_SELECT);
                } else {
                    viewHolder2.checkView.setImageResource(DrawableRes.DRAWABLE_TITLE_IP_DEVICE_ITEM_UNSELECT);
                }
            } else {
                viewHolder2.checkView.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            int position;
            ImageView iconView;
            ImageView checkView;
            TextView nameView;
            TextView ipView;
            TextView statusView;
        }
    }

    boolean canCheckMore() {
        // Counts checked entries; true while fewer than four are checked. With three checked it
        // returns true and a fourth may be checked; with four it returns false.
        int count = 0;
        for (LanSearchResult device : devices) {
            if (device.isCheck) {
                count++;
            }
        }
        return count < 4;
    }

    //添加设备 IP 到线性表
    boolean addDevice(LanSearchResult device) {
        // Returns true and leaves the list unchanged when an entry with the same UID, ignoring
        // case, is already present: with ABC listed, abc returns true. Otherwise it appends the
        // entry and returns false.
        for (LanSearchResult lan : devices) {
            if (lan.UID.equalsIgnoreCase(device.UID)) {
                return true;
            }
        }
        devices.add(device);
        return false;
    }
}
