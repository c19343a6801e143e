/*
 * A device settings screen that reads the current configuration of one device and sends changes
 * back to it. `onCreate` binds the views, registers listeners on several singleton managers, and
 * then fires a batch of query calls. The replies arrive through the `AdvancedInfoListener`
 * methods, which store values in fields or pack them into `Message` objects for `messageHandler`,
 * and that handler is the only place that updates views from replies. Button clicks and seek-bar
 * releases go through `onClick` and anonymous listeners, each sending one or more controller
 * calls. Most other listeners only log what they receive.
 */
package com.gallerel;

import a2.DeviceInfo;
import a2.MotionConfig;
import a2.SubDeviceInfo;
import a2.TemperatureThreshold;
import a2.WifiInfo;
import a2.WorkTimePlan;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import b2.AdvancedInfoManager;
import b2.LogListLoader;
import b2.LowPowerManager;
import b2.NvrInfoManager;
import b2.PushInfoManager;
import b2.TemperatureManager;
import b2.UpdateManager;

import c2.AdvancedInfoListener;
import c2.LogListCallback;
import c2.LowPowerListener;
import c2.NvrInfoListener;
import c2.PushInfoListener;
import c2.TemperatureListener;
import c2.UpdateListener;

import d2.IdRes;
import d2.LayoutIds;
import d2.StringArrayIds;

import e2.AdvancedController;
import e2.AlarmController;
import e2.CloudController;
import e2.LowPowerManagerHelper;
import e2.MotionController;
import e2.OsdController;
import e2.PlaybackController;
import e2.WebhookController;

import f2.CodecUtil;

import java.util.ArrayList;
import java.util.List;

import o1.AlarmMessage;

import p1.SensorAlarmListener;

import q1.SensorAlarmManager;

import x1.AppLogger;

/**
 * Serves as the click listener for every button wired in `initViews`, so `onClick` tells them
 * apart by view id.
 */
public class Activity_CAMPROJECT_DeviceSettingActivity extends Activity_CAMPROJECT_BaseActivity implements View.OnClickListener {
    /**
     * Message codes that `messageHandler` switches on. Each is sent from one
     * `AdvancedInfoListener` callback and carries its data in `arg1`, `arg2` or `obj` as that
     * callback fills them.
     */
    private static final int MSG_SENSITIVITY_CHANGE = 103;
    private static final int MSG_LEVEL_CHANGE = 104;
    private static final int MSG_LOG_CHANGE = 105;
    private static final int MSG_BC_CHANGE = 106;
    private static final int MSG_CAPACITY_CHANGE = 107;
    private static final int MSG_TIME_ZONE_CHANGE = 108;
    private static final int MSG_WIFI_STATUS_CHANGE = 110;
    private static final int MSG_NAME_CHANGE = 111;
    private static final int MSG_IP_CHANGE = 100;
    private static final int MSG_IP_ERROR = 101;
    private static final int MSG_VERSION_CHANGE = 102;
    private static final int MSG_ADVANCED_SUCCESS = 98;
    private static final int MSG_ADVANCED_ERROR = 99;
    private static final int MSG_WIFI_LIST_CHANGE = 109;
    /**
     * The device every controller call targets; its `c()` value is the first argument of nearly
     * every request in this screen.
     */
    private DeviceInfo deviceInfo;
    private TextView tvImageFlip, tvSdCard, tvWifiStatus, tvBootVersion,
            tvKernelVersion, tvSystemVersion, tvFirmwareVersion, tvDeviceName;
    private Button btnImageFlipNormal, btnImageFlipHorizontal,
            btnImageFlipVertical, btnImageFlipBoth, btnSdFormat,
            btnTimeOffset1, btnTimeOffset2,
            btnTimeOffset3, btnTimeOffset4, btnWifiList, btnWifiConnect, btnUpdateFirmware,
            btnSaveName, btnRestart;
    private EditText etDeviceName;
    private SeekBar seekBarBrightness, seekBarSaturation;
    private EditText etWifiSsid, etWifiPassword;
    /**
     * Loaded from a string-array resource in `onCreate`. `setTimeZone` indexes it with fixed
     * numbers, and the time-zone reply indexes it with the device's value, so the array order must
     * match both.
     */
    private String[] timeZoneNames;
    /**
     * Raw list refilled wholesale by the `r` callback and read by `showWifiDialog`. The spinner
     * positions in the dialog are indexes into this list as it stood when the dialog was built.
     */
    private List wifiList = new ArrayList();
    /**
     * Set when the dialog spinner selects an item, and read by the dialog's confirm button for the
     * password rule.
     */
    private WifiInfo selectedWifi;
    private TextView tvTimeZone;
    /**
     * Written by the `p` callback just before it posts `MSG_VERSION_CHANGE`, so the handler reads
     * them after they are filled in; each stays empty until that reply arrives.
     */
    String bootVersionStr = "";
    String systemVersionStr = "";
    String kernelVersionStr = "";
    String firmwareVersionStr = "";

    /**
     * Two different request sets depending on `deviceInfo.d()`: three `CloudController` queries
     * when it is true, otherwise five `AdvancedController` queries followed by one
     * `LowPowerManagerHelper` query.
     */
    private void requestInitialSettings() {
        if (deviceInfo.d()) {
            CloudController.a().b(deviceInfo.c());
            CloudController.a().d(deviceInfo.c());
            CloudController.a().c(deviceInfo.c());
        } else {
            // `AdvancedController.e().b` here is the same call the WiFi refresh button makes, and
            // `f` is the same call the restart button makes.
            AdvancedController.e().d(deviceInfo.c());
            AdvancedController.e().c(deviceInfo.c());
            AdvancedController.e().h(deviceInfo.c());
            AdvancedController.e().b(deviceInfo.c());

            AdvancedController.e().f(deviceInfo.c());
            LowPowerManagerHelper.a().b(deviceInfo.c());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first, then the layout is set, because every `findViewById` in
        // `initViews` needs the content view to exist.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.b);
        // Takes the first element of `Activity_CAMPROJECT_MainActivity.j`, so this screen depends
        // on that collection being filled before it opens.
        deviceInfo = (DeviceInfo) Activity_CAMPROJECT_MainActivity.j.get(0);
        timeZoneNames = getResources().getStringArray(StringArrayIds.a);
        AppLogger.a = true;
        // Views are bound before the listeners are registered, so a reply posted to
        // `messageHandler` never finds a null view field.
        initViews();
        registerCallbacks();
        // Queries go out only after every listener is registered, so replies to them have a
        // receiver.
        requestInitialSettings();
    }


    private TextView tvIp;
    private TextView tvRecordSettings;
    private Button btnRecordModeOff;
    private Button btnRecordModeLinked;
    private Button btnRecordModeFull;

    private LinearLayout layoutMotionAlert;
    private LinearLayout layoutMotionLevel;
    private TextView tvMotionLevel;
    private TextView tvMotionDetect;
    /**
     * Cached from the last `i` callback. `motionEnabled` decides whether the motion block is shown
     * at all, and `motionMode` and `motionLevel` are both resent by `setMotionMode` and
     * `setMotionLevel`.
     */
    private boolean motionEnabled = false;
    private int motionMode = 0;
    /**
     * Starts at -1 until the first `i` callback, so `setMotionLevel` called before any reply sends
     * -1 as its second argument.
     */
    private int motionLevel = -1;
    private Button btnEnableMotion;
    private Button btnDisableMotion;
    private Button btnSensitivityLow;
    private Button btnSensitivityMediumLow;
    private Button btnSensitivityMedium;
    private Button btnSensitivityMediumHigh;
    private Button btnSensitivityHigh;

    /**
     * Called from the handler only when `motionEnabled` is true. It renders ON and the level row
     * when `motionMode` is 1, and OFF with the level row hidden for any other mode.
     */
    private void updateMotionViews() {
        if (motionMode == 1) {
            tvMotionDetect.setText("移动侦测：(ON)");
            layoutMotionLevel.setVisibility(View.VISIBLE);

            String levelStr = "";
            // Levels 0 to 4 map to five labels in rising order. Any other value, including the
            // initial -1, leaves the label empty, so the text shows "()".
            switch (motionLevel) {
                case 0:
                    levelStr = "最低";
                    break;
                case 1:
                    levelStr = "低";
                    break;
                case 2:
                    levelStr = "中";
                    break;
                case 3:
                    levelStr = "高";
                    break;
                case 4:
                    levelStr = "最高";
                    break;
            }
            tvMotionLevel.setText("(" + levelStr + ")");
        } else {
            tvMotionDetect.setText("移动侦测：(OFF)");
            layoutMotionLevel.setVisibility(View.GONE);
        }
    }



    /**
     * Looks up each view once and stores it in a field, and points every button's click listener
     * at this activity.
     */
    private void initViews() {
        ((TextView)findViewById(IdRes.H)).setText("UID:" + deviceInfo.c());
        ((TextView)findViewById(IdRes.G)).setText("状态:  " + deviceInfo.b());

        tvIp = (TextView) findViewById(IdRes.r0);
        tvWifiStatus = (TextView) findViewById(IdRes.m3);
        btnWifiList = (Button) findViewById(IdRes.k3);
        btnWifiList.setOnClickListener(this);
        findViewById(IdRes.l3).setOnClickListener(this);
        tvBootVersion = (TextView) findViewById(IdRes.M);
        tvKernelVersion = (TextView) findViewById(IdRes.W);
        tvSystemVersion = (TextView) findViewById(IdRes.V);
        tvFirmwareVersion = (TextView) findViewById(IdRes.X);

        // The two motion profile buttons are kept only as locals, since `onClick` identifies them
        // by id (`E2`, `F2`) rather than by field.
        Button btnDefaultMotion = (Button) findViewById(IdRes.E2);
        Button btnBabyMotion = (Button) findViewById(IdRes.F2);
        btnDefaultMotion.setOnClickListener(this);
        btnBabyMotion.setOnClickListener(this);

        // `layoutMotionAlert` wraps the whole motion block and `layoutMotionLevel` only the level
        // row, so the handler and `updateMotionViews` can hide them separately.
        layoutMotionAlert = (LinearLayout) findViewById(IdRes.g1);
        layoutMotionLevel = (LinearLayout) findViewById(IdRes.b1);
        tvMotionDetect = (TextView) findViewById(IdRes.i1);
        tvMotionLevel = (TextView) findViewById(IdRes.f1);
        btnEnableMotion = (Button) findViewById(IdRes.h1);
        btnDisableMotion = (Button) findViewById(IdRes.Y0);
        btnSensitivityLow = (Button) findViewById(IdRes.c1);
        btnSensitivityMediumLow = (Button) findViewById(IdRes.e1);
        btnSensitivityMedium = (Button) findViewById(IdRes.d1);
        btnSensitivityMediumHigh = (Button) findViewById(IdRes.a1);
        btnSensitivityHigh = (Button) findViewById(IdRes.Z0);


        btnEnableMotion.setOnClickListener(this);
        btnDisableMotion.setOnClickListener(this);
        btnSensitivityLow.setOnClickListener(this);
        btnSensitivityMediumLow.setOnClickListener(this);
        btnSensitivityMedium.setOnClickListener(this);
        btnSensitivityMediumHigh.setOnClickListener(this);
        btnSensitivityHigh.setOnClickListener(this);

        // The three record-mode buttons send values 0, 2 and 1 in `onClick`; these match the
        // labels the handler shows for `MSG_LEVEL_CHANGE` (0 off, 1 all-day, 2 alarm).
        tvRecordSettings = (TextView) findViewById(IdRes.S1);
        btnRecordModeOff = (Button) findViewById(IdRes.R1);
        btnRecordModeLinked = (Button) findViewById(IdRes.P1);
        btnRecordModeFull = (Button) findViewById(IdRes.Q1);
        btnRecordModeOff.setOnClickListener(this);
        btnRecordModeLinked.setOnClickListener(this);
        btnRecordModeFull.setOnClickListener(this);
        // The four flip buttons send 0, 2, 1 and 3, the same codes the handler decodes for
        // `MSG_LOG_CHANGE`.
        tvImageFlip = (TextView) findViewById(IdRes.c3);
        btnImageFlipNormal = (Button) findViewById(IdRes.Z2);
        btnImageFlipHorizontal = (Button) findViewById(IdRes.a3);
        btnImageFlipVertical = (Button) findViewById(IdRes.d3);
        btnImageFlipBoth = (Button) findViewById(IdRes.b3);
        btnImageFlipNormal.setOnClickListener(this);
        btnImageFlipHorizontal.setOnClickListener(this);
        btnImageFlipVertical.setOnClickListener(this);
        btnImageFlipBoth.setOnClickListener(this);

        this.seekBarBrightness = (SeekBar) findViewById(IdRes.j3);
        // Sends brightness only on release, so one drag produces a single request. `setProgress`
        // from the handler fires `onProgressChanged` but not this method, so a reply does not echo
        // back to the device.
        this.seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                AdvancedController.e().u(deviceInfo.c(), seekBar.getProgress());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Same release-only pattern as brightness, but it sends the value through
        // `AdvancedController.e().n`.
        this.seekBarSaturation = (SeekBar) findViewById(IdRes.V0);
        this.seekBarSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                AdvancedController.e().n(deviceInfo.c(), seekBar.getProgress());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        tvSdCard = (TextView) findViewById(IdRes.m2);
        btnSdFormat = (Button) findViewById(IdRes.n2);
        btnSdFormat.setOnClickListener(this);
        // SSID and password fields for a manual WiFi connect, which the `IdRes.y` branch of
        // `onClick` reads.
        etWifiSsid = (EditText) findViewById(IdRes.q1);
        etWifiPassword = (EditText) findViewById(IdRes.p1);
        btnWifiConnect = (Button) findViewById(IdRes.y);
        btnWifiConnect.setOnClickListener(this);
        btnUpdateFirmware = (Button) findViewById(IdRes.x);
        btnUpdateFirmware.setOnClickListener(this);
        // The four offset buttons each call `setTimeZone` with a fixed index into `timeZoneNames`.
        tvTimeZone = (TextView) findViewById(IdRes.L2);
        btnTimeOffset1 = (Button) findViewById(IdRes.K2);
        btnTimeOffset2 = (Button) findViewById(IdRes.H2);
        btnTimeOffset3 = (Button) findViewById(IdRes.I2);
        btnTimeOffset4 = (Button) findViewById(IdRes.J2);
        btnTimeOffset1.setOnClickListener(this);
        btnTimeOffset2.setOnClickListener(this);
        btnTimeOffset3.setOnClickListener(this);
        btnTimeOffset4.setOnClickListener(this);
        // `tvDeviceName` shows the name reported by the `k` callback, while `etDeviceName` holds
        // the new name that the save button sends.
        tvDeviceName = (TextView) findViewById(IdRes.R0);
        etDeviceName = (EditText) findViewById(IdRes.q0);
        btnSaveName = (Button) findViewById(IdRes.w);
        btnRestart = (Button) findViewById(IdRes.U1);
        btnSaveName.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
    }

    /**
     * Holds the last reply of 60 or more bytes from the `d` callback. The record-mode buttons send
     * it back unchanged and do nothing while it is still null.
     */
    private byte[] configBytes;

    /**
     * Registers one listener per manager. Nearly all of them only log; `UpdateManager`'s listener
     * and `AdvancedInfoManager`'s listener drive behaviour. Each listener is created anew on every
     * call, so this runs once, from `onCreate`.
     */
    private void registerCallbacks() {

        AlarmController.c().b(deviceInfo.c());

        UpdateManager.d().e(new UpdateListener() {
            @Override
            public void a(String s, int i) {
                AppLogger.a("checkUpdateResult   ret:" + i);
            }

            // When the second argument is true, it forwards the integer from the same reply to
            // `AlarmController.c().a` for this device; when false, it only logs.
            @Override
            public void b(String s, boolean b, int i, String s1) {
                AppLogger.a("newVersion:" + b + "   updateVersion:" + s1 + "   updateVersion:" + s1);
                if (b) {
                    AlarmController.c().a(deviceInfo.c(), i);
                }
            }
        });
        PlaybackController.d().b(deviceInfo.c());


        // Logs only the size of the received list.
        LogListLoader.d().e(new LogListCallback() {
            @Override
            public void a(String s, List list) {
                Log.d("DeviceLogInfoImplement", "DeviceLogInfoImplement: mLogList:" + list.size());

            }
        });

        PushInfoManager.d().e(new PushInfoListener() {
            @Override
            public void a(String s, int i) {
                Log.d("PushInfoCallback", "PushInfoCallback: result:" + i);

            }

            @Override
            public void b(String s, String s1, String s2) {
                Log.d("PushInfoCallback", "PushInfoCallback: Url:" + s1 + "    token:" + s2);

            }
        });

        // Every callback here only writes its values to `AppLogger`; nothing reaches the UI.
        LowPowerManager.g().h(new LowPowerListener() {
            @Override
            public void a(String s, int i, boolean b) {
                AppLogger.a(" LowPowerInfoImplement  operatingResult  operationIndex:" + i + "  isSucceed：" + b
                );
            }

            @Override
            public void b(String s, int i) {
                AppLogger.a(" LowPowerInfoImplement getBatteries  batteries:" + i
                );
            }

            @Override
            public void c(String s, int i) {
                AppLogger.a(" LowPowerInfoImplement  getPirEnable:" + i
                );
            }

            @Override
            public void d(String s, int i) {
                AppLogger.a(" LowPowerInfoImplement  getPirDelayTimeGap:" + i
                );
            }

            @Override
            public void e(String s, int i) {
                AppLogger.a(" LowPowerInfoImplement  getPirSensitivity:" + i
                );
            }
        });

        // Logs each temperature reply under a fixed tag and does not change any state.
        TemperatureManager.j().k(new TemperatureListener() {
            @Override
            public void a(String s, int i, boolean b) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement operationIndex:" + i + "  isSucceed:" + b
                );

            }

            @Override
            public void b(String s, int i) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement mdtWidthTimePlanEnable:" + i
                );
            }

            @Override
            public void c(String s, int i) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement getDetectEnableUid  detectEnable:" + i
                );
            }

            @Override
            public void d(String s, TemperatureThreshold temperatureThreshold) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement getTemperatureDetectionInfoBack threshold:" + temperatureThreshold.a()
                );
            }

            @Override
            public void e(String s, WorkTimePlan workTimePlan) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement getTemperatureDetectionMdtWorkTimeInfoBack planInfo:" + workTimePlan.a()
                );
            }

            @Override
            public void f(String s, int i) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement detectionVolumeEnable:" + i
                );
            }

            @Override
            public void g(String s, int i) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement getTemperatureDetectionVolumeValueBack volumeValue:" + i
                );
            }

            @Override
            public void h(String s, int i, int i1) {
                AppLogger.b("DeviceTemperatureInfoManagerImplement", " DeviceTemperatureInfoManagerImplement getDetectEnableUid  hintSoundLanguageEnable:" + i + "   hintSoundLanguage:" + i1
                );
            }
        });

        // Sensor alarm pushes are only logged.
        SensorAlarmManager.c().d(new SensorAlarmListener() {
            @Override
            public void a(AlarmMessage alarmMessage) {
                AppLogger.b("Push_AlarmInfoCallback_Manager", " Push_AlarmInfoCallback_Manager push_SensorAlarm alarmMessage:" + alarmMessage.a()
                );
            }
        });

        // 注册各类回调
        NvrInfoManager.e().g(new NvrInfoListener() {
            @Override
            public void b(String uid, boolean dIsAbnormal, int dType, int total, int free) {
                AppLogger.e(getClass().getSimpleName(), "DeviceSetting NVR  disk dIsAbnormal = " + dIsAbnormal + " , dType = " + dType + " , total = " + total + " , free = " + free);
            }
            // Prints the sub-device count, then four fields of each entry; every element must be a
            // `SubDeviceInfo` or the cast throws.
            @Override
            public void c(String uid, List dataList) {
                System.out.println("uid = " + uid + " 子设备个数 = " + dataList.size() );
                for (Object obj : dataList) {
                    SubDeviceInfo subScribe = (SubDeviceInfo) obj;
                    System.out.println("uid = " + uid + " 子设备  = " + subScribe.e() + "   " + subScribe.b() + "   "
                            + subScribe.c() + "   " + subScribe.d());
                }
            }

            @Override
            public void a(String uid, String bootVersion, String kernelVersion,
                          String systemVersion, String firmwareVersion,
                          String manufacturer, String productModel, String ip) {
                AppLogger.e(getClass().getSimpleName(), "DeviceSetting get NVR NvrInfo respon bootVer = " + bootVersion +
                        " , kernelVer = " + kernelVersion +
                        " , rootfsVer = " + systemVersion +
                        " , appVer = " + firmwareVersion +
                        " , manufacturer = " + manufacturer +
                        " , productModel = " + productModel +
                        " , ipStr = " + ip);
            }
        });

        // The only listener that feeds the UI. Its callbacks may run off the main thread, so each
        // one posts a `Message` to `messageHandler` instead of touching views directly.
        AdvancedInfoManager.x().y(new AdvancedInfoListener() {
            @Override
            public void a(String uid, int opIndex, boolean success) {
                // A success toast is followed by the re-query in the `MSG_ADVANCED_SUCCESS` case;
                // a failure shows only a toast.
                if (success) {
                    messageHandler.sendEmptyMessage(MSG_ADVANCED_SUCCESS);
                } else {
                    messageHandler.sendEmptyMessage(MSG_ADVANCED_ERROR);
                }
                AppLogger.b("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  operatingResult:" +
                        opIndex + "  isSucceed：" + success);
            }

            // A success posts the IP string in `obj` for the label; a failure posts a separate
            // code that shows an error text.
            public void b(String uid, boolean success, String ip) {
                if (success) {
                    Message msg = new Message();
                    msg.what = MSG_IP_CHANGE;
                    msg.obj = ip;
                    messageHandler.sendMessage(msg);
                } else messageHandler.sendEmptyMessage(MSG_IP_ERROR);
            }

            // The value sent here is decoded by the handler as an image-flip state (0 to 3).
            public void c(String uid, int recordType) {
                Message msg = new Message();
                msg.what = MSG_LOG_CHANGE;
                msg.arg1 = recordType;
                messageHandler.sendMessage(msg);

            }

            public void d(String uid, byte[] result, int commandId) {
                // Replies shorter than 60 bytes are ignored, so `configBytes` keeps its previous
                // value or stays null.
                if (result.length < 60) return;
                configBytes = result;
            }

            // Posts the free amount in `arg1` and the total in `arg2`; the handler formats them as
            // gigabytes by dividing by 1024.
            public void e(String uid, int free, int total) {
                Message msg = new Message();
                msg.what = MSG_CAPACITY_CHANGE;
                msg.arg1 = free;
                msg.arg2 = total;
                messageHandler.sendMessage(msg);
            }

            // Posts the device's time-zone index, which the handler looks up in `timeZoneNames`.
            @Override
            public void f(String uid, int timeZone) {
                Message msg = new Message();
                msg.what = MSG_TIME_ZONE_CHANGE;
                msg.arg1 = timeZone;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void g(String s, int i) {
                AppLogger.b("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:" + i
                );
            }

            @Override
            public void h(String s, int i) {
                AppLogger.a(" DeviceAdvancedInfoImplement  iRCutMode:" + i
                );
            }

            // All three motion fields are set before the message is posted, so the handler reads a
            // consistent set.
            @Override
            public void i(String s, boolean b, int i, int i1) {
                motionEnabled = b;
                motionMode = i;
                motionLevel = i1;
                messageHandler.sendEmptyMessage(MSG_SENSITIVITY_CHANGE);
            }

            // These empty callbacks ignore their replies.
            @Override
            public void j(String s, int i, byte[] bytes) {
            }

            @Override
            public void k(String uid, String name) {
                Message msg = new Message();
                msg.what = MSG_NAME_CHANGE;
                msg.obj = name;
                messageHandler.sendMessage(msg);
            }

            // Posts the record level for the label, then immediately sends the same level back
            // through `AdvancedController.e().g`.
            @Override
            public void l(String uid, int recordLevel) {
                Message msg = new Message();
                msg.what = MSG_LEVEL_CHANGE;
                msg.arg1 = recordLevel;
                messageHandler.sendMessage(msg);
                AdvancedController.e().g(deviceInfo.c(), recordLevel);

            }

            @Override
            public void m(String s, byte b, byte b1, byte b2, byte b3) {
            }

            @Override
            public void n(String s, boolean b) {
            }

            @Override
            public void o(String s, byte[] bytes) {
            }

            // Stores the four version strings in fields rather than in the message, since a
            // `Message` holds only one object.
            @Override
            public void p(String uid, String type, String model, String bootVersion, String kernelVersion, String systemVersion, String firmwareVersion) {
                bootVersionStr = bootVersion;
                kernelVersionStr = kernelVersion;
                systemVersionStr = systemVersion;
                firmwareVersionStr = firmwareVersion;
                messageHandler.sendEmptyMessage(MSG_VERSION_CHANGE);
            }

            @Override
            public void q(String s, int i) {
                AppLogger.b("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  iRLedMode:" + i
                );
            }

            @Override
            public void r(String s, List list) {
                // Clears and refills the list so the WiFi dialog shows only the latest scan, then
                // notifies the handler.
                wifiList.clear();
                wifiList.addAll(list);
                messageHandler.sendEmptyMessage(MSG_WIFI_LIST_CHANGE);
            }

            // Brightness goes in `arg1` and saturation in `arg2`, and the handler applies them to
            // the two seek bars in that order.
            @Override
            public void s(String uid, int brightness, int saturation) {
                Message msg = new Message();
                msg.what = MSG_BC_CHANGE;
                msg.arg1 = brightness;
                msg.arg2 = saturation;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void t(String s, int i) {
                AppLogger.b("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  dSTEnable:" + i
                );
            }

            // The OSD state is only logged.
            @Override
            public void u(String uid, int state) {
                AppLogger.a(" DeviceAdvancedInfoImplement  osdEnable:" + state
                );
            }

            // Packs the WiFi state in `arg1` and the SSID in `obj`; the handler shows the SSID
            // only when the state is 3.
            @Override
            public void v(String uid, String ssid, int wifiState, int modeState) {
                Message msg = new Message();
                msg.what = MSG_WIFI_STATUS_CHANGE;
                msg.arg1 = wifiState;
                msg.obj = ssid;
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * A single dispatcher for all buttons, keyed by view id. Each branch sends its own fixed set
     * of controller calls, and only the WiFi, name and record-mode branches check input first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.E2) {
            MotionController.a().e(deviceInfo.c());
            MotionController.a().b(deviceInfo.c());
            
            // The default profile sets every field in the pairs (b, a), (d, c), (f, e), (h, g) and
            // (j, i) to 1 and 0, while the baby profile sets all ten fields to 1.
            MotionConfig defaultCfg = new MotionConfig();
            defaultCfg.b = 1;
            defaultCfg.a = 0;
            defaultCfg.d = 1;
            defaultCfg.c = 0;
            defaultCfg.f = 1;
            defaultCfg.e = 0;
            defaultCfg.h = 1;
            defaultCfg.g = 0;
            defaultCfg.j = 1;
            defaultCfg.i = 0;
            MotionController.a().h(deviceInfo.c(), defaultCfg);

            // The default and baby branches make the same sequence of `MotionController` calls and
            // differ only in the literal arguments.
            MotionController.a().m(deviceInfo.c(), 3710);
            MotionController.a().f(deviceInfo.c(), 3720);
            MotionController.a().g(deviceInfo.c(), 0);
            MotionController.a().k(deviceInfo.c(), 4);
            MotionController.a().l(deviceInfo.c(), 3730);
            MotionController.a().n(deviceInfo.c(), 10);

            MotionController.a().d(deviceInfo.c());
            MotionController.a().c(deviceInfo.c());
            MotionController.a().i(deviceInfo.c(), 1);
            // The default profile passes 21600 and 43200 here; the baby profile passes 0 and
            // 86400.
            MotionController.a().j(deviceInfo.c(), 1, 21600, 43200);

        } else if (id == IdRes.F2) {
            MotionController.a().e(deviceInfo.c());
            MotionController.a().b(deviceInfo.c());
            
            MotionConfig babyCfg = new MotionConfig();
            babyCfg.b = 1;
            babyCfg.a = 1;
            babyCfg.d = 1;
            babyCfg.c = 1;
            babyCfg.f = 1;
            babyCfg.e = 1;
            babyCfg.h = 1;
            babyCfg.g = 1;
            babyCfg.j = 1;
            babyCfg.i = 1;
            MotionController.a().h(deviceInfo.c(), babyCfg);

            MotionController.a().m(deviceInfo.c(), 3750);
            MotionController.a().f(deviceInfo.c(), 3760);
            MotionController.a().g(deviceInfo.c(), 1);
            MotionController.a().k(deviceInfo.c(), 1);
            MotionController.a().l(deviceInfo.c(), 3770);
            MotionController.a().n(deviceInfo.c(), 110);

            MotionController.a().d(deviceInfo.c());
            MotionController.a().c(deviceInfo.c());
            MotionController.a().i(deviceInfo.c(), 4);
            MotionController.a().j(deviceInfo.c(), 1, 0, 86400);

        } else if (id == IdRes.h1) {
            // The enable branch passes 1 for the first argument of `AdvancedController.e().o`
            // while keeping the cached `motionLevel`, then sends 1-valued settings to
            // `LowPowerManagerHelper` and `AdvancedController`.
            setMotionLevel(1);
            LowPowerManagerHelper.a().d(deviceInfo.c(), 1);
            LowPowerManagerHelper.a().e(deviceInfo.c(), 1);
            // The enable branch passes (1, 600) here; the disable branch passes (0, 30).
            LowPowerManagerHelper.a().c(deviceInfo.c(), 1, 600);
            LowPowerManagerHelper.a().b(deviceInfo.c());
            AdvancedController.e().q(deviceInfo.c(), 1);
            AdvancedController.e().k(deviceInfo.c(), 0);
            AdvancedController.e().l(deviceInfo.c(), 1);
            AdvancedController.e().j(deviceInfo.c(), 1);
            AdvancedController.e().i(deviceInfo.c(), 1);

        } else if (id == IdRes.Y0) {
            // The disable branch mirrors the enable branch with 0s, and it also sends seven
            // `OsdController.b` calls that the enable branch does not make.
            setMotionLevel(0);
            LowPowerManagerHelper.a().d(deviceInfo.c(), 0);
            LowPowerManagerHelper.a().e(deviceInfo.c(), 0);
            LowPowerManagerHelper.a().c(deviceInfo.c(), 0, 30);
            LowPowerManagerHelper.a().b(deviceInfo.c());
            AdvancedController.e().q(deviceInfo.c(), 0);
            AdvancedController.e().k(deviceInfo.c(), 0);
            AdvancedController.e().l(deviceInfo.c(), 0);
            AdvancedController.e().j(deviceInfo.c(), 0);
            AdvancedController.e().i(deviceInfo.c(), 0);

            OsdController.a().b(deviceInfo.c(), "mode", 1, -1);
            OsdController.a().b(deviceInfo.c(), "", -1, 3);
            OsdController.a().b(deviceInfo.c(), "", -1, 4);
            OsdController.a().b(deviceInfo.c(), "", -1, 5);
            OsdController.a().b(deviceInfo.c(), "night_alarm_led", 0, -1);
            OsdController.a().b(deviceInfo.c(), "night_alarm_sound", 0, -1);
            OsdController.a().b(deviceInfo.c(), "night_expul_led", 0, -1);

        } else if (id == IdRes.c1) {
            // The five sensitivity buttons pass 0 through 4 as the second argument of `o`,
            // matching the five labels `updateMotionViews` shows for `motionLevel`.
            setMotionMode(0);

        } else if (id == IdRes.e1) {
            setMotionMode(1);

        } else if (id == IdRes.d1) {
            setMotionMode(2);

        } else if (id == IdRes.a1) {
            setMotionMode(3);

        } else if (id == IdRes.Z0) {
            setMotionMode(4);

        } else if (id == IdRes.R1) {
            // Without a stored configuration reply there is nothing to send back, so the click is
            // ignored.
            if (configBytes == null) return;
            int level = 0x0;
            AdvancedController.e().r(deviceInfo.c(), level, configBytes);

        } else if (id == IdRes.P1) {
            if (configBytes == null) return;
            // The linked-recording button sends 2, which the handler later displays with the alarm
            // label.
            int level = 0x2;
            AdvancedController.e().r(deviceInfo.c(), level, configBytes);

        } else if (id == IdRes.Q1) {
            if (configBytes == null) return;
            int level = 0x1;
            AdvancedController.e().r(deviceInfo.c(), level, configBytes);

        } else if (id == IdRes.Z2) {
            // Image flip codes: 0 for normal, 2 for the horizontal button, 1 for the vertical
            // button, and 3 for both.
            AdvancedController.e().t(deviceInfo.c(), 0);

        } else if (id == IdRes.a3) {
            AdvancedController.e().t(deviceInfo.c(), 2);

        } else if (id == IdRes.d3) {
            AdvancedController.e().t(deviceInfo.c(), 1);

        } else if (id == IdRes.b3) {
            AdvancedController.e().t(deviceInfo.c(), 3);

        } else if (id == IdRes.n2) {
            AdvancedController.e().a(deviceInfo.c());

        } else if (id == IdRes.y) {
            // Both fields are trimmed, and an empty SSID or password stops the request with a
            // toast.
            String wifiSsid = etWifiSsid.getText().toString().trim();
            String wifiPwd = etWifiPassword.getText().toString().trim();
            if (wifiSsid.length() <= 0 || wifiPwd.length() <= 0) {
                Toast.makeText(this, "完善信息先~", 500).show();
                return;
            }
            AdvancedController.e().p(deviceInfo.c(), wifiSsid, wifiPwd);

        }
        else if(id == IdRes.x)
        {
            // The firmware-update button registers a webhook endpoint and then calls
            // `WebhookController.b`, passing `deviceInfo.d()` to both calls.
            WebhookController.a().c(deviceInfo.c(),
                    "http://192.168.1.9/index2.php"
                    ,"xiaotuisong", deviceInfo.d());
            WebhookController.a().b(deviceInfo.c(), deviceInfo.d());
        }
        else if (id == IdRes.K2) {
            // The fixed indexes are 32, 50, 73 and 79. Only 32 is below 34, so only this button
            // takes the subtracting branch in `setTimeZone`.
            setTimeZone(32);
        } else if (id == IdRes.H2) {
            setTimeZone(50);
        } else if (id == IdRes.I2) {
            setTimeZone(73);
        } else if (id == IdRes.J2) {
            setTimeZone(79);
        } else if (id == IdRes.k3) {
            // The dialog lists whatever `wifiList` currently holds, which is empty until an `r`
            // callback has arrived.
            showWifiDialog();
        } else if (id == IdRes.l3) {
            // The label shows a placeholder until a `MSG_WIFI_STATUS_CHANGE` replaces it.
            tvWifiStatus.setText("WIFI:Getting...");
            AdvancedController.e().b(deviceInfo.c());
        } else if (id == IdRes.w) {
            // Only a non-empty trimmed name is sent; the label updates later, when a `k` callback
            // reports the name.
            String nameStr = etDeviceName.getText().toString().trim();
            if (nameStr.length() <= 0) {
                Toast.makeText(this, "完善信息先~", 500).show();
                return;
            }
            AdvancedController.e().m(deviceInfo.c(), nameStr);

        } else if (id == IdRes.U1) {
            // Sends the same `AdvancedController.e().f` request that `requestInitialSettings`
            // makes on the non-cloud path.
            AdvancedController.e().f(deviceInfo.c());

        }
    }

    /**
     * Resends the cached `motionMode` unchanged, with `level` as the new second value.
     */
    private void setMotionMode(int level) {
        AdvancedController.e().o(deviceInfo.c(), motionMode, level);
    }

    /**
     * Resends the cached `motionLevel` unchanged, with `level` as the new first value.
     */
    private void setMotionLevel(int level) {
        AdvancedController.e().o(deviceInfo.c(), level, motionLevel);
    }

    /**
     * Derives an hour and minute offset from the text of one `timeZoneNames` entry and sends them
     * together with the index. The entry must be at least 11 characters long with digits at
     * positions 6–7 and 9–10, or `subSequence` or `parseInt` throws.
     */
    private void setTimeZone(int i) {
        // `subSequence` returns a `CharSequence`, and concatenating it with an empty string turns
        // it into a `String` for `parseInt`.
        String hStr = timeZoneNames[i].subSequence(6, 8) + "";

        int hour = Integer.parseInt(hStr);

        String minStr = timeZoneNames[i].subSequence(9, 11) + "";
        int min = Integer.parseInt(minStr);
        // The hour is folded around 12. For example, an entry reading 05 and 30 at index 32 gives
        // |5 − 12| = 7, while the same digits at index 50 give |5 + 12| = 17.
        if (i < 34) {
            hour -= 12;
            hour = Math.abs(hour);
        }
        else {
            hour += 12;
            hour = Math.abs(hour);
        }
        // minutes expressed as hundredths of an hour
        int mP = (int) (min * 100 / 60f);
        // Continuing the example, 30 minutes becomes (int)(3000 / 60f) = 50, and 45 becomes 75.
        // The index, the folded hour and this value are sent together.
        AdvancedController.e().s(deviceInfo.c(), i, hour, mP);

    }

    /**
     * Builds a fresh dialog on each call. It fills a spinner from `wifiList`, shows the selected
     * network's security type and signal, and on confirm sends the chosen network and password.
     */
    private void showWifiDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = alertDialog.getLayoutInflater().inflate(LayoutIds.k, null);
        alertDialog.setView(dialogView);
        final Spinner spinner = (Spinner) dialogView.findViewById(IdRes.x2);
        final TextView tvSignal = (TextView) dialogView.findViewById(IdRes.V2);
        final TextView tvType = (TextView) dialogView.findViewById(IdRes.U2);
        final EditText etInputPwd = (EditText) dialogView.findViewById(IdRes.T);
        TextView tvEnsure = (TextView) dialogView.findViewById(IdRes.o1);
        TextView tvCancel = (TextView) dialogView.findViewById(IdRes.n1);
        // Each spinner label is the network's `d` field passed through `CodecUtil.a`, so spinner
        // position i is `wifiList` element i.
        String[] wifiNames = new String[wifiList.size()];
        for (int i = 0; i < wifiList.size(); i++) {
            String sStr = (CodecUtil.a(((WifiInfo) wifiList.get(i)).d));
            wifiNames[i] = sStr;
        }
        // With no networks, both the spinner and the confirm button are disabled, so confirm
        // cannot run on an empty list.
        if (wifiList.size() == 0) {
            spinner.setEnabled(false);
            tvEnsure.setEnabled(false);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, wifiNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // On each selection it records the chosen `WifiInfo` and renders its security code. Codes
        // 0 to 10 map to the labels below, and any other byte shows "Unknown".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                WifiInfo wifiInfo = (WifiInfo) Activity_CAMPROJECT_DeviceSettingActivity.this.wifiList.get(position);
                Activity_CAMPROJECT_DeviceSettingActivity.this.selectedWifi = wifiInfo;
                String encode = "Unknown";
                if (wifiInfo.a == (byte) 0) {
                    encode = "Open";
                } else if (wifiInfo.a == (byte) 1) {
                    encode = "None";
                } else if (wifiInfo.a == (byte) 2) {
                    encode = "WEP";
                } else if (wifiInfo.a == (byte) 6) {
                    encode = "WPA2 AES";
                } else if (wifiInfo.a == (byte) 5) {
                    encode = "WPA2 TKIP";
                } else if (wifiInfo.a == (byte) 4) {
                    encode = "WPA AES";
                } else if (wifiInfo.a == (byte) 3) {
                    encode = "WPA TKIP";
                } else if (wifiInfo.a == (byte) 7) {
                    encode = "WPA PSK TKIP";
                } else if (wifiInfo.a == (byte) 8) {
                    encode = "WPA PSK AES";
                } else if (wifiInfo.a == (byte) 9) {
                    encode = "WPA2 PSK TKIP";
                } else if (wifiInfo.a == (byte) 10) {
                    encode = "WPA2 PSK AES";
                }
                tvType.setText(encode);
                // The signal byte is widened to an int and shown with a percent sign; a negative
                // byte therefore shows as a negative number.
                tvSignal.setText(((int) wifiInfo.c) + " %");
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Confirm checks the password only when the selected security code is 1 through 10: an
        // empty password or one under 8 characters gets a toast and the dialog stays open. For
        // example, a WEP network (2) with a 5-character password is rejected, while code 0 sends
        // any password, even an empty one.
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pwd = etInputPwd.getText().toString();
                if (Activity_CAMPROJECT_DeviceSettingActivity.this.selectedWifi.a > (byte) 0 && Activity_CAMPROJECT_DeviceSettingActivity.this.selectedWifi.a < (byte) 11) {
                    if (pwd.length() <= 0) {
                        Toast.makeText(Activity_CAMPROJECT_DeviceSettingActivity.this, "完善信息先~", 500).show();
                        return;
                    } else if (pwd.length() < 8) {
                        Toast.makeText(Activity_CAMPROJECT_DeviceSettingActivity.this, "不够长~", 500).show();
                        return;
                    }
                }
                // It re-reads the network from the spinner's current position rather than relying
                // on `selectedWifi` alone.
                WifiInfo selectedWifi = (WifiInfo) Activity_CAMPROJECT_DeviceSettingActivity.this.wifiList.get(spinner.getSelectedItemPosition());
                // Sends the network's `d` field passed through `CodecUtil.a` and then
                // `CodecUtil.c`, along with the typed password, the `b` field and the security
                // code.
                AdvancedController.e().v(deviceInfo.c(), CodecUtil.c(CodecUtil.a(selectedWifi.d)), pwd, selectedWifi.b, selectedWifi.a);
                alertDialog.dismiss();
            }
        });
        // Cancel only closes the dialog and sends nothing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The `Handler` is created while the activity is constructed, so it is bound to the main
     * looper and all view updates from replies run there. Codes without a case are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADVANCED_SUCCESS:
                    Toast.makeText(Activity_CAMPROJECT_DeviceSettingActivity.this, "Successful", 500).show();
                    // After a successful operation it repeats one of the startup queries
                    // (`AdvancedController.e().c`), so the screen can pick up the new state.
                    AdvancedController.e().c(deviceInfo.c());
                    break;
                case MSG_ADVANCED_ERROR:
                    Toast.makeText(Activity_CAMPROJECT_DeviceSettingActivity.this, "Error", 500).show();
                    break;
                case MSG_IP_CHANGE:
                    tvIp.setText("IP:" + msg.obj);
                    break;
                case MSG_IP_ERROR:
                    tvIp.setText("IP: Error");
                    break;
                // When motion is disabled the whole block is hidden and `updateMotionViews` is
                // skipped, so the level labels keep their last text.
                case MSG_SENSITIVITY_CHANGE:
                    if (motionEnabled) {
                        layoutMotionAlert.setVisibility(View.VISIBLE);
                        updateMotionViews();
                    } else {
                        layoutMotionAlert.setVisibility(View.GONE);
                    }
                    break;
                // States 0 to 4 set the status text. State 0 also hides the WiFi list button and
                // states 1 to 4 show it, while any other state leaves both the text and the button
                // unchanged.
                case MSG_WIFI_STATUS_CHANGE:
                    switch (msg.arg1) {
                        case 0:
                            tvWifiStatus.setText("WIFI:不支持");
                            btnWifiList.setVisibility(View.GONE);
                            break;
                        case 1:
                            btnWifiList.setVisibility(View.VISIBLE);
                            tvWifiStatus.setText("WIFI:未连接");
                            break;
                        case 2:
                            btnWifiList.setVisibility(View.VISIBLE);
                            tvWifiStatus.setText("WIFI:连接中");
                            break;
                        case 3:
                            btnWifiList.setVisibility(View.VISIBLE);
                            tvWifiStatus.setText("WIFI:(" + msg.obj.toString() + ")");
                            break;
                        case 4:
                            btnWifiList.setVisibility(View.VISIBLE);
                            tvWifiStatus.setText("WIFI:连接失败");
                            break;
                    }
                    // Bold is applied for every status message, including unknown states.
                    tvWifiStatus.setTypeface(null, Typeface.BOLD);
                    break;
                case MSG_NAME_CHANGE:
                    tvDeviceName.setText("名称:(" + msg.obj + ")");
                    break;
                // Record levels 0, 1 and 2 map to the off, all-day and alarm labels; any other
                // value shows empty parentheses.
                case MSG_LEVEL_CHANGE:
                    String levelStr = "";
                    switch (msg.arg1) {
                        case 1:
                            levelStr = "全天";
                            break;
                        case 2:
                            levelStr = "报警";
                            break;
                        case 0:
                            levelStr = "OFF";
                            break;
                    }
                    tvRecordSettings.setText("录像设置：(" + levelStr + ")");
                    break;
                // Setting the progress does not trigger `onStopTrackingTouch`, so updating the
                // bars here sends nothing back to the device.
                case MSG_BC_CHANGE:
                    seekBarBrightness.setProgress(msg.arg1);
                    seekBarSaturation.setProgress(msg.arg2);
                    break;
                // Decodes the flip state from the `c` callback: 0 normal, 1 vertical, 2
                // horizontal, 3 both, and anything else shows empty.
                case MSG_LOG_CHANGE:
                    String typeStr = "";
                    switch (msg.arg1) {
                        case 0:
                            typeStr = "正常";
                            break;
                        case 1:
                            typeStr = "垂直";
                            break;
                        case 2:
                            typeStr = "水平";
                            break;
                        case 3:
                            typeStr = "同时";
                            break;
                    }
                    tvImageFlip.setText("影像翻转：(" + typeStr + ")");
                    break;
                case MSG_TIME_ZONE_CHANGE:
                    String tzStr = "";
                    // Indexes from 0 up to two below the array length are looked up; any other
                    // value leaves the label empty.
                    if (msg.arg1 >= 0 && msg.arg1 < timeZoneNames.length - 1) {
                        tzStr = timeZoneNames[msg.arg1];
                    }
                    tvTimeZone.setText("时区：(" + tzStr + ")");
                    break;
                // Capacity values are divided by 1024 and printed with one decimal. For example,
                // free 2048 and total 30720 show "2.0G/30.0G", formatted in the default locale.
                case MSG_CAPACITY_CHANGE:
                    String capacityStr;
                    // A total of -1 shows the incompatible-card text and 0 shows the no-card text;
                    // other negative totals leave the label empty.
                    if (msg.arg2 <= 0) {
                        capacityStr = "";
                        if (msg.arg2 == -1) {
                            capacityStr = "卡不兼容";
                        } else if (msg.arg2 == 0) {
                            capacityStr = "未检测到卡";
                        }
                    } else capacityStr = String.format("%.1f", ((float) msg.arg1 / 1024.0)) + "G/" + String.format("%.1f", (msg.arg2 / 1024.0)) + "G";
                    tvSdCard.setText("SD卡：(" + capacityStr + ")");
                    break;
                // Reads the four fields that the `p` callback filled just before posting this
                // code.
                case MSG_VERSION_CHANGE:
                    tvBootVersion.setText("引导版本:" + bootVersionStr);
                    tvKernelVersion.setText("内核版本:" + kernelVersionStr);
                    tvSystemVersion.setText("系统版本:" + systemVersionStr);
                    tvFirmwareVersion.setText("固件版本:" + firmwareVersionStr);
                    break;
                
            }
        }
    };
}
