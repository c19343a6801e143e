/*
 * Shows and edits the settings of one device, the first entry of the main activity's device list,
 * by calling singleton controllers with that device's UID. onCreate binds the views, installs a
 * listener on each callback hub and then sends the first queries. Replies arrive in those
 * listeners, which either only log or store values in fields and post numbered messages to the
 * handler; replies change views only through the handler. Clicks in onClick send setting commands,
 * and several of them depend on state left by earlier replies: the stored motion state and level,
 * the record configuration bytes, and the scanned Wi-Fi list that the connection dialog reads. A
 * successful operation reported to the advanced-info listener posts message 98, which shows a
 * toast and asks for the advance info again so the shown values are refreshed.
 */
package com.gallerel;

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

import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.ListEventHub;
import app.camera.callback.StatusHub;
import app.camera.callback.DeviceDetailHub;
import app.camera.callback.CommandResultHub;
import app.camera.callback.DeviceStateHub;
import app.camera.callback.EventHub;

import app.callback.SensorAlarmCallbackRouter;

import app.device.callback.CameraEventListener;
import app.device.callback.CommandResultListener;
import app.device.callback.DeviceDetailListener;
import app.device.callback.DeviceStateListener;
import app.device.callback.EventListener;
import app.device.callback.ListEventListener;
import app.device.callback.StatusListener;

import app.device.control.CameraSettings;
import app.device.control.LivestreamController;
import app.device.control.PirSettings;
import app.device.control.NvrManager;
import app.device.control.PirInfoManager;
import app.device.control.PushInfoManager;
import app.device.control.TemperatureSettings;
import app.device.control.UpdateFileManager;

import com.sylato.homecloud.bean.DeviceInfo;
import model.PlanInfo;
import model.TemperatureInfo;
import model.SubDeviceInfo;
import model.TemperatureThreshold;
import model.WifiInfo;

import res.IdRes;
import res.LayoutRes;
import res.StringArrayIds;

import util.SsidCodec;
import com.sylato.homecloud.util.StringUtils;

import com.sylato.homecloud.util.LogHelper;

import listener.SensorAlarmListener;
import model.SensorAlarmInfo;

import java.util.ArrayList;
import java.util.List;

public class GALLEREL_ACT_DeviceSettingActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener{

    private TextView ipText;
    private TextView bootVersionText;
    private TextView kernelVersionText;
    private TextView systemVersionText;
    private TextView firmwareVersionText;
    private LinearLayout detectionLayout;
    private LinearLayout motionLevelLayout;
    private Button detectionEnableButton;
    private Button detectionDisableButton;
    private Button autoLevelButton;
    private Button lowLevelButton;
    private Button mediumLevelButton;
    private Button highLevelButton;
    private Button veryHighLevelButton;
    private TextView detectionStatusText;
    private TextView detectionLevelText;
    private Button pushTestButton;
    private TextView recordSettingText;
    private Button recordOff;
    private Button recordAlarm;
    private Button recordAll;
    /**
     * Configuration bytes from the last onRecordConfig reply that was at least 60 bytes long. The
     * field stays null until such a reply arrives, and the three record buttons do nothing while
     * it is null.
     */
    private byte[] recordConfig;
    private SeekBar brightnessSeekBar;
    private SeekBar contrastSeekBar;
    private TextView flipText;
    private Button flipNormal;
    private Button flipHorizontal;
    private Button flipVertical;
    private Button flipRotate;
    private TextView sdCardText;
    private Button sdFormat;
    private EditText wifiSSID;
    private EditText wifiPassword;
    private Button wifiSave;
    private TextView timezoneText;
    private Button timezone1;
    private Button timezone2;
    private Button timezone3;
    private Button timezone4;
    /**
     * WifiInfo last picked in the Wi-Fi dialog's spinner. The dialog's connect button reads its
     * encType to decide whether a password is required.
     */
    private WifiInfo wifiInfo;
    /**
     * Entries of the timezones string array resource. Message 108 shows entry arg1, and
     * setScheduleTime parses hour and minute digits out of an entry.
     */
    private String[] timezoneArr;
    /**
     * Set once in onCreate. Every query and command on this screen is sent with its UID.
     */
    private DeviceInfo device;
    private TextView deviceNameText;
    private EditText deviceNameInput;
    private Button deviceNameSave;
    private Button wifiSetting;
    private TextView wifiText;
    private Button nvrReboot;
    /**
     * Raw list holding the WifiInfo objects of the latest onWifiList reply. It is cleared and
     * refilled on each reply and read by position in showWifiDialog.
     */
    private List wifiList = new ArrayList();
    /**
     * These four strings are written by onVersionInfo just before it posts message 102, which
     * copies them into the version views. They stay empty until that reply.
     */
    String bootVersionString = "";
    String kernelVersionString = "";
    String systemVersionString = "";
    String firmwareVersionString = "";
    /**
     * The handler is created while the activity is constructed, so it runs on that thread's
     * looper. Hub callbacks post here, and all view updates from replies happen in handleMessage.
     * what picks the update; arg1, arg2 and obj carry the payload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted when an operation succeeds. Asking for the advance info again makes the
                // device report its settings anew, so the labels below reflect the change.
                case 98:
                    Toast.makeText(GALLEREL_ACT_DeviceSettingActivity.this, "Successful", 500).show();
                    CameraSettings.getInstance().getDevAdvanceInfo(device.getUid());
                    break;
                case 99:
                    Toast.makeText(GALLEREL_ACT_DeviceSettingActivity.this, "Error", 500).show();
                    break;
                // obj holds the IP string that onIpInfo received while the device reported itself
                // connected.
                case 100:
                    ipText.setText("IP:" + (String) msg.obj);
                    break;
                case 101:
                    ipText.setText("IP: Error");
                    break;
                case 102:
                    bootVersionText.setText("引导版本:" + bootVersionString);
                    kernelVersionText.setText("内核版本:" + kernelVersionString);
                    systemVersionText.setText("系统版本:" + systemVersionString);
                    firmwareVersionText.setText("固件版本:" + firmwareVersionString);
                    break;
                // onMotionDetection stores motionSupported, motionState and motionLevel before
                // posting this message. When detection is unsupported, the whole block is hidden
                // and updateMotionView is skipped.
                case 103:
                    if (motionSupported) {
                        detectionLayout.setVisibility(View.VISIBLE);
                        updateMotionView();
                    } else {
                        detectionLayout.setVisibility(View.GONE);
                    }
                    break;
                // arg1 is the mode from onRecordMode. 0 shows OFF, and 1 and 2 map to the two
                // labels that the record_all (1) and record_alarm (2) buttons send. Any other
                // value leaves the brackets empty.
                case 104:
                    String recordMode = "";
                    switch (msg.arg1) {
                        case 0:
                            recordMode ="OFF";
                            break;
                        case 1:
                            recordMode ="全天";
                            break;
                        case 2:
                            recordMode ="报警";
                            break;
                    }
                    recordSettingText.setText("录像设置：("+ recordMode+")");
                    break;
                case 105:
                    String orientationText = "";
                    // arg1 is the flip mode from onFlipMode. 0, 1, 2 and 3 correspond to the
                    // values that flip_normal, flip_vertical, flip_horizontal and flip_both send.
                    // Unknown values give an empty label.
                    switch (msg.arg1) {
                        case 0:
                            orientationText ="正常";
                            break;
                        case 1:
                            orientationText ="垂直";
                            break;
                        case 2:
                            orientationText ="水平";
                            break;
                        case 3:
                            orientationText ="同时";
                            break;
                    }
                    flipText.setText("影像翻转：("+ orientationText+")");
                    break;
                case 106:
                    brightnessSeekBar.setProgress(msg.arg1);
                    contrastSeekBar.setProgress(msg.arg2);
                    break;
                case 107:
                    String sdCardSpace = "";
                    // arg1 is free and arg2 is total space in MB, as onSdCardInfo packs them. A
                    // positive total is shown in GB with one decimal by dividing by 1024. For
                    // example, free 10240 and total 30720 give "10.0G/30.0G".
                    int fre = msg.arg1;
                    int tot =msg.arg2;
                    if(tot>0) {
                        String free = String.format("%.1f", (float) fre / 1024.0);
                        String total = String.format("%.1f", (double) tot / (1024));
                        sdCardSpace = free + "G/" + total + "G";
                    }else if(tot == 0){
                        sdCardSpace = "未检测到卡";
                    }else if(tot == -1){
                        sdCardSpace = "卡不兼容";
                    }
                    sdCardText.setText("SD卡："+ "("+sdCardSpace+")");
                    break;
                case 108:

                    String timezone = "";
                    // Only indexes from 0 up to length − 2 are looked up. Any index outside that
                    // range, including the last entry's, shows an empty name.
                    if(msg.arg1 >= 0 && msg.arg1 < timezoneArr.length-1) {
                        timezone = timezoneArr[msg.arg1];
                    }
                    timezoneText.setText("时区：("+timezone+")");
                    break;
                case 110:
                    // arg1 is the link state from onWifiStatus, and obj is the SSID. State 0 hides
                    // the Wi-Fi setting button. States 1, 2 and 4 show it with a status label, and
                    // state 3 shows it with the SSID. Any other state keeps the previous text, but
                    // the bold style is still applied.
                    switch (msg.arg1) {
                        case 0:
                            wifiText.setText("WIFI:不支持");
                            wifiSetting.setVisibility(View.GONE);
                            break;
                        case 1:
                            wifiSetting.setVisibility(View.VISIBLE);
                            wifiText.setText("WIFI:未连接");
                            break;
                        case 2:
                            wifiSetting.setVisibility(View.VISIBLE);
                            wifiText.setText("WIFI:连接中");
                            break;
                        case 4:
                            wifiSetting.setVisibility(View.VISIBLE);
                            wifiText.setText("WIFI:连接失败");
                            break;
                        case 3:
                            wifiSetting.setVisibility(View.VISIBLE);
                            wifiText.setText("WIFI:(" + msg.obj.toString() + ")");
                            break;
                    }
                    wifiText.setTypeface(null, Typeface.BOLD);
                    break;
                case 111:
                    // obj is the name from onDeviceName. This message is posted both after a name
                    // query and after a reply to setPushName.
                    String name = (String) msg.obj;
                    deviceNameText.setText("名称:(" + name+")");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_device_setting);
        // The screen always edits the first device in the main activity's static list, so that
        // list must be non-empty before this activity starts. The field is set before anything
        // else because every later step reads its UID.
        device = (DeviceInfo) GALLEREL_ACT_MainActivity.deviceList.get(0);
        String[] date = getResources().getStringArray(StringArrayIds.timezones);
        timezoneArr = date;
        LogHelper.isLog = true;
        // Views are bound first so that no handler message finds an unbound view field. Listeners
        // are installed before the first queries are sent, so the replies have a listener to
        // arrive at.
        initViews();
        registerCallbacks();
        requestDeviceInfo();
    }

    /**
     * NVR devices are asked for their info, disk and sub-devices. Other devices are asked for the
     * IP, the advance info, the Wi-Fi list and status, the name and the detection info instead.
     */
    private void requestDeviceInfo() {
        // isNvr decides which of the two query sets below is sent. The NVR replies are handled by
        // the device-detail listener, which only logs them.
        boolean isNvr = device.isNvr();

        if (isNvr) {
            NvrManager.getInstance().getNvrDeviceInfo2(device.getUid());
            NvrManager.getInstance().getNvrDiskInfo2(device.getUid());
            NvrManager.getInstance().getNvrDeviceList2(device.getUid());
        } else {

            CameraSettings.getInstance().getDevIpAddress2(device.getUid());
            CameraSettings.getInstance().getDevAdvanceInfo(device.getUid());
            CameraSettings.getInstance().getWifiApList(device.getUid());
            CameraSettings.getInstance().getWifiLinkState(device.getUid());
            CameraSettings.getInstance().getPushName(device.getUid());
            PirSettings.getInstance().getSettingInfo(device.getUid());
        }
    }

    /**
     * Motion detection support, on/off state and sensitivity, as last reported by
     * onMotionDetection. Until a reply arrives they stay false, 0 and -1. The level buttons and
     * the on/off buttons each send one of these stored values as the other half of their command.
     */
    private boolean motionSupported = false;
    private int motionState = 0;
    private int motionLevel = -1;

    /**
     * The ON text and the level row appear only when motionState is exactly 1. Levels 0 to 4 map
     * to five labels. Any other level, such as the initial -1, shows empty brackets.
     */
    private void updateMotionView() {
        if (motionState == 1) {
            detectionStatusText.setText("移动侦测：(ON)");
            motionLevelLayout.setVisibility(View.VISIBLE);
            String cLevelStr = "";
            switch (motionLevel) {
                case 0:
                    cLevelStr = "最低";
                    break;
                case 1:
                    cLevelStr = "低";
                    break;
                case 2:
                    cLevelStr = "中";
                    break;
                case 3:
                    cLevelStr = "高";
                    break;
                case 4:
                    cLevelStr = "最高";
                    break;
                default:
                    break;
            }
            detectionLevelText.setText("(" + cLevelStr + ")");
        } else {
            detectionStatusText.setText("移动侦测：(OFF)");
            motionLevelLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        TextView uidText = (TextView) findViewById(IdRes.uid_text);
        // UID and status are written once here from the DeviceInfo. No reply refreshes them.
        uidText.setText("UID:" + device.getUid());
        TextView statusText = (TextView) findViewById(IdRes.status_text);
        statusText.setText("状态:  " + device.getStatus());
        ipText = (TextView) findViewById(IdRes.ip_text);
        wifiText = (TextView) findViewById(IdRes.wifi_text);
        wifiSetting = (Button) findViewById(IdRes.wifi_setting);
        wifiSetting.setOnClickListener(this);
        View wifiGet = findViewById(IdRes.wifi_get);
        wifiGet.setOnClickListener(this);
        bootVersionText = (TextView) findViewById(IdRes.boot_version);
        kernelVersionText = (TextView) findViewById(IdRes.kernel_version);
        systemVersionText = (TextView) findViewById(IdRes.system_version);
        firmwareVersionText = (TextView) findViewById(IdRes.firmware_version);
        // These two buttons send the two fixed temperature presets at the top of onClick.
        Button aot = (Button) findViewById(IdRes.aot);
        Button zdy = (Button) findViewById(IdRes.zdy);
        aot.setOnClickListener(this);
        zdy.setOnClickListener(this);
        detectionLayout = (LinearLayout) findViewById(IdRes.detection_layout);
        motionLevelLayout = (LinearLayout) findViewById(IdRes.motion_level_layout);
        detectionStatusText = (TextView) findViewById(IdRes.detection_status);
        detectionLevelText = (TextView) findViewById(IdRes.detection_level);
        detectionEnableButton = (Button) findViewById(IdRes.detection_enable);
        detectionDisableButton = (Button) findViewById(IdRes.detection_disable);
        // The lowest-level button is kept in the field named autoLevelButton. onClick maps its id
        // to sensitivity 0.
        autoLevelButton = (Button) findViewById(IdRes.level_lowest);
        lowLevelButton = (Button) findViewById(IdRes.level_low);
        mediumLevelButton = (Button) findViewById(IdRes.level_medium);
        highLevelButton = (Button) findViewById(IdRes.level_high);
        veryHighLevelButton = (Button) findViewById(IdRes.level_highest);
        detectionEnableButton.setOnClickListener(this);
        detectionDisableButton.setOnClickListener(this);
        autoLevelButton.setOnClickListener(this);
        lowLevelButton.setOnClickListener(this);
        mediumLevelButton.setOnClickListener(this);
        highLevelButton.setOnClickListener(this);
        veryHighLevelButton.setOnClickListener(this);
        recordSettingText = (TextView) findViewById(IdRes.record_setting);
        recordOff = (Button) findViewById(IdRes.record_off);
        recordAlarm = (Button) findViewById(IdRes.record_alarm);
        recordAll = (Button) findViewById(IdRes.record_all);
        recordOff.setOnClickListener(this);
        recordAlarm.setOnClickListener(this);
        recordAll.setOnClickListener(this);
        flipText = (TextView) findViewById(IdRes.flip_text);
        flipNormal = (Button) findViewById(IdRes.flip_normal);
        flipHorizontal = (Button) findViewById(IdRes.flip_horizontal);
        flipVertical = (Button) findViewById(IdRes.flip_vertical);
        flipRotate = (Button) findViewById(IdRes.flip_both);
        flipNormal.setOnClickListener(this);
        flipHorizontal.setOnClickListener(this);
        flipVertical.setOnClickListener(this);
        flipRotate.setOnClickListener(this);
        brightnessSeekBar = (SeekBar) findViewById(IdRes.brightness_seekbar);
        // Only releasing the thumb sends a value, so one drag produces one command.
        // onStopTrackingTouch passes the final progress to setSpeakParam.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int brightness = seekBar.getProgress();
                CameraSettings.getInstance().setSpeakParam(device.getUid(), brightness);
            }
        });
        contrastSeekBar = (SeekBar) findViewById(IdRes.contrast_seekbar);
        // Same pattern as above: the progress at release goes to setMicParam. When message 106
        // sets this bar from a reply, onStopTrackingTouch is not called, because it fires only on
        // a user touch, so nothing is sent back to the device.
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int contrast = seekBar.getProgress();
                CameraSettings.getInstance().setMicParam(device.getUid(), contrast);
            }
        });
        sdCardText = (TextView) findViewById(IdRes.sd_card_text);
        sdFormat = (Button) findViewById(IdRes.sd_format);
        sdFormat.setOnClickListener(this);
        wifiSSID = (EditText) findViewById(IdRes.wifi_ssid);
        wifiPassword = (EditText) findViewById(IdRes.wifi_password);
        wifiSave = (Button) findViewById(IdRes.wifi_save);
        wifiSave.setOnClickListener(this);
        pushTestButton = (Button) findViewById(IdRes.push_btn);
        pushTestButton.setOnClickListener(this);
        timezoneText = (TextView) findViewById(IdRes.timezone_text);
        timezone1 = (Button) findViewById(IdRes.timezone1);
        timezone2 = (Button) findViewById(IdRes.timezone2);
        timezone3 = (Button) findViewById(IdRes.timezone3);
        timezone4 = (Button) findViewById(IdRes.timezone4);
        timezone1.setOnClickListener(this);
        timezone2.setOnClickListener(this);
        timezone3.setOnClickListener(this);
        timezone4.setOnClickListener(this);
        deviceNameText = (TextView) findViewById(IdRes.device_name_text);
        deviceNameInput = (EditText) findViewById(IdRes.device_name_input);
        deviceNameSave = (Button) findViewById(IdRes.name_save);
        // onClick maps this button to getPushName, which asks for the device name again; the
        // answer shows up through message 111.
        nvrReboot = (Button) findViewById(IdRes.nvr_reboot);
        deviceNameSave.setOnClickListener(this);
        nvrReboot.setOnClickListener(this);
    }

    private void registerCallbacks() {
        // The update check is sent before its listener is installed. onUpdateInfo starts the
        // update with the reported id as soon as a newer version is reported, without asking the
        // user.
        UpdateFileManager.getInstance().checkUpdate(device.getUid());
        EventHub.getInstance().setListener(new EventListener() {
            @Override
            public void onCheckUpdateResult(String uid, int result) {
                LogHelper.d("checkUpdateResult   ret:"+result);
            }
            @Override
            public void onUpdateInfo(String uid, boolean isNew, int id, String version) {
                LogHelper.d("newVersion:"+isNew+"   updateVersion:"+version+"   updateVersion:"+version);
                if (isNew) {
                    UpdateFileManager.getInstance().startUpdate(device.getUid(), id);
                }
            }
        });


        // The doorbell log request's reply only logs the list size. A null list would throw in
        // that log line.
        LivestreamController.getInstance().getDoorBellLogs2(device.getUid());
        ListEventHub.getInstance().setListener(new ListEventListener(){
            @Override
            public void onListResult(String uid, List mLogList) {
                Log.d("DeviceLogInfoImplement", "DeviceLogInfoImplement: mLogList:"+mLogList.size());
            }
        });



        // Command results and push info are only logged. onPushInfo receives the reply to
        // requestPushInfo sent by the push button.
        CommandResultHub.getInstance().setListener(new CommandResultListener() {
            @Override
            public void onCommandResult(String uid, int result) {
                Log.d("PushInfoCallback", "PushInfoCallback: result:"+result);
            }

            @Override
            public void onPushInfo(String uid, String url, String token) {
                // the push token is a credential, so only its presence is logged
                Log.d("PushInfoCallback", "PushInfoCallback: Url:"+url+"    token:"+(token == null ? "null" : "***"));
            }
        });

        // Every status callback, including the PIR values, only writes to the log and leaves the
        // views unchanged.
        StatusHub.getInstance().setListener(new StatusListener() {
            @Override
            public void onOperatingResult(String uid, int operationIndex, boolean isSucceed) {
                LogHelper.d(" LowPowerInfoImplement  operatingResult  operationIndex:"+operationIndex+"  isSucceed："+isSucceed);
            }

            @Override
            public void onBatteries(String uid, int batteries) {
                LogHelper.d(" LowPowerInfoImplement getBatteries  batteries:"+batteries);
            }

            @Override
            public void onPirEnable(String uid, int getPirEnable) {
                LogHelper.d(" LowPowerInfoImplement  getPirEnable:"+getPirEnable);
            }

            @Override
            public void onPirDelayTimeGap(String uid, int getPirDelayTimeGap) {
                LogHelper.d(" LowPowerInfoImplement  getPirDelayTimeGap:"+getPirDelayTimeGap);
            }

            @Override
            public void onPirSensitivity(String uid, int getPirSensitivity) {
                LogHelper.d(" LowPowerInfoImplement  getPirSensitivity:"+getPirSensitivity);
            }
        });


        // These callbacks only log. They dereference planInfo and threshold, so the replies that
        // carry those objects must not pass null.
        DeviceStateHub.getInstance().setListener(new DeviceStateListener() {
            @Override
            public void onOperatingResult(String uid, int operationIndex, boolean isSucceed) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement operationIndex:"
                        +operationIndex+"  isSucceed:"+isSucceed);
            }

            @Override
            public void onMdtWorkTimeInfo(String uid, PlanInfo planInfo) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement getTemperatureDetectionMdtWorkTimeInfoBack planInfo:"
                        +planInfo.getPlan());
            }

            @Override
            public void onMdtWithTimePlanEnable(String uid, int mdtWidthTimePlanEnable) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement mdtWidthTimePlanEnable:"
                        +mdtWidthTimePlanEnable);
            }

            @Override
            public void onDetectEnable(String uid, int getDetectEnableUid) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement getDetectEnableUid  detectEnable:"
                        +getDetectEnableUid);
            }

            @Override
            public void onDetectionInfo(String uid, TemperatureThreshold threshold) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement getTemperatureDetectionInfoBack threshold:"
                        +threshold.getThreshold());
            }

            @Override
            public void onDetectionVolumeEnable(String uid, int detectionVolumeEnable) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement detectionVolumeEnable:"
                        +detectionVolumeEnable);
            }

            @Override
            public void onDetectionVolumeValue(String uid, int volumeValue) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement getTemperatureDetectionVolumeValueBack volumeValue:"
                        +volumeValue);
            }

            @Override
            public void onHintSoundLanguage(String uid, int hintSoundLanguageEnable, int hintSoundLanguage) {
                LogHelper.d("DeviceTemperatureInfoManagerImplement"," DeviceTemperatureInfoManagerImplement getDetectEnableUid  hintSoundLanguageEnable:"
                        +hintSoundLanguageEnable+"   hintSoundLanguage:"+hintSoundLanguage);
            }
        });

        // Sensor alarms are only logged, by reading the alarm's content.
        SensorAlarmCallbackRouter.getInstance().setListener(new SensorAlarmListener() {
            @Override
            public void onSensorAlarm(SensorAlarmInfo alarmMessage) {
                LogHelper.d("Push_AlarmInfoCallback_Manager"," Push_AlarmInfoCallback_Manager push_SensorAlarm alarmMessage:"+alarmMessage.getContent());
            }
        });

        // The NVR detail, disk and sub-device callbacks only write to the log and standard output.
        // No view on this screen changes for an NVR.
        DeviceDetailHub.getInstance().setListener(new DeviceDetailListener() {
            @Override
            public void onDeviceDetail(String uid, String bootVer, String kernelVer, String rootfsVer, String appVer, String manufacturer, String productModel, String ipStr) {
                LogHelper.tipOutPut(getClass().getSimpleName(),"DeviceSetting get NVR NvrInfo respon bootVer = "+bootVer
                        +" , kernelVer = "+kernelVer+" , rootfsVer = "+rootfsVer+" , appVer = "+appVer+" , manufacturer = "+manufacturer
                        +" , productModel = "+productModel+" , ipStr = "+ipStr);
            }

            @Override
            public void onDiskInfo(String uid, boolean dIsAbnormal, int dType, int total, int free) {
                LogHelper.tipOutPut(getClass().getSimpleName(),"DeviceSetting NVR  disk dIsAbnormal = "+dIsAbnormal+" , dType = "+dType+" , total = "+total+" , free = "+free);
            }

            @Override
            public void onSubDeviceList(String uid, List subDeviceInfos) {
                System.out.println("uid = "+uid+" 子设备个数 = "+subDeviceInfos.size());
                // Unchecked cast of the raw list. Every element must be a SubDeviceInfo, or the
                // loop throws ClassCastException.
                for (SubDeviceInfo info : (List<SubDeviceInfo>) subDeviceInfos){
                    System.out.println("uid = "+uid+" 子设备  = "+info.getId()+"   "+info.getName()+"   "+info.getModel()+"   "+info.getAddress());
                }
            }
        });

        // This is the only listener that feeds the views. Each callback stores data in a field,
        // posts a handler message, or both. Some callbacks are empty or only log.
        AdvancedInfoHub.getInstance().setListener(new CameraEventListener() {
            @Override
            public void onOperatingResult(String uid, int operationIndex, boolean isSucceed) {
                // The result is reduced to 98 or 99, so the operation index is only logged, and
                // any success triggers the advance-info refresh.
                if (isSucceed){
                    handler.sendEmptyMessage(98);
                }else {
                    handler.sendEmptyMessage(99);
                }
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  operatingResult:"+operationIndex+"  isSucceed："+isSucceed);
            }

            @Override
            public void onIpInfo(String uid, boolean isConnected, String ip) {
                // A disconnected report shows the error text and ignores the ip argument.
                if (isConnected){
                    Message m = new Message();
                    m.what= 100;
                    m.obj=ip;
                    handler.sendMessage(m);
                }else{
                    handler.sendEmptyMessage(101);
                }

            }

            @Override
            public void onFlipMode(String uid, int flipMode) {
                // The flip mode travels in arg1 and is labelled by message 105.
                Message m = new Message();
                m.what= 105;
                m.arg1=flipMode;
                handler.sendMessage(m);
            }

            @Override
            public void onRecordConfig(String uid, byte[] data, int sensor) {
                // A configuration shorter than 60 bytes is dropped and the previous one is kept.
                // The field is written here directly, without a handler message, and onClick reads
                // it later for the record buttons.
                if (data.length < 60){
                    return;
                }
                recordConfig = data;
            }

            @Override
            public void onSdCardInfo(String uid, int avaliableMB, int totalMB) {
                // Free and total MB travel as arg1 and arg2 for message 107's GB formatting.
                Message m = new Message();
                m.what= 107;
                m.arg1=avaliableMB;
                m.arg2=totalMB;
                handler.sendMessage(m);
            }

            @Override
            public void onTimeZone(String uid, int timeZone) {
                // The index travels in arg1 and is looked up in timezoneArr by message 108.
                Message m = new Message();
                m.what= 108;
                m.arg1=timeZone;
                handler.sendMessage(m);
            }

            @Override
            public void onEnvMode(String uid, int envMode) {
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  envMode:"+envMode);
            }

            @Override
            public void onIrCutMode(String uid, int iRCutMode) {
                LogHelper.d(" DeviceAdvancedInfoImplement  iRCutMode:"+iRCutMode);
            }

            @Override
            public void onMotionDetection(String uid, boolean isSupport, int validity, int sensitivity) {
                // The three fields are written before message 103 is posted, so the handler reads
                // the new values. The level and on/off buttons read the same fields.
                motionSupported = isSupport;
                motionState = validity;
                motionLevel = sensitivity;
                handler.sendEmptyMessage(103);
            }

            @Override
            public void onCommandResponse(String uid, int type, byte[] data) {

            }

            @Override
            public void onDeviceName(String uid, String editName) {
                // The name travels in obj and is shown by message 111.
                Message m = new Message();
                m.what= 111;
                m.obj=editName;
                handler.sendMessage(m);
            }

            // The reported mode is shown, and the record configuration of that mode is asked for
            // (onRecordConfig keeps it).
            @Override
            public void onRecordMode(String uid, int getRecord) {
                // The label is posted first. Then the record parameters for that same mode are
                // requested; their reply lands in onRecordConfig and fills recordConfig for the
                // record buttons.
                Message m = new Message();
                m.what= 104;
                m.arg1=getRecord;
                handler.sendMessage(m);

                CameraSettings.getInstance().getRecordTimeParam(device.getUid(), getRecord);
            }

            @Override
            public void onCscAttrCtrlInfo(String uid, byte brightness, byte contrast, byte sharpness, byte denoise) {

            }

            @Override
            public void onSupportResult(String uid, boolean isSupport) {

            }

            @Override
            public void onColorLedHSV(String uid, byte[] ledParams) {

            }

            @Override
            public void onVersionInfo(String uid, String drivers, String hardwareVersion, String bootVersion, String kernelVersion, String systemVersion, String firmwareVersion) {
                // The strings are stored in fields and message 102 carries no payload, so the
                // handler reads whatever values the fields hold at that moment.
                bootVersionString = bootVersion;
                kernelVersionString = kernelVersion;
                systemVersionString = systemVersion;
                firmwareVersionString = firmwareVersion;
                handler.sendEmptyMessage(102);
            }

            @Override
            public void onIrLedMode(String uid, int iRLedMode) {
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  iRLedMode:"+iRLedMode);
            }

            @Override
            public void onWifiList(String uid, List wifiInfoList) {
                // The list is replaced as a whole, so it holds only the latest scan.
                // showWifiDialog reads it by position when the dialog opens and again when connect
                // is pressed.
                wifiList.clear();
                wifiList.addAll(wifiInfoList);
                handler.sendEmptyMessage(109);
            }

            @Override
            public void onBrightnessContrast(String uid, int brightness, int contrast) {
                Message m = new Message();
                m.what= 106;
                m.arg1=brightness;
                m.arg2=contrast;
                handler.sendMessage(m);
            }

            @Override
            public void onDstEnable(String uid, int dSTEnable) {
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  dSTEnable:"+dSTEnable);
            }

            @Override
            public void onOsdEnable(String uid, int osdEnable) {
                LogHelper.d(" DeviceAdvancedInfoImplement  osdEnable:"+osdEnable);
            }

            @Override
            public void onWifiStatus(String uid, String ssid, int state, int signal) {
                // Only the state and the SSID are forwarded. The signal value is dropped.
                Message m = new Message();
                m.what= 110;
                m.arg1=state;
                m.obj=ssid;
                handler.sendMessage(m);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every clickable view on the screen routes here. The id picks one branch of the chain
        // below.
        int id = v.getId();
        if (id == IdRes.aot) {
            // First preset. It queries the current temperature settings, then writes a
            // TemperatureInfo filled with fixed values, then sends single values. The threshold,
            // compensation and minimum start temperature are each sent as 3600 plus an offset,
            // here 3710, 3720 and 3730.
            TemperatureSettings.getInstance().getSettingInfo(device.getUid());
            TemperatureSettings.getInstance().getTemperatureInfo2(device.getUid());
            TemperatureInfo scheduleConfig = new TemperatureInfo();
            scheduleConfig.autoCorrect = 1;
            scheduleConfig.thermometerUnit = 0;
            scheduleConfig.lowTempDetect = 1;
            scheduleConfig.limitBuzzer = 0;
            scheduleConfig.thermostatTempValue = 1;
            scheduleConfig.thermostatMode = 0;
            scheduleConfig.thermostatTempMax = 1;
            scheduleConfig.thermostatTempMin = 0;
            scheduleConfig.lowTempMin = 1;
            scheduleConfig.thermometerEmissivity = 0;
            TemperatureSettings.getInstance().setTemperatureInfo2(device.getUid(), scheduleConfig);

            int time = 110;
            int duration = 120;
            int gallerelTime = 130;
            TemperatureSettings.getInstance().setTemperatureThreshold2(device.getUid(), 3600 + time);
            TemperatureSettings.getInstance().setTemperatureCompensate2(device.getUid(), 3600 + duration);
            TemperatureSettings.getInstance().switchLanguage(device.getUid(), 0);
            TemperatureSettings.getInstance().setTemperatureSensitivity(device.getUid(), 4);
            TemperatureSettings.getInstance().setStartCheckMinTemperature(device.getUid(), 3600 + gallerelTime);
            TemperatureSettings.getInstance().setTpVolume(device.getUid(), 10);
            TemperatureSettings.getInstance().getTpVolume(device.getUid());

            TemperatureSettings.getInstance().getBodyParamInfo(device.getUid());

            int cycle = 1;
            // The measure window runs from 6*60*60 = 21600 to 12*60*60 = 43200. It is sent with
            // cycle 1 and the flag 1.
            int startTime = 6 * 60 * 60;
            int endTime = 12 * 60 * 60;
            TemperatureSettings.getInstance().setBodyWidthLevel2(device.getUid(), cycle);
            TemperatureSettings.getInstance().setBodyTempMeasureTime2(device.getUid(), 1, startTime, endTime);

        } else if (id == IdRes.zdy) {

            // Second preset, with the same sequence of calls but other values. The offsets give
            // 3750, 3760 and 3770, with language 1, sensitivity 1 and volume 110.
            TemperatureSettings.getInstance().getSettingInfo(device.getUid());
            TemperatureSettings.getInstance().getTemperatureInfo2(device.getUid());
            TemperatureInfo scheduleConfig = new TemperatureInfo();
            scheduleConfig.autoCorrect = 1;
            scheduleConfig.thermometerUnit = 1;
            scheduleConfig.lowTempDetect = 1;
            scheduleConfig.limitBuzzer = 1;
            scheduleConfig.thermostatTempValue = 1;
            scheduleConfig.thermostatMode = 1;
            scheduleConfig.thermostatTempMax = 1;
            scheduleConfig.thermostatTempMin = 1;
            scheduleConfig.lowTempMin = 1;
            scheduleConfig.thermometerEmissivity = 1;
            TemperatureSettings.getInstance().setTemperatureInfo2(device.getUid(), scheduleConfig);

            int time = 150;
            int duration = 160;
            int gallerelTime = 170;
            TemperatureSettings.getInstance().setTemperatureThreshold2(device.getUid(), 3600 + time);
            TemperatureSettings.getInstance().setTemperatureCompensate2(device.getUid(), 3600 + duration);
            TemperatureSettings.getInstance().switchLanguage(device.getUid(), 1);
            TemperatureSettings.getInstance().setTemperatureSensitivity(device.getUid(), 1);
            TemperatureSettings.getInstance().setStartCheckMinTemperature(device.getUid(), 3600 + gallerelTime);
            TemperatureSettings.getInstance().setTpVolume(device.getUid(), 110);
            TemperatureSettings.getInstance().getTpVolume(device.getUid());

            TemperatureSettings.getInstance().getBodyParamInfo(device.getUid());
            int cycle = 4;
            // The window here runs from 0 to 24*60*60 = 86400, with cycle 4.
            int startTime = 0;
            int endTime = 24 * 60 * 60;
            TemperatureSettings.getInstance().setBodyWidthLevel2(device.getUid(), cycle);
            TemperatureSettings.getInstance().setBodyTempMeasureTime2(device.getUid(), 1, startTime, endTime);

        }else if (id == IdRes.detection_enable) {
            // setMotionMode(1) keeps the last reported sensitivity. The PIR and camera options
            // below are then all switched on, 10*60 = 600 goes to setPirSensitiveLevel, and the
            // PIR settings are read back.
            setMotionMode(1);
            PirSettings.getInstance().setPirParam(device.getUid(), 1);
            PirSettings.getInstance().setPirSensitivity(device.getUid(), 1);
            PirSettings.getInstance().setPirSensitiveLevel(device.getUid(), 1, 10 * 60);
            PirSettings.getInstance().getSettingInfo(device.getUid());

            CameraSettings.getInstance().setOsdItemParam(device.getUid(), 1);
            CameraSettings.getInstance().setIrParam(device.getUid(), 0);
            CameraSettings.getInstance().setIrLedParam(device.getUid(), 1);
            CameraSettings.getInstance().setEnvironmentModeParam(device.getUid(), 1);
            CameraSettings.getInstance().setDstParam(device.getUid(), 1);
        } else if (id == IdRes.detection_disable) {
            // Disabling sends 0 to the same PIR and camera options, with 30 as the PIR level's
            // second value. It then writes a series of PIR configuration entries.
            setMotionMode(0);
            PirSettings.getInstance().setPirParam(device.getUid(), 0);
            PirSettings.getInstance().setPirSensitivity(device.getUid(), 0);
            PirSettings.getInstance().setPirSensitiveLevel(device.getUid(), 0, 30);
            PirSettings.getInstance().getSettingInfo(device.getUid());
            CameraSettings.getInstance().setOsdItemParam(device.getUid(), 0);
            CameraSettings.getInstance().setIrParam(device.getUid(), 0);
            CameraSettings.getInstance().setIrLedParam(device.getUid(), 0);
            CameraSettings.getInstance().setEnvironmentModeParam(device.getUid(), 0);
            CameraSettings.getInstance().setDstParam(device.getUid(), 0);

            // Each setPirConfig call passes either a key with a value and -1, or an empty key with
            // -1 and a number from 3 to 5.
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "mode", 1, -1);
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "", -1, 3);
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "", -1, 4);
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "", -1, 5);
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "night_alarm_led", 0, -1);
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "night_alarm_sound", 0, -1);
            PirInfoManager.getInstance().setPirConfig(device.getUid(), "night_expul_led", 0, -1);

        } else if (id == IdRes.level_lowest) {
            // Each level button keeps the stored on/off state and sends only its own sensitivity,
            // 0 to 4.
            setMotionSensitivity(0);
        } else if (id == IdRes.level_low) {
            setMotionSensitivity(1);
        } else if (id == IdRes.level_medium) {
            setMotionSensitivity(2);
        } else if (id == IdRes.level_high) {
            setMotionSensitivity(3);
        } else if (id == IdRes.level_highest) {
            setMotionSensitivity(4);
        } else if (id == IdRes.record_off) {
            // The record buttons need the bytes kept by onRecordConfig; until those arrive a click
            // does nothing. The modes 0, 2 and 1 match the labels that message 104 shows.
            if (recordConfig == null) {
                return;
            }
            CameraSettings.getInstance().setRecordTimeParam(device.getUid(), 0, recordConfig);
        } else if (id == IdRes.record_alarm) {
            if (recordConfig == null) {
                return;
            }
            CameraSettings.getInstance().setRecordTimeParam(device.getUid(), 2, recordConfig);
        } else if (id == IdRes.record_all) {
            if (recordConfig == null) {
                return;
            }
            CameraSettings.getInstance().setRecordTimeParam(device.getUid(), 1, recordConfig);
        } else if (id == IdRes.flip_normal) {
            // The flip values are normal 0, vertical 1, horizontal 2 and both 3. They match the
            // labels of message 105.
            CameraSettings.getInstance().setVideoModeParam(device.getUid(), 0);
        } else if (id == IdRes.flip_horizontal) {
            CameraSettings.getInstance().setVideoModeParam(device.getUid(), 2);
        } else if (id == IdRes.flip_vertical) {
            CameraSettings.getInstance().setVideoModeParam(device.getUid(), 1);
        } else if (id == IdRes.flip_both) {
            CameraSettings.getInstance().setVideoModeParam(device.getUid(), 3);
        } else if (id == IdRes.sd_format) {
            CameraSettings.getInstance().formatSd(device.getUid());
        } else if (id == IdRes.wifi_save) {
            // Both fields are trimmed, and both must be non-empty. Otherwise a toast appears and
            // nothing is sent.
            String ssid = wifiSSID.getText().toString().trim();
            String password = wifiPassword.getText().toString().trim();
            if (ssid.length() <= 0 || password.length() <= 0) {
                Toast.makeText(this, "完善信息先~", 500).show();
                return;
            }
            CameraSettings.getInstance().setNewPassword(device.getUid(), ssid, password);
        } else if (id == IdRes.push_btn) {
            // Registers push for this device and then requests the push info. The reply is logged
            // by onPushInfo.
            PushInfoManager.getInstance().registerPush(device.getUid(), "http://192.168.1.9/index2.php", "xiaotuisong", device.isNvr());
            PushInfoManager.getInstance().requestPushInfo(device.getUid(), device.isNvr());
        }else if (id == IdRes.timezone1) {
            // The four timezone buttons pass fixed indexes into timezoneArr. setScheduleTime
            // derives the offset from that entry's text.
            setScheduleTime(32);
        } else if (id == IdRes.timezone2) {
            setScheduleTime(50);
        } else if (id == IdRes.timezone3) {
            setScheduleTime(73);
        } else if (id == IdRes.timezone4) {
            setScheduleTime(79);
        } else if (id == IdRes.wifi_setting) {
            showWifiDialog();
        } else if (id == IdRes.wifi_get) {
            // The placeholder stays until onWifiStatus posts message 110 with the new state.
            wifiText.setText("WIFI:Getting...");
            CameraSettings.getInstance().getWifiLinkState(device.getUid());
        } else if (id == IdRes.name_save) {
            // The name is trimmed and must be non-empty. The new name appears only when a
            // device-name reply posts message 111.
            String name = deviceNameInput.getText().toString().trim();
            if (name.length() <= 0) {
                Toast.makeText(this, "完善信息先~", 500).show();
                return;
            }
            CameraSettings.getInstance().setPushName(device.getUid(), name);
        } else if (id == IdRes.nvr_reboot) {
            CameraSettings.getInstance().getPushName(device.getUid());
        }

    }

    private void setScheduleTime(int index) {
        // Characters 6–7 of the entry are read as the hour and 9–10 as the minutes, so an entry
        // without digits there makes parseInt throw. Indexes below 34 use |hour − 12| and the rest
        // use |hour + 12|. Minutes become hundredths of an hour: an entry with hour 08 and minutes
        // 30 at index 32 gives hourOffset 4 and 3000 / 60 = 50.
        String itemh = (String.valueOf(timezoneArr[index].subSequence(6, 8)));
        String itemm = (String.valueOf(timezoneArr[index].subSequence(9, 11)));
        int hour = Integer.parseInt(itemh);
        int min = Integer.parseInt(itemm);
        int hourOffset = 0;

        if (index < 34) {
            hourOffset = Math.abs(hour - 12);
        } else {
            hourOffset = Math.abs(hour + 12);
        }
        float minf = min * 100;
        minf = minf / 60;

        CameraSettings.getInstance().setTimeZoneParam(device.getUid(), index, hourOffset, (int) minf);
    }

    /**
     * Sends the chosen sensitivity together with the last reported on/off state. That state is 0
     * until a motion reply arrives.
     */
    private void setMotionSensitivity(int sensitivity) {
        CameraSettings.getInstance().setMotionDetectParam(device.getUid(), motionState, sensitivity);
    }

    /**
     * Sends the new on/off state together with the last reported level. The level is -1 until a
     * motion reply arrives.
     */
    private void setMotionMode(int i) {
        CameraSettings.getInstance().setMotionDetectParam(device.getUid(), i, motionLevel);
    }

    private void showWifiDialog() {
        // A new dialog is built on each call from the current contents of wifiList.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = dialog.getLayoutInflater().inflate(LayoutRes.dialog_wifi, null);
        dialog.setView(dialogView);
        Spinner ssidList = (Spinner) dialogView.findViewById(IdRes.ssid_list);
        final TextView encryptionNumber = (TextView) dialogView.findViewById(IdRes.signal_text);
        final TextView wifiEncryption = (TextView) dialogView.findViewById(IdRes.encryption_text);
        final EditText password = (EditText) dialogView.findViewById(IdRes.wifi_dialog_password);
        TextView wifiConnect = (TextView) dialogView.findViewById(IdRes.wifi_connect);
        TextView wifiCancel = (TextView) dialogView.findViewById(IdRes.wifi_cancel);

        // SSID bytes become strings in list order, so spinner positions equal wifiList indexes.
        // Both listeners below depend on that.
        String[] wifilst = new String[wifiList.size()];
        for (int i = 0; i < wifiList.size(); i++) {
            wifilst[i] = StringUtils.getStringFromByte(((WifiInfo) wifiList.get(i)).ssid);
        }
        // With an empty scan, the spinner and the connect button are disabled, so connect cannot
        // run without a selection.
        if (wifiList.size() == 0) {
            ssidList.setEnabled(false);
            wifiConnect.setEnabled(false);
        }
        ArrayAdapter<String> ssidAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifilst);
        ssidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ssidList.setAdapter(ssidAdapter);
        ssidList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View s, int position, long id) {
                // The selection is stored in wifiInfo for the connect check. The dialog then shows
                // the entry's encryption label and signal.
                WifiInfo info = (WifiInfo) wifiList.get(position);
                wifiInfo = info;
                String encryption = "";
                byte encryTpye = info.encType;
                // Codes 0 to 10 have labels, and any other code shows "Unknown". The connect
                // button requires a password for every code from 1 to 10, including code 1.
                if (encryTpye == 0) {
                    encryption = "Open";
                } else if (encryTpye == 1) {
                    encryption = "None";
                } else if (encryTpye == 2) {
                    encryption = "WEP";
                } else if (encryTpye == 6) {
                    encryption = "WPA2 AES";
                } else if (encryTpye == 5) {
                    encryption = "WPA2 TKIP";
                } else if (encryTpye == 4) {
                    encryption = "WPA AES";
                } else if (encryTpye == 3) {
                    encryption = "WPA TKIP";
                } else if (encryTpye == 7) {
                    encryption = "WPA PSK TKIP";
                } else if (encryTpye == 8) {
                    encryption = "WPA PSK AES";
                } else if (encryTpye == 9) {
                    encryption = "WPA2 PSK TKIP";
                } else if (encryTpye == 10) {
                    encryption = "WPA2 PSK AES";
                } else {
                    encryption = "Unknown";
                }
                wifiEncryption.setText(encryption);
                // The signal byte is shown as an int followed by a percent sign.
                encryptionNumber.setText((int) info.signal + " %");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        wifiConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psw = password.getText().toString();
                // For encType 1 to 10, an empty password gets one toast and a password of 1 to 7
                // characters gets the other. For example, "abc" is rejected for length. Code 0, or
                // any code outside 1–10, skips both checks. The password is not trimmed.
                if (wifiInfo.encType > 0 && wifiInfo.encType < 11 && psw.length() <= 0) {
                    Toast.makeText(GALLEREL_ACT_DeviceSettingActivity.this, "完善信息先~", 500).show();
                    return;
                }
                if (wifiInfo.encType > 0 && wifiInfo.encType < 11 && psw.length() < 8) {
                    Toast.makeText(GALLEREL_ACT_DeviceSettingActivity.this, "不够长~", 500).show();
                    return;
                }
                // The entry is read again at the spinner's current position. Its SSID string goes
                // through SsidCodec.fixSsid and is sent with the entry's mode and encType. The
                // dialog closes right after sending, without waiting for a reply.
                WifiInfo info = (WifiInfo) wifiList.get(ssidList.getSelectedItemPosition());
                String ssidHex = StringUtils.getStringFromByte(info.ssid);
                String fixedSsid = SsidCodec.fixSsid(ssidHex);
                CameraSettings.getInstance().setWifiConnection(device.getUid(), fixedSsid, psw, info.mode, info.encType);
                dialog.dismiss();
            }
        });
        wifiCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending anything. wifiInfo keeps the last
                // selection.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
