/*
 * Keeps a static list of camera devices, connects them through the connection manager singleton,
 * and turns event codes from the IOTC manager into per-device online flags and status text shown
 * in one text view. onCreate fills the list with one entry built from the static UID and the
 * stored credentials, binds the buttons, registers the event listener and asks for audio, location
 * and network-state permissions. Each event is moved to the UI thread and matched to a list entry
 * by UID. It may then trigger a disconnect or a new login before the whole list is redrawn. The
 * other buttons only open further activities.
 */
package com.gallerel;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.device.callback.MediaEventListener;

import com.tutk.IOTC.LoadLibConfig;

import app.device.control.ConnectionManager;

import app.camera.callback.IotcManager;

import com.sylato.homecloud.bean.DeviceInfo;

import permission.PermissionHelper;

import res.IdRes;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class GALLEREL_ACT_MainActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener, PermissionHelper.PermissionCallback {

    /**
     * Default UID used by initDeviceList for the single entry and by the disconnect call for the
     * offline codes; being static, every instance of the activity sees the same value.
     */
    public static String deviceUid = "YOUR_DEVICE_UID"; // device UID
    /**
     * Raw list shared as a static across the app. Every entry is cast to DeviceInfo when read, so
     * it should hold only DeviceInfo objects.
     */
    public static List deviceList = new ArrayList();
    /**
     * Assigned in onCreate before registerMessageListener runs, so events, which end in
     * updateStatusText, find it set.
     */
    private TextView statusText;
    private boolean connected = false;
    /**
     * Credentials shared by the DeviceInfo built in initDeviceList and by every connect, login and
     * re-login call below.
     */
    private String username=  "admin";
    private String password= "admin";
    private boolean secureMode = false;

    LoadLibConfig loadLibConfig = new LoadLibConfig();

    /**
     * Linear scan that returns the first entry whose UID equals uuid, or null when none does or
     * the list is empty. An entry with a null UID throws NullPointerException, and a
     * non-DeviceInfo entry throws ClassCastException.
     */
    public static DeviceInfo findDeviceByUid(String uuid) {
        for(DeviceInfo deviceInfo:(List<DeviceInfo>)deviceList){
            if(deviceInfo.getUid().equals(uuid))return  deviceInfo;
         }
        return null;
    }

    /**
     * Clears the shared static list first, so each onCreate leaves exactly one entry, whatever
     * earlier instances added.
     */
    private void initDeviceList() {
        deviceList.clear();
        deviceList.add(
                new DeviceInfo (
                           "Test",deviceUid,username,password,
                        secureMode
                )
        );
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper; here it
     * only delays re-login runnables by one second.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Replaces the IOTC manager's listener with one that hands each event to the UI thread, since
     * the handling writes views and DeviceInfo fields read when the text is rebuilt.
     */
    private void registerMessageListener() {
        IotcManager.getInstance().setListener(new MediaEventListener() {
            @Override
            public void onMediaEvent(int msgParam, String uid, boolean result, long msg) {
                Log.d("msgParam", "msgParam:"+ msgParam+"  result:"+msg);

                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Events for UIDs not in the list are dropped; any other event
                                // stores its code on the entry before branching on it.
                                DeviceInfo deviceInfo = findDeviceByUid(uid);
                                if (deviceInfo == null)return ;
                                deviceInfo.setCode(msgParam);
                                // In this branch, codes 3, 5, 6 and 7 schedule a disconnect and
                                // loginWithUser one second later, and code 10 calls login at once.
                                // Any code returns here without redrawing the text.
                                if (!uid.equals(deviceInfo.getUid()) ) {
                                    if (deviceInfo.getUid() == null) {
                                        ConnectionManager.getInstance().disconnect(deviceInfo.getUid());
                                        return;
                                    }
                                    if (msgParam == 5 || msgParam ==3 || msgParam == 6 || msgParam ==7) {
                                        // The delay is posted to the main looper, so the
                                        // disconnect and re-login run only after this event's
                                        // handling has finished.
                                        handler.postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ConnectionManager.getInstance().disconnect(deviceInfo.getUid());
                                                        ConnectionManager.getInstance().loginWithUser(username, deviceInfo.getUid(), username, password);
                                                    }
                                                },
                                                1000
                                        );

                                    } else if (msgParam == 10) {

                                        ConnectionManager.getInstance().login(deviceInfo.getUid(),username,password, secureMode);
                                    }
                                    return;
                                }

                                // Codes 3, 5, 6, 7 and 8 mark the entry offline. Code 8 then also
                                // reaches the else-if chain below, whose text overwrites the one
                                // set here.
                                if (msgParam == 5 || msgParam ==3 || msgParam == 6 || msgParam ==7 || msgParam ==8) {
                                    if (deviceInfo.getUid() != null) {
                                        connected = false;
                                        deviceInfo.setOnline(false);
                                        deviceInfo.setStatusText("离线 Offline");
                                    }
                                    ConnectionManager.getInstance().disconnect(deviceUid);
                                }
                                // Code 9 is handled here and again in the else-if chain below, so
                                // for it the entry is set offline and disconnect is called twice.
                                if (msgParam == 9 ) {
                                    if (deviceInfo.getUid() != null) {
                                        connected = false;
                                        deviceInfo.setOnline(false);
                                        deviceInfo.setStatusText("人数已满");
                                    }
                                    ConnectionManager.getInstance().disconnect(deviceInfo.getUid());
                                }
                                // Code 0 only changes the flags and text; no connection call is
                                // made.
                                if (msgParam == 0) {

                                    connected = false;
                                    deviceInfo.setOnline(false);
                                    deviceInfo.setStatusText("连接中 Connecting");
                                }

                                // Only code 2 sets the entry online. The chain is exclusive, so at
                                // most one of codes 2, 8 and 9 enters it.
                                if (msgParam == 2) {
                                    connected = true;
                                    deviceInfo.setOnline(true);
                                    deviceInfo.setStatusText("在线 Online");
                                }
                                else if (msgParam == 8) {

                                    deviceInfo.setOnline(false);
                                    deviceInfo.setStatusText("密码错误 password error");
                                }
                                else if (msgParam == 9 ) {
                                    if (deviceUid != null) {
                                        deviceInfo.setOnline(false);
                                        connected = false;
                                        deviceInfo.setStatusText("人数已满 ");
                                    }
                                    ConnectionManager.getInstance().disconnect(deviceInfo.getUid());
                                }

                                // Code 10 on the matching-UID path calls loginDevice. On the mismatch
                                // path above, the same code calls login instead.
                                if (msgParam == 10) {

                                    ConnectionManager.getInstance().loginDevice(deviceInfo.getUid(),username,password);

                                }
                                // Code 11 changes the text and disconnects but leaves the online
                                // flag as it was.
                                if (msgParam == 11 ) {
                                    deviceInfo.setStatusText("未连接到摄像机");
                                    ConnectionManager.getInstance().disconnect(deviceInfo.getUid());
                                }
                                if (msgParam == 12 ) {

                                    if (deviceUid != null) {
                                        deviceInfo.setOnline(false);
                                        connected = false;
                                        deviceInfo.setStatusText("离线 Offline");
                                    }
                                    ConnectionManager.getInstance().disconnect(deviceInfo.getUid());
                                }
                                // Runs for every code reaching this point, including codes handled
                                // by no block, so the view shows the latest status of every entry.
                                updateStatusText();
                            }
                        }
                );
            }
        });

    }
    /**
     * Rebuilds the whole text from the list, one line per entry as UID, colon, status. Two entries
     * u1 and u2 give "u1:s1", newline, "u2:s2", newline; an empty list gives an empty view.
     */
    private void updateStatusText() {
        String txt = "";
        for (int i=0;i<deviceList.size();i++) {
          txt += (((DeviceInfo)deviceList.get(i)).getUid() + ":" + ((DeviceInfo)deviceList.get(i)).getStatus() + "\n");
        }
        statusText.setText(txt);
    }

    /**
     * Both permission results are only logged; nothing in the activity waits on them.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List list) {
        Log.d("msgParam", "requestCode:"+ requestCode+"  result:"+list);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List list) {
        Log.d("msgParam", "requestCode:"+ requestCode+"  result:"+list);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == IdRes.connect_button) {
            statusText.setText("连接...");

            // Starts one connect per list entry with the shared credentials and an empty fifth
            // argument. Results arrive later through the event listener, whose redraw replaces the
            // text set above.
            for (int i=0 ; i<deviceList.size(); i++) {
                ConnectionManager.getInstance().connectDevice(((DeviceInfo)deviceList.get(i)).getName(), ((DeviceInfo)deviceList.get(i)).getUid(),username,password,"",secureMode);
            }
        }

        if (v.getId() == IdRes.playback_button) {
            Intent intent = new Intent(this, GALLEREL_ACT_PlaybackActivity.class);
            startActivity(intent);
        }

        if (v.getId() == IdRes.search_device_button) {
            Intent intent = new Intent(this, GALLEREL_ACT_SearchDeviceActivity.class);
            startActivity(intent);
        }

        if (v.getId() == IdRes.one_key_pair_button) {
            Intent intent = new Intent(this, GALLEREL_ACT_OneKeyPairDeviceActivity.class);
            startActivity(intent);
        }

        if (v.getId() == IdRes.live_button) {
            Intent intent = new Intent(this, GALLEREL_ACT_LiveActivity .class);
            startActivity(intent);
        }

        if (v.getId() == IdRes.device_setting_button) {
            Intent intent = new Intent(this, GALLEREL_ACT_DeviceSettingActivity.class);
            startActivity(intent);
        }

        if (v.getId() == IdRes.show_picture_button) {
            Intent intent = new Intent(this, GALLEREL_ACT_ShowPictureActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives a new LoadLibConfig the application context rather than the activity, so the
        // stored context is not tied to this activity's lifetime.
        LoadLibConfig l = new LoadLibConfig();
        l.mContext = getApplicationContext();
        setContentView(LayoutRes.activity_main);

        // Must run before any event or click, so findDeviceByUid and the connect loop have an
        // entry to work on.
        initDeviceList();

        statusText = findViewById(IdRes.status_text);

        findViewById(IdRes.connect_button).setOnClickListener(this);
        findViewById(IdRes.spare_button_one).setOnClickListener(this);
        findViewById(IdRes.spare_button_two).setOnClickListener(this);
        findViewById(IdRes.spare_button_three).setOnClickListener(this);
        findViewById(IdRes.spare_button_four).setOnClickListener(this);
        findViewById(IdRes.spare_button_five).setOnClickListener(this);
        findViewById(IdRes.spare_button_six).setOnClickListener(this);
        findViewById(IdRes.spare_button_seven).setOnClickListener(this);
        findViewById(IdRes.live_button).setOnClickListener(this);
        findViewById(IdRes.playback_button).setOnClickListener(this);
        findViewById(IdRes.one_key_pair_button).setOnClickListener(this);
        findViewById(IdRes.search_device_button).setOnClickListener(this);
        findViewById(IdRes.device_setting_button).setOnClickListener(this);
        findViewById(IdRes.show_picture_button).setOnClickListener(this);



        registerMessageListener();


        // Asks for three runtime permissions under request code 123456, with an empty string as
        // the second argument.
        PermissionHelper.requestPermissions(
                this,
                "",
                123456, // requestCode 请求码
                Manifest.permission.RECORD_AUDIO, // 录音权限
                Manifest.permission.ACCESS_FINE_LOCATION, // 定位权限
                Manifest.permission.ACCESS_NETWORK_STATE // 网络状态权限
        );

    }
    /**
     * Passes the result straight to the base class without handling it here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
