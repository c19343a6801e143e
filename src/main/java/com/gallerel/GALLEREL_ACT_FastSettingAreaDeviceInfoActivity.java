/*
 * Shows a live video preview for one camera next to a panel of its settings, and keeps that panel
 * in step with the device in both directions. The device is the static currentDevice, and frames
 * come from the static sharedController. onResume installs listeners on AdvancedInfoHub and
 * DeviceInfoHub, then queues six get requests on a background thread. Replies arrive through those
 * listeners, which cache raw bytes in bitrateParams and ledParams and update seek bars, radio
 * groups and labels on the UI thread. User actions (dialog rows, seek bar releases, radio changes,
 * edits in the drag view) are written back through ChannelManagement set calls, often built from
 * those cached reply buffers.
 */
package com.gallerel;

import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.DeviceInfoHub;
import app.device.callback.CameraEventListener;
import app.device.callback.DeviceInfoListener;
import app.media.PacketHeader;
import app.media.StreamListener;
import app.media.TaskExecutor;
import app.media.WanStreamClient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.util.LogHelper;
import com.sylato.homecloud.util.PreferenceUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.AroundDragView;

import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringIds;
import res.StyleRes;

import logging.Logger;

import java.util.List;

public class GALLEREL_ACT_FastSettingAreaDeviceInfoActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener,StreamListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Stream client shared with other screens. onCreate registers this activity as its stream
     * listener only when it is non-null, which is what routes frames into onDataReceived.
     */
    public static WanStreamClient sharedController;
    private GLView videoView;
    private RelativeLayout bitrateLayout;

    private boolean changeName;
    private String cameraUid = "";
    private String deviceName = "";
    private boolean hasAdded;
    private int selectedIndex = -1;
    private String userName = "admin";
    private String password = "admin";
    private int connectMode = 1;
    /**
     * Device whose UID addresses every ChannelManagement call here. It is dereferenced without a
     * null check in onResume, the dialogs and the listeners, so it must be assigned before this
     * activity resumes. Callbacks write videoflips, mVideoFlip and mXm_mdt_param_type back into
     * it.
     */
    public static DeviceInfo currentDevice;
    private boolean isReady = false;

    private ProgressBar loadingBar;
    private RelativeLayout topLayout;
    private RelativeLayout alarmAreaLayout;
    private RelativeLayout shapeLayout;
    private ImageView backIcon;
    private TextView shapeText,directionText;
    private boolean isSettingDevice;
    private boolean isWifiSetting;
    private boolean isActive;
    /**
     * True only while the 0x420A reply is being shown on the radio buttons. Both RadioGroup
     * listeners return early while it is set, so calling setChecked from a device reply does not
     * send the same value straight back to the device.
     */
    private boolean applyingScreenValue;
    AroundDragView dragView;
    Dialog areaDialog;
    /**
     * Cache of the last 0x00010012 reply, at most 96 bytes. Offset 52 holds the current bitrate as
     * a little-endian int. setBitrate copies byte 44, bytes 48..51 and bytes 56..63 from here into
     * its request, so before any reply arrives those request fields are zeros.
     */
    private byte[] bitrateParams  =new byte[96];
    private RelativeLayout flipLayout;
    private TextView flipText;
    /**
     * Cache of the last colour LED reply, at most 44 bytes. onColorLedHSV reads offsets 16-17 as a
     * short, plus bytes 18, 19, 26, 30 and 38. The same array is handed back to setColorLedHSV and
     * resetColorLedHSV when the user changes a bar.
     */
    private byte[] ledParams = new byte[44];
    SeekBar brightnessBar;
    SeekBar contrastBar;
    SeekBar sharpnessBar;
    SeekBar denoiseBar;
    SeekBar valueBar;
    private TextView doorDirectionText;
    SeekBar saturationBar;
    SeekBar gainBar;
    SeekBar exposureBar;
    SeekBar dimmerBar;
    SeekBar hueBar;
    RadioGroup flipGroup,lightGroup;
    Button resetButton;
    private boolean soundEnabled=true;
    private boolean backCarEnabled =false;
    private RelativeLayout sensitivityLayout;
    private RelativeLayout backCarLayout;
    private RelativeLayout doorDirectionLayout;
    private TextView sensitivityText;
    private int channelIndex =-1;



    /**
     * Bitrate in kbps shown in bitText. It starts at 256 until a device reply or a user choice
     * replaces it. showBitrateDialog highlights only an exact match among the six listed rates, so
     * any other value highlights no row.
     */
    int bitrateKbps = 256;
    /**
     * Read on the stream thread but set on the UI thread. Until the first posted runnable has run,
     * each new frame posts another one; every such runnable only hides the loading bar and sets
     * this flag, so the extra posts repeat the same work.
     */
    boolean videoStarted = false;
    /**
     * Sends the chosen flip mode only once the device has reported one: while
     * currentDevice.videoflips is -1, a choice from the flip dialog is dropped and nothing is
     * sent.
     */
    private void applyVideoMode(int mode) {
        if (currentDevice.videoflips != -1) {
            ChannelManagement.getInstance().SetVideoModeParam(currentDevice.UID, mode);
            // The advance info is fetched again right after setting the mode so that the device's
            // reply, through onFlipMode, updates the stored state and the label.
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(currentDevice.UID);
        }
    }
    /**
     * Installs one anonymous listener on AdvancedInfoHub. onResume calls it before queueing the
     * get requests, so the replies to those requests can reach this activity. Any callback that
     * touches views posts the work with runOnUiThread, because views may only change on the UI
     * thread.
     */
    private void registerDeviceInfoCallback() {
        AdvancedInfoHub.getInstance().setListener(new CameraEventListener() {
            @Override
            public void onOperatingResult(String devUid, int operationIndex, boolean b) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  operatingResult:" + operationIndex+"  isSucceed："+b);
            }

            @Override
            public void onIpInfo(String devUid, boolean isConnected, String ip) {
                if (isConnected){
                    Message message = new Message();
                    message.what = 100;
                    message.obj = ip;

                }
            }

            @Override
            public void onFlipMode(String devUid, int flipMode) {
                Message message =new Message();
                message.what = 105;
                message.arg1 = flipMode;
                // Both fields are updated, so showFlipDialog highlights the mode the device
                // reported and applyVideoMode's -1 check passes from now on.
                currentDevice.mVideoFlip=flipMode;
                currentDevice.videoflips=flipMode;

                // The label changes only when this reply arrives, not when the user taps a row in
                // the flip dialog.
                GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateFlipText(flipMode);
                    }
                });
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  state:" + flipMode);
            }

            @Override
            public void onRecordConfig(String devUid, byte[] data, int i) {
                int length = data.length;
            }

            @Override
            public void onSdCardInfo(String devUid, int availableMB, int totalMB) {
                Message message = new Message();
                message.what = 107;
                message.arg1 = availableMB;
                message.arg2 = totalMB;
            }

            @Override
            public void onTimeZone(String devUid, int timeZone) {
                Message message =new  Message();
                message.what = 108;
                message.arg1 = timeZone;
            }

            @Override
            public void onEnvMode(String devUid, int i) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:" + i);

            }

            @Override
            public void onIrCutMode(String devUid, int irCutMode) {
                LogHelper.d(" DeviceAdvancedInfoImplement  iRCutMode:" + irCutMode);
            }

            @Override
            public void onMotionDetection(String devUid, boolean isSupport, int validity, int sensitivity) {

            }

            @Override
            public void onCommandResponse(String devUid, int type, byte[] data) {
                // The length check must exceed 5 because data[5] is read below. Shorter replies
                // are ignored entirely.
                if (type==0x420A && data.length > 5){
                    // Everything inside this runnable touches radio buttons, so it runs on the UI
                    // thread.
                    GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // Set before any setChecked call below. Checking a button fires its group's
                    // OnCheckedChangeListener, and this flag makes those listeners skip sending.
                    applyingScreenValue = true;
                    byte mod =data[4];
                    // data[4] uses the same codes the lightGroup listener sends, 13 to 16, one per
                    // reticle button. Any other value leaves the current selection unchanged.
                    if (mod==13){
                        ((RadioButton)findViewById(IdRes.RadioReticle)).setChecked(true);
                    }else if (mod==14){
                        ((RadioButton)findViewById(IdRes.RadioGrid)).setChecked(true);
                    }else if (mod==15){
                        ((RadioButton)findViewById(IdRes.RadioLattice)).setChecked(true);
                    }else if (mod==16){
                        ((RadioButton)findViewById(IdRes.RadioSquare)).setChecked(true);
                    }
                    // data[5] is signed, but after the shift only bits 1..3 survive the 0x07
                    // mask. For example, 0x04 gives (4>>1)&7 = 2, which selects RadioButOpenDoor.
                    int face=data[5];
                    face = (int) ((face >> 1) & 0x07);
                    // These are the three flip codes the flipGroup listener sends, 0 to 2. Results
                    // 3 to 7 match no button and leave the selection as it was.
                    if (face==0){
                        ((RadioButton)findViewById(IdRes.RadioButtonC)).setChecked(true);
                    }else if (face==1){
                        ((RadioButton)findViewById(IdRes.RadioButOpenWindows)).setChecked(true);
                    }else if (face==2){
                        ((RadioButton)findViewById(IdRes.RadioButOpenDoor)).setChecked(true);
                    }
                    // Cleared only after both groups are updated, so later taps by the user are
                    // sent to the device again.
                    applyingScreenValue = false;
                    }
                    });
                }else if (type==0x00010012){

                    // Copies at most 96 bytes. A shorter reply leaves the tail of the cache
                    // holding bytes from an earlier reply, or zeros, including offsets 52..55 read
                    // next. A longer reply is cut off.
                    System.arraycopy(data, 0, bitrateParams, 0, Math.min(data.length, bitrateParams.length));

                    // Little-endian read: bytes 00 04 00 00 at offsets 52..55 give 0x400 = 1024,
                    // so bitText shows " 1024kbps".
                    bitrateKbps=Packet.byteArrayToInt_Little(bitrateParams, 52);
                    Logger.log("bitrate \u5e27\u95f4\u9694:" + Packet.byteArrayToInt_Little(bitrateParams, 48) + "    bitrate   \u7801\u7387:" + Packet.byteArrayToInt_Little(bitrateParams, 52));
                    // The label is refreshed on the UI thread after bitrateKbps has been updated
                    // above.
                    GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView)findViewById(IdRes.bitText)).setText(" "+bitrateKbps+"kbps");
                        }
                    });
                }
            }

            @Override
            public void onDeviceName(String devUid, String deviceName) {
                Message message =new Message();
                message.what = 111;
                message.obj = deviceName;
            }

            @Override
            public void onRecordMode(String devUid, int recordMode) {
                Message message = new Message();
                message.what = 104;
                message.arg1 = recordMode;
            }

            @Override
            public void onCscAttrCtrlInfo(String devUid, byte brightness, byte contrast, byte sharpness, byte denoise) {
                // The byte values are not masked with 0xff, unlike in onColorLedHSV, so only
                // 0..127 map directly. SeekBar.setProgress clamps anything else into the bar's
                // range.
                brightnessBar.setProgress(brightness);
                contrastBar.setProgress(contrast);
                sharpnessBar.setProgress(sharpness);
                denoiseBar.setProgress(denoise);
            }

            @Override
            public void onSupportResult(String devUid, boolean isSupport) {

            }

            @Override
            public void onColorLedHSV(String devUid, byte[] bytes) {
                // Copies at most 44 bytes. A shorter reply leaves the rest of ledParams as it was,
                // and the next setColorLedHSV call still sends those older bytes.
                System.arraycopy(bytes, 0, ledParams, 0, Math.min(bytes.length, ledParams.length));

                GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Masking with 0xff reads each byte as unsigned: 0xC8 gives 200 rather
                        // than -56.
                        valueBar.setProgress(ledParams[19]&0xff);
                        saturationBar.setProgress(ledParams[18]&0xff);
                        // Hue is a little-endian short at offsets 16-17, so it can exceed 255:
                        // bytes 0x68 0x01 give 0x0168 = 360.
                        hueBar.setProgress(Packet.byteArrayToShort_Little(ledParams,16));
                        gainBar.setProgress(ledParams[30]&0xff);
                        exposureBar.setProgress(ledParams[26]&0xff);
                        dimmerBar.setProgress(ledParams[38]&0xff);
                    }
                });
            }

            @Override
            public void onVersionInfo(String devUid, String drivers, String hardwareVersion, String bootVersion, String kernelVersion, String systemVersion, String firmwareVersion) {

            }

            @Override
            public void onIrLedMode(String devUid, int irLedMode) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  iRLedMode:" + irLedMode);
            }

            @Override
            public void onWifiList(String devUid, List wifiInfoList) {

            }

            @Override
            public void onBrightnessContrast(String devUid, int brightness, int contrast) {
                Message message =new Message();
                message.what = 106;

                message.arg1 = brightness;
                message.arg2 = contrast;
            }

            @Override
            public void onDstEnable(String devUid, int dstEnable) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  dSTEnable:" + dstEnable);
            }

            @Override
            public void onOsdEnable(String devUid, int i) {
                LogHelper.d(" DeviceAdvancedInfoImplement  osdEnable:" + i);
            }

            @Override
            public void onWifiStatus(String devUid, String ssid, int state, int signal) {
                Message message =new Message();
                message.what = 110;

                message.arg1 = state;
                message.obj = ssid;
            }
        });
    }
    /**
     * Maps flip codes 0 to 3 to their four strings. Any other value leaves the previous text. The
     * view is looked up again on every call rather than relying on the field being set.
     */
    private void updateFlipText(int flipState){
        flipText = (TextView) findViewById(IdRes.flipText);
        if (flipState==0){
            flipText.setText(getString(StringIds.flip_mode_0));
        }else if (flipState==2){
            flipText.setText(getString(StringIds.flip_mode_2));

        }else if (flipState==1){
            flipText.setText(getString(StringIds.flip_mode_1));

        }else if (flipState==3){
            flipText.setText(getString(StringIds.flip_mode_3));

        }
    }



    /**
     * Pushes dragView's current region to the device. Every dialog choice and the drag-end
     * callback end here, so the dragView fields must be set before this call. Paint mode 0 sends
     * only points, directions, side count and sensitivity through setDataLine. Every other mode
     * uses setDataBoundary, which also carries xmdoorDirection and backCarEnabled.
     */
    private void sendAreaData(){
        if (dragView.getPaintMode() == 0) {
            ChannelManagement.getInstance().setDataLine(currentDevice.UID,
                    dragView.getPoint(), dragView.getXmIaDirect(), dragView.getNumSide(),dragView.xmAIsensitivity);
        } else {

            ChannelManagement.getInstance().setDataBoundary(currentDevice.UID,
                    dragView.getPoint(), dragView.getXmIaDirect(), dragView.getNumSide(),dragView.xmAIsensitivity,dragView.xmdoorDirection,backCarEnabled);
        }


    }
    /**
     * Reuses the generic dialog_carmc_mode layout and relabels six of its rows as bitrates. The
     * row matching bitrateKbps is highlighted, and each row calls setBitrate with its rate and
     * then closes the dialog.
     */
    private void showBitrateDialog() {
        final AlertDialog qualityDialog = new AlertDialog.Builder(this).create();
        View view = qualityDialog.getLayoutInflater().inflate(LayoutRes.dialog_carmc_mode, null);
        qualityDialog.setView(view);
        TextView titleTxt = (TextView)view.findViewById(IdRes.default_jz);
        
        TextView k256 = (TextView)view.findViewById(IdRes.tv_half_group);
        TextView k384 = (TextView)view.findViewById(IdRes.tv_group);
        TextView k512 = (TextView)view.findViewById(IdRes.tv_one_group);
        TextView k768 = (TextView)view.findViewById(IdRes.tv_one_group_and_full_place);

        TextView k1024 = (TextView)view.findViewById(IdRes.all_one);
        TextView buttonK2048 = (TextView)view.findViewById(IdRes.all_place);
        titleTxt.setText(" "+getString(StringIds.bitrate_title));
        k256.setText("256kbp/s");
        k256.setVisibility(View.VISIBLE);

        k384.setText("384kbp/s");
        k384.setVisibility(View.VISIBLE);

        k512.setText("512kbp/s");
        k512.setVisibility(View.VISIBLE);

        k768.setText("768kbp/s");
        k768.setVisibility(View.VISIBLE);
        
        k1024.setText("1024kbp/s");
        k1024.setVisibility(View.VISIBLE);
        
        buttonK2048.setText("2048kbp/s");
        buttonK2048.setVisibility(View.VISIBLE);
        // Only exact matches highlight. A device value such as 1000 leaves every row in its
        // default colour.
        if (bitrateKbps == 256) {
            k256.setTextColor(getResources().getColor(ColorRes.highlight));
        } else if (bitrateKbps == 384) {
            k384.setTextColor(getResources().getColor(ColorRes.highlight));
        } else if (bitrateKbps == 512) {
            k512.setTextColor(getResources().getColor(ColorRes.highlight));
        } else if (bitrateKbps == 768) {
            k768.setTextColor(getResources().getColor(ColorRes.highlight));
        }else if (bitrateKbps == 1024) {
            k1024.setTextColor(getResources().getColor(ColorRes.highlight));
        }else if (bitrateKbps == 2048) {
            buttonK2048.setTextColor(getResources().getColor(ColorRes.highlight));
        }

        k256.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBitrate(256);
                qualityDialog.dismiss();
            }
        });
        k384.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBitrate(384);
                qualityDialog.dismiss();
            }
        });
        k512.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBitrate(512);
                qualityDialog.dismiss();
            }
        });
        k768.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBitrate(768);
                qualityDialog.dismiss();
            }
        });
        k1024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBitrate(1024);
                qualityDialog.dismiss();
            }
        });
        buttonK2048.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBitrate(2048);
                qualityDialog.dismiss();
            }
        });

        qualityDialog.show();
    }
    /**
     * Uses the shared dialog_carmc_mode layout and makes two rows visible, full area and car area.
     * tv_one_group_and_full_place and all_one are set to GONE, so their listeners below cannot be
     * triggered from this dialog as shown. The dialog is stored in areaDialog, so the click
     * handlers can dismiss it.
     */
    private void showAlarmAreaDialog() {
        areaDialog = new Dialog(this, StyleRes.dialog_style);
        View view = areaDialog.getLayoutInflater().inflate(LayoutRes.dialog_carmc_mode, null);
        areaDialog.setContentView(view);
        TextView default_jz = (TextView) view.findViewById(IdRes.default_jz);
        TextView tv_half_group = (TextView)view.findViewById(IdRes.tv_half_group);
        TextView tv_group = (TextView)view.findViewById(IdRes.tv_group);
        TextView tv_one_group = (TextView)view.findViewById(IdRes.tv_one_group);
        TextView tv_one_group_and_full_place = (TextView)view.findViewById(IdRes.tv_one_group_and_full_place);
        TextView all_one = (TextView)view.findViewById(IdRes.all_one);
        TextView all_place = (TextView)view.findViewById(IdRes.all_place);
        TextView group_and_one = (TextView)view.findViewById(IdRes.group_and_one);
        TextView all_all = (TextView)view.findViewById(IdRes.all_all);
        TextView all_group = (TextView)view.findViewById(IdRes.all_group);
        TextView key_all_group = (TextView)view.findViewById(IdRes.all_group);
        tv_half_group.setVisibility(View.GONE);
        tv_group.setVisibility(View.VISIBLE);
        tv_one_group.setVisibility(View.VISIBLE);
        tv_one_group_and_full_place.setVisibility(View.GONE);
        all_one.setVisibility(View.GONE);
        default_jz.setText(" " + getString(StringIds.alarm_area_title));

        tv_group.setText(""+getString(StringIds.full_area));
        tv_one_group.setText(""+getString(StringIds.car_area));

        // Full area: resets all eight direction entries to 3 and the door direction to 4, the code
        // the labels show as full area. It turns the back-car flag off and saves it under
        // deviceName + "backcarline", the same key onCreate reads. Then it sends the region.
        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                        data[i] = 3;
                    }
                dragView.xmdoorDirection=4;
                directionText.setText(""+getString(StringIds.direction_mode_3));

                dragView.setFullShape(4, data);
                shapeText.setText(""+getString(StringIds.full_area));
                doorDirectionText.setText(""+getString(StringIds.full_area));

                backCarEnabled = false;
                PreferenceUtil.getInstance(GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.this).putBoolean(deviceName + "backcarline", backCarEnabled);

                if (backCarEnabled){
                    ((ImageView)findViewById(IdRes.backCarImg)).setImageResource(DrawableRes.switchon_normal);
                }else {
                    ((ImageView)findViewById(IdRes.backCarImg)).setImageResource(DrawableRes.switchoff_normal);

                }
                // Turns off the back-car drawing to match the saved flag, before the region is
                // redrawn and sent.
                dragView.setBackCar(false);
                dragView.invalidate();
                sendAreaData();
            }
        });
        // Car area: resets directions and door direction like the full-area row but draws
        // setShapeCar(4, …). backCarEnabled and its saved value are left unchanged, and
        // sendAreaData still sends the current flag.
        tv_one_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                        data[i] = 3;
                    }
                directionText.setText(""+getString(StringIds.direction_mode_3));
                dragView.xmdoorDirection=4;
                dragView.invalidate();
                dragView.setShapeCar(4, data);
                shapeText.setText(""+getString(StringIds.car_area));

                doorDirectionText.setText(""+getString(StringIds.full_area));

                sendAreaData();
            }
        });
        tv_one_group_and_full_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                        data[i] = 3;
                    }
                directionText.setText(""+getString(StringIds.direction_mode_3));
                dragView.setShapeCar(5, data);
                shapeText.setText("左区域");

                sendAreaData();
            }
        });
        all_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                        data[i] = 3;
                    }
                dragView.setShapeCar(6, data);
                shapeText.setText("右区域");
                sendAreaData();
            }
        });

        areaDialog.show();
    }
    /**
     * Offers direction modes in three rows of the shared layout. The middle row (direction_mode_2)
     * is set to GONE. Each choice fills all eight direction entries with one value, updates the
     * labels and sends the region.
     */
    private void showDirectionDialog() {
        areaDialog = new Dialog(this, StyleRes.dialog_style);
        View view = areaDialog.getLayoutInflater().inflate(LayoutRes.dialog_carmc_mode, null);
        areaDialog.setContentView(view);
        TextView default_jz = (TextView) view.findViewById(IdRes.default_jz);
        TextView tv_half_group = (TextView)view.findViewById(IdRes.tv_half_group);
        TextView tv_group = (TextView)view.findViewById(IdRes.tv_group);
        TextView tv_one_group = (TextView)view.findViewById(IdRes.tv_one_group);
        tv_half_group.setVisibility(View.VISIBLE);
        tv_group.setVisibility(View.GONE);
        tv_one_group.setVisibility(View.VISIBLE);
        default_jz.setText(getString(StringIds.direction_title));

        tv_half_group.setText(getString(StringIds.direction_mode_1));
        tv_group.setText(getString(StringIds.direction_mode_2));
        tv_one_group.setText(getString(StringIds.direction_mode_3));

        tv_half_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                    // The value depends on how the region is drawn: paint mode 0 (line) stores 2
                    // in every entry, any other mode stores 1. Both are shown as direction_mode_1.
                    if (dragView.getPaintMode() == 0) {
                        data[i] = 2;
                    } else {
                        data[i] = 1;
                    }
                }
                // The first row also sets the door direction to 1, the code shown as the same
                // fixed label as the second door-direction row.
                dragView.xmdoorDirection = 1;
                dragView.setXmIaDirect(data);
                dragView.invalidate();
                directionText.setText(""+getString(StringIds.direction_mode_1));
                doorDirectionText.setText("下");

                sendAreaData();
            }
        });
        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                        data[i] = 2;
                    }
                dragView.setXmIaDirect(data);
                directionText.setText(""+getString(StringIds.direction_mode_2));
                sendAreaData();
            }
        });
        // Resets every entry to 3 and the door direction to 4, which refreshSettingViews labels as
        // direction_mode_3 and full area respectively.
        tv_one_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                        data[i] = 3;
                    }
                dragView.invalidate();
                dragView.xmdoorDirection=4;

                dragView.setXmIaDirect(data);
                doorDirectionText.setText(""+getString(StringIds.full_area));
                directionText.setText(""+getString(StringIds.direction_mode_3));
                sendAreaData();
            }
        });

        areaDialog.show();
    }
    /**
     * Five rows set dragView.xmAIsensitivity to 0..4 and send the region. The row order on screen
     * is 3, 0, 1, 2, 4: tapping the top row stores 3 and shows sensitivity_level_3.
     */
    private void showSensitivityDialog() {

        areaDialog = new Dialog(this, StyleRes.dialog_style);
        View view = areaDialog.getLayoutInflater().inflate(LayoutRes.dialog_carmc_mode, null);
        areaDialog.setContentView(view);
        TextView default_jz = (TextView) view.findViewById(IdRes.default_jz);
        TextView tv_half_group = (TextView)view.findViewById(IdRes.tv_half_group);
        TextView tv_group = (TextView)view.findViewById(IdRes.tv_group);
        TextView tv_one_group = (TextView)view.findViewById(IdRes.tv_one_group);
        TextView tv_one_group_and_full_place = (TextView)view.findViewById(IdRes.tv_one_group_and_full_place);
        TextView all_one = (TextView)view.findViewById(IdRes.all_one);

        tv_half_group.setVisibility(View.VISIBLE);
        tv_group.setVisibility(View.VISIBLE);
        tv_one_group.setVisibility(View.VISIBLE);
        tv_one_group_and_full_place.setVisibility(View.VISIBLE);
        all_one.setVisibility(View.VISIBLE);
        default_jz.setText(getString(StringIds.sensitivity_title));

        tv_half_group.setText(" "+getString(StringIds.sensitivity_level_3));
        tv_group.setText(" "+ getString(StringIds.sensitivity_level_0));
        tv_one_group.setText(" "+getString(StringIds.sensitivity_level_1));
        tv_one_group_and_full_place.setText(" "+getString(StringIds.sensitivity_level_2));
        all_one.setText(" "+getString(StringIds.sensitivity_level_4));

        tv_half_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmAIsensitivity=3;
                sensitivityText.setText(""+getString(StringIds.sensitivity_level_3));

                sendAreaData();
            }
        });
        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();

                dragView.xmAIsensitivity=0;

                sensitivityText.setText(""+getString(StringIds.sensitivity_level_0));
                sendAreaData();
            }
        });
        tv_one_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();

                dragView.xmAIsensitivity=1;

                sensitivityText.setText(""+getString(StringIds.sensitivity_level_1));

                sendAreaData();
            }
        });
        tv_one_group_and_full_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmAIsensitivity=2;

                sensitivityText.setText(""+getString(StringIds.sensitivity_level_2));

                sendAreaData();
            }
        });
        all_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmAIsensitivity=4;

                sensitivityText.setText(""+getString(StringIds.sensitivity_level_4));

                sendAreaData();
            }
        });

        areaDialog.show();
    }

    /**
     * Five rows set dragView.xmdoorDirection to 0..4, redraw and send. refreshSettingViews and the
     * DeviceInfo callback use the same 0..4 mapping to label doorDirectionText, with 4 shown as
     * full_area.
     */
    private void showDoorDirectionDialog() {

        areaDialog = new Dialog(this, StyleRes.dialog_style);
        View view = areaDialog.getLayoutInflater().inflate(LayoutRes.dialog_carmc_mode, null);
        areaDialog.setContentView(view);
        TextView default_jz = (TextView) view.findViewById(IdRes.default_jz);
        TextView tv_half_group = (TextView)view.findViewById(IdRes.tv_half_group);
        TextView tv_group = (TextView)view.findViewById(IdRes.tv_group);
        TextView tv_one_group = (TextView)view.findViewById(IdRes.tv_one_group);
        TextView tv_one_group_and_full_place = (TextView)view.findViewById(IdRes.tv_one_group_and_full_place);
        TextView all_one = (TextView)view.findViewById(IdRes.all_one);

        tv_half_group.setVisibility(View.VISIBLE);
        tv_group.setVisibility(View.VISIBLE);
        tv_one_group.setVisibility(View.VISIBLE);
        tv_one_group_and_full_place.setVisibility(View.VISIBLE);
        all_one.setVisibility(View.VISIBLE);
        default_jz.setText("门位置选择(门位置不触发)");

        tv_half_group.setText("上");
        tv_group.setText("下");
        tv_one_group.setText("左");
        tv_one_group_and_full_place.setText("右");
        all_one.setText(""+getString(StringIds.full_area));

        tv_half_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmdoorDirection=0;

                dragView.invalidate();
                doorDirectionText.setText("上");
                sendAreaData();
            }
        });
        tv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmdoorDirection=1;

                dragView.invalidate();
                doorDirectionText.setText("下");

                sendAreaData();
            }
        });
        tv_one_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmdoorDirection=2;

                dragView.invalidate();
                doorDirectionText.setText("左");

                sendAreaData();
            }
        });
        tv_one_group_and_full_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmdoorDirection=3;
                dragView.invalidate();
                doorDirectionText.setText("右");

                sendAreaData();
            }
        });
        all_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog.dismiss();
                dragView.xmdoorDirection=4;
                dragView.invalidate();
                doorDirectionText.setText(""+getString(StringIds.full_area));

                sendAreaData();
            }
        });

        areaDialog.show();
    }


    /**
     * Rows are in mode order 0, 2, 1, 3, and the rows for modes 1 and 3 are hidden. The
     * highlighted row comes from currentDevice.videoflips. A click goes through applyVideoMode,
     * and flipText changes only when onFlipMode reports the device's new state.
     */
    private void showFlipDialog() {
        final AlertDialog qualityDialog = new AlertDialog.Builder(this).create();
        View view = qualityDialog.getLayoutInflater().inflate(LayoutRes.dialog_carmc_mode, null);
        qualityDialog.setView(view);
        TextView qualityTitleTxt = (TextView)view.findViewById(IdRes.default_jz);
        TextView k0 = (TextView)view.findViewById(IdRes.tv_half_group);
        TextView k1 = (TextView)view.findViewById(IdRes.tv_group);
        TextView k2 = (TextView)view.findViewById(IdRes.tv_one_group);
        TextView k3 = (TextView)view.findViewById(IdRes.tv_one_group_and_full_place);

        qualityTitleTxt.setText(getString(StringIds.flip_mode_title));

        k0.setText(getString(StringIds.flip_mode_0));
        k0.setVisibility(View.VISIBLE);
        k1.setText(getString(StringIds.flip_mode_2));
        k1.setVisibility(View.VISIBLE);
        k2.setText(getString(StringIds.flip_mode_1));
        k2.setVisibility(View.GONE);
        k3.setText(getString(StringIds.flip_mode_3));
        k3.setVisibility(View.GONE);


        // Read directly from currentDevice, so a -1 (not yet reported) highlights no row.
        int videoflip =currentDevice.videoflips;
        if (videoflip == 0) {
            k0.setTextColor(getResources().getColor(ColorRes.highlight));
        } else if (videoflip == 2) {
            k1.setTextColor(getResources().getColor(ColorRes.highlight));
        } else if (videoflip == 1) {
            k2.setTextColor(getResources().getColor(ColorRes.highlight));
        } else if (videoflip == 3) {
            k3.setTextColor(getResources().getColor(ColorRes.highlight));

        }

        k0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyVideoMode(0);
                qualityDialog.dismiss();
            }
        });
        k1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyVideoMode(2);
                qualityDialog.dismiss();

            }
        });
        k2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyVideoMode(1);
                qualityDialog.dismiss();

            }
        });
        k3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyVideoMode(3);
                qualityDialog.dismiss();

            }
        });
        qualityDialog.show();

    }
    /**
     * Builds a 28-byte request: byte 0 = 1, byte 4 = 7, byte 8 from cached offset 44, bytes 12..15
     * from cached 48..51, bytes 16..19 the new rate little-endian, bytes 20..27 from cached
     * 56..63. For 512, bytes 16..19 are 00 02 00 00. The other fields echo the last 0x00010012
     * reply, so a cache that was never filled sends zeros there.
     */
    private void setBitrate(int bit) {

        byte[]  bitrateParams4 = new byte[28];
        bitrateParams4[0] = 0x01;

        bitrateParams4[4] = (byte) 0x07;

        bitrateParams4[8] = (byte)bitrateParams[44];
        System.arraycopy(bitrateParams, 48, bitrateParams4, 12, 4);

        System.arraycopy(Packet.intToByteArray_Little(bit), 0, bitrateParams4, 16, 4);
        System.arraycopy(bitrateParams, 56, bitrateParams4, 20, 8);
        Logger.log("bitrate \u5e27\u7387:" + bitrateParams[44] + "bitrate \u5e27\u95f4\u9694:" + Packet.byteArrayToInt_Little(bitrateParams, 48) + "    bitrate   \u7801\u7387:" + Packet.byteArrayToInt_Little(bitrateParams, 52));
        ChannelManagement.getInstance().setvideoValue(currentDevice.UID,bitrateParams4);
        // The field and label take the chosen value at once, without waiting for a reply. A later
        // 0x00010012 reply overwrites both with the device's value.
        this.bitrateKbps = bit;
        // Called from a dialog click on the UI thread, where runOnUiThread runs the update
        // immediately.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView)findViewById(IdRes.bitText)).setText(" "+bitrateKbps+"kbps");
            }
        });
    }

    /**
     * Sets up the header back button, shows the flip, alarm-area and bitrate rows, and hides the
     * sensitivity, door-direction and shape rows. It then labels the rows from dragView and
     * currentDevice.mXm_mdt_param_type. It relies on initViews having bound alarmAreaLayout,
     * dragView and the text fields, and onResume calls it on every resume.
     */
    private void refreshSettingViews() {
        ImageView backImg = (ImageView) findViewById(IdRes.headerBackImg);
        backImg.setImageResource(DrawableRes.back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flipLayout = (RelativeLayout) findViewById(IdRes.flipLayout);
        flipLayout.setVisibility(View.VISIBLE);
        alarmAreaLayout.setVisibility(View.VISIBLE);
        flipLayout.setOnClickListener(this);
        sensitivityLayout.setVisibility(View.GONE);
        doorDirectionLayout.setVisibility(View.GONE);

        shapeLayout.setVisibility(View.GONE);
        bitrateLayout = (RelativeLayout) findViewById(IdRes.changeDeviceBitRateLayout);
        bitrateLayout.setVisibility(View.VISIBLE);
        bitrateLayout.setOnClickListener(this);

        // A null parameter object means no region data has been received yet, so the direction
        // label is left as it is.
        if (currentDevice.mXm_mdt_param_type != null) {

            // Codes 1 and 2 both show direction_mode_1 and 3 shows direction_mode_3. Any other
            // code leaves the label.
            int   area_type=dragView.getXmIaDirectAll();
            if (area_type==1||area_type==2){
                directionText.setText(""+getString(StringIds.direction_mode_1));
            }else if (area_type==2){
                directionText.setText(""+getString(StringIds.direction_mode_2));
            }else if (area_type==3){
                directionText.setText(""+getString(StringIds.direction_mode_3));

            }
        }
        // Sensitivity codes 0..4 each have a label. Any other value leaves the previous text.
        if (dragView.xmAIsensitivity ==0) {
            sensitivityText.setText("" + getString(StringIds.sensitivity_level_0));
        } else if (dragView.xmAIsensitivity ==1) {
            sensitivityText.setText("" + getString(StringIds.sensitivity_level_1));
        } else if ( dragView.xmAIsensitivity ==2) {
            sensitivityText.setText("" + getString(StringIds.sensitivity_level_2));
        } else if (dragView.xmAIsensitivity ==3) {
            sensitivityText.setText("" + getString(StringIds.sensitivity_level_3));
        }else if ( dragView.xmAIsensitivity ==4) {
            sensitivityText.setText("" +getString(StringIds.sensitivity_level_4));
        }
        if (currentDevice.mXm_mdt_param_type != null) {
            int   area_type=dragView.getXmIaDirectAll();
            if (area_type==1||area_type==2){
                directionText.setText(""+getString(StringIds.direction_mode_1));
            }else if (area_type==2){
                directionText.setText(""+getString(StringIds.direction_mode_2));
            }else if (area_type==3){
                directionText.setText(""+getString(StringIds.direction_mode_3));

            }
        }
        // Only areaType 1 gets a shape name, taken from sideCount 3, 4 or 5. A count of 4 is
        // further split by fullShape into full or car area. Other counts leave the label, and
        // areaType 0 shows a single space.
        if (currentDevice.mXm_mdt_param_type != null) {

            if (currentDevice.mXm_mdt_param_type.areaType == 0) {
                shapeText.setText(" ");
            } else if (currentDevice.mXm_mdt_param_type.areaType == 1) {

                int max_count = currentDevice.mXm_mdt_param_type.sideCount;
                if (max_count == 3) {
                    shapeText.setText("三角形");
                } else if (max_count == 4) {
                    if (currentDevice.mXm_mdt_param_type.fullShape) {
                        shapeText.setText(""+getString(StringIds.full_area));
                    } else {
                        shapeText.setText(""+getString(StringIds.car_area));
                    }
                } else if (max_count == 5) {
                    shapeText.setText("五边形");
                }
            }
            // Door direction codes 0..3 use fixed labels and 4 uses full_area, the same mapping
            // the door-direction dialog writes.
            if ( dragView.xmdoorDirection==0) {
                doorDirectionText.setText("上");
            } else if (dragView.xmdoorDirection==1) {
                doorDirectionText.setText("下");
            } else if ( dragView.xmdoorDirection==2) {
                doorDirectionText.setText("左");
            } else if (dragView.xmdoorDirection==3) {
                doorDirectionText.setText("右");
            }else if ( dragView.xmdoorDirection==4) {
                doorDirectionText.setText(""+getString(StringIds.full_area));
            }
        }
    }

    /**
     * The intent extras are read before initViews, which binds the video view to cameraUid.
     * setContentView must come before initViews because initViews looks every view up by id.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.isSettingDevice = false;
        this.isActive = true;
        this.isWifiSetting = getIntent().getBooleanExtra("isWifiSetting", false);
        this.isSettingDevice = getIntent().getBooleanExtra("isSettingDevice", false);
        setContentView(LayoutRes.activity_fast_setting_area_device_info);
        changeName = getIntent().getBooleanExtra("changeName", false);
        cameraUid = getIntent().getStringExtra("cameraUid");
        // If the extra is absent, deviceName is null. String concatenation then builds the
        // preference keys below with the literal prefix "null".
        deviceName = getIntent().getStringExtra("nameDevice");
        hasAdded = getIntent().getBooleanExtra("hasAdd", false);
        Bundle data = getIntent().getExtras();
        // The stream listener is attached only when another screen has already created the shared
        // client. Without it no frames arrive and the loading bar stays visible.
        if (sharedController!=null){
            sharedController.setStreamListener(this);
        }
        initViews();
        // The two switches are stored only in preferences, per device name. Sound defaults to on,
        // and back-car defaults to the field's initial false.
        soundEnabled= PreferenceUtil.getInstance(this).getBoolean(this.deviceName+"soundswitch_change_ll",true);
        backCarEnabled= PreferenceUtil.getInstance(this).getBoolean(this.deviceName+"backcarline",backCarEnabled);
        if (soundEnabled){
            ((ImageView)findViewById(IdRes.soundImg)).setImageResource(DrawableRes.switchon_normal);
        }else {
            ((ImageView)findViewById(IdRes.soundImg)).setImageResource(DrawableRes.switchoff_normal);

        }
        if (backCarEnabled){
            ((ImageView)findViewById(IdRes.backCarImg)).setImageResource(DrawableRes.switchon_normal);
        }else {
            ((ImageView)findViewById(IdRes.backCarImg)).setImageResource(DrawableRes.switchoff_normal);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the flag changes here. The hub listeners and the stream listener are not removed by
        // this method.
        this.isActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The order matters: the listeners are registered before the background requests go out, so
     * the replies find them, and refreshSettingViews labels the rows from the state already held.
     */
    @Override
    protected void onResume() {
        super.onResume();
        connectMode = 1;
        registerDeviceInfoCallback();
        // Receives region parameters for the device. It copies them into currentDevice, loads them
        // into dragView, and relabels direction, shape, door direction and sensitivity the same
        // way refreshSettingViews does.
        DeviceInfoHub.getInstance().setListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo(final DeviceInfo updatedInfo) {
                GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned even when the update has no parameters, so a null update clears
                        // the stored value, and the null checks that follow then skip relabelling.
                        currentDevice.mXm_mdt_param_type = updatedInfo.mXm_mdt_param_type;
                        if (updatedInfo.mXm_mdt_param_type != null) {
                            dragView.updateData(updatedInfo.mXm_mdt_param_type);
                            // The locally saved back-car flag is applied after updateData, so the
                            // drag view keeps the user's switch state whatever data the device
                            // sent.
                            dragView.setBackCar(backCarEnabled);
                        }
                        if (updatedInfo.mXm_mdt_param_type != null) {
                            int area_type=dragView.getXmIaDirectAll();
                            // Same mapping as refreshSettingViews: 1 or 2 gives direction_mode_1,
                            // 3 gives direction_mode_3.
                            if (area_type==1||area_type==2){
                                directionText.setText(""+getString(StringIds.direction_mode_1));
                            }else if (area_type==2){
                                directionText.setText(""+getString(StringIds.direction_mode_2));
                            }else if (area_type==3){
                                directionText.setText(""+getString(StringIds.direction_mode_3));

                            }
                        }
                        if (updatedInfo.mXm_mdt_param_type != null) {

                            if (updatedInfo.mXm_mdt_param_type.areaType == 0) {
                                shapeText.setText(" ");
                            } else if (updatedInfo.mXm_mdt_param_type.areaType == 1) {

                                int max_count = updatedInfo.mXm_mdt_param_type.sideCount;
                                if (max_count == 3) {
                                    shapeText.setText("三角形");
                                } else if (max_count == 4) {
                                    if (updatedInfo.mXm_mdt_param_type.fullShape) {
                                        shapeText.setText(""+getString(StringIds.full_area));
                                    } else {
                                        shapeText.setText(""+getString(StringIds.car_area));
                                    }
                                } else if (max_count == 5) {
                                    shapeText.setText("五边形");
                                }
                            }

                            if ( dragView.xmdoorDirection==0) {
                                doorDirectionText.setText("上");
                            } else if (dragView.xmdoorDirection==1) {
                                doorDirectionText.setText("下");
                            } else if ( dragView.xmdoorDirection==2) {
                                doorDirectionText.setText("左");
                            } else if (dragView.xmdoorDirection==3) {
                                doorDirectionText.setText("右");
                            }else if ( dragView.xmdoorDirection==4) {
                                doorDirectionText.setText(""+getString(StringIds.full_area));
                            }
                        }
                        if ( dragView.xmAIsensitivity ==0) {
                            sensitivityText.setText("" + getString(StringIds.sensitivity_level_0));
                        } else if (dragView.xmAIsensitivity ==1) {
                            sensitivityText.setText("" + getString(StringIds.sensitivity_level_1));
                        } else if ( dragView.xmAIsensitivity ==2) {
                            sensitivityText.setText("" + getString(StringIds.sensitivity_level_2));
                        } else if (dragView.xmAIsensitivity ==3) {
                            sensitivityText.setText("" + getString(StringIds.sensitivity_level_3));
                        }else if ( dragView.xmAIsensitivity ==4) {
                            sensitivityText.setText("" +getString(StringIds.sensitivity_level_4));
                        }
                    }
                });
            }
        });
        connectMode = 1;


        refreshSettingViews();
        // Runs off the UI thread because it sleeps. Six requests go out, each preceded by a 100 ms
        // pause, so the last one leaves about 600 ms after onResume. The answers come back
        // asynchronously through the listeners registered above.
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);

              ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(currentDevice.UID);
                SystemClock.sleep(100);
                ChannelManagement.getInstance().getCscAttrCtrlInfoType(currentDevice.UID);
                SystemClock.sleep(100);

                ChannelManagement.getInstance().getROI_Mdt_parm(currentDevice.UID);
                SystemClock.sleep(100);
                ChannelManagement.getInstance().getColorLedHSV(currentDevice.UID);
                SystemClock.sleep(100);
                ChannelManagement.getInstance().getScreenValue(currentDevice.UID);
                SystemClock.sleep(100);

                ChannelManagement.getInstance().getvideoValue(currentDevice.UID);

            }
        });

    }

    /**
     * Called on the stream's thread for each packet. The payload is handed to the GL view's
     * decoder only while videoView is bound. The first call also posts the loading bar's removal.
     */
    @Override
    public void onDataReceived(String uid, PacketHeader packet) {

        long t1 = System.currentTimeMillis();
        if (this.videoView != null) {
            this.videoView.decoderVideoDataOpenGL(this, uid, packet.payload, packet.frameFlag, packet.dataLength, packet.frameRate, 0, null, this.videoView);
        }
        // The packet's reference to the frame buffer is dropped once the buffer has been handed to
        // the decoder.
        packet.payload = null;
        if (!videoStarted) {

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                    videoStarted = true;
                }
            });

        }
    }

    @Override
    public void onStreamFailed(String s) {

    }

    /**
     * Dispatches row clicks by view id. Only the back-car row changes device state directly; sound
     * only flips a saved preference and its icon, and the remaining rows open dialogs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == IdRes.backCarLayout) {
            // The new state is saved under the same key onCreate reads, before anything is sent.
            backCarEnabled=!backCarEnabled;
            PreferenceUtil.getInstance(this).putBoolean(this.deviceName+"backcarline",backCarEnabled);
            // Turning the switch on also resets the region to the car shape with all directions 3
            // and door direction 4, so the region that is sent matches the car-area choice.
            // Turning it off sends the current region with the flag false.
            if (backCarEnabled){
                ((ImageView)findViewById(IdRes.backCarImg)).setImageResource(DrawableRes.switchon_normal);
                int[] data = new int[8];
                for (int i = 0; i < 8; i++) {
                    data[i] = 3;
                }
                directionText.setText(""+getString(StringIds.direction_mode_3));
                dragView.xmdoorDirection=4;
                dragView.invalidate();

                dragView.setShapeCar(4,data);
                shapeText.setText(""+getString(StringIds.car_area));
                doorDirectionText.setText(""+getString(StringIds.full_area));

                sendAreaData();
            }else {
                ((ImageView)findViewById(IdRes.backCarImg)).setImageResource(DrawableRes.switchoff_normal);
                sendAreaData();
            }
            // The drag view's back-car drawing is updated after the region has been sent, in both
            // branches.
            dragView.setBackCar(backCarEnabled);

        }else if (id == IdRes.soundLayout) {
            soundEnabled=!soundEnabled;
            PreferenceUtil.getInstance(this).putBoolean(this.deviceName+"soundswitch_change_ll",soundEnabled);
            if (soundEnabled){
                ((ImageView)findViewById(IdRes.soundImg)).setImageResource(DrawableRes.switchon_normal);
            }else {
                ((ImageView)findViewById(IdRes.soundImg)).setImageResource(DrawableRes.switchoff_normal);

            }
        }else if (id == IdRes.doorDirectionLayout) {
            showDoorDirectionDialog();

        }else if (id == IdRes.sensitivityLayout) {
            showSensitivityDialog();

        }else if (id == IdRes.shapeLayout) {
            showDirectionDialog();

        }else if (id == IdRes.flipLayout) {

            showFlipDialog();

        }else if (id == IdRes.changeDeviceBitRateLayout) {
            showBitrateDialog();

        }  else if (id == IdRes.alarmAreaLayout) {
            Logger.logWithTag("initAlarmArea", "initAlarmArea >>>>>>>>>>>> showChooseAlarmAreaDialog ");

            showAlarmAreaDialog();
        }
    }

    /**
     * The device is written only when a drag ends, not on every progress step. The four picture
     * bars always send all four current values together. The LED bars call setColorLedHSV with the
     * ledParams buffer and a mode number: hue, saturation and value all send 4 with hue,
     * saturation and value; gain, exposure and dimmer send 7, 6 and 9 with hue 360 and the bar's
     * value passed twice.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == brightnessBar.getId() || seekBar.getId() == contrastBar.getId() || seekBar.getId() == sharpnessBar.getId() || seekBar.getId() == denoiseBar.getId()) {
            ChannelManagement.getInstance().setCscAttrCtrlInfoType(currentDevice.UID,(byte) brightnessBar.getProgress(),(byte) contrastBar.getProgress(),(byte) sharpnessBar.getProgress(),(byte) denoiseBar.getProgress());
        }else  if (seekBar.getId() == saturationBar.getId()){
            ChannelManagement.getInstance().setColorLedHSV(currentDevice.UID,ledParams,4, (short) hueBar.getProgress(),saturationBar.getProgress(),valueBar.getProgress());

        }else  if (seekBar.getId() == gainBar.getId()){
            ChannelManagement.getInstance().setColorLedHSV(currentDevice.UID,ledParams,7, (short) 360,gainBar.getProgress(),gainBar.getProgress());

        }else  if (seekBar.getId() == dimmerBar.getId()){
            ChannelManagement.getInstance().setColorLedHSV(currentDevice.UID,ledParams,9, (short) 360,dimmerBar.getProgress(),dimmerBar.getProgress());

        }else  if (seekBar.getId() == exposureBar.getId()){
            ChannelManagement.getInstance().setColorLedHSV(currentDevice.UID,ledParams,6, (short) 360,exposureBar.getProgress(),exposureBar.getProgress());

        }else  if (seekBar.getId() == valueBar.getId()){
            ChannelManagement.getInstance().setColorLedHSV(currentDevice.UID,ledParams,4, (short) hueBar.getProgress(),saturationBar.getProgress(),valueBar.getProgress());

        }else  if (seekBar.getId() == hueBar.getId()){
            ChannelManagement.getInstance().setColorLedHSV(currentDevice.UID,ledParams,4, (short) hueBar.getProgress(),saturationBar.getProgress(),valueBar.getProgress());

        }
    }

    /**
     * Intentionally empty. Values are sent only on release in onStopTrackingTouch, and
     * programmatic setProgress calls from device replies therefore send nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    /**
     * Binds every view and wires its listeners. It must run after setContentView. flipGroup's
     * listener reads lightGroup, which is assigned only later in this method, but that read
     * happens only when the listener fires, which is after initViews has finished.
     */
    private void initViews(){
        backIcon = (ImageView) findViewById(IdRes.headerBackImg);
        loadingBar = (ProgressBar) findViewById(IdRes.loadingProgressBar);

        topLayout = (RelativeLayout) findViewById(IdRes.live_top_ll);
        findViewById(IdRes.previewLayout).setOnClickListener(this);

        videoView = (GLView) findViewById(IdRes.videoview);
        videoView.setVisibility(View.VISIBLE);
        // The GL view is tagged with the camera UID taken from the intent extra, not with
        // currentDevice.UID.
        videoView.setmUid(cameraUid);
        loadingBar.setVisibility(View.VISIBLE);
        backCarLayout = (RelativeLayout) findViewById(IdRes.backCarLayout);
        sensitivityLayout = (RelativeLayout) findViewById(IdRes.sensitivityLayout);
        sensitivityLayout.setOnClickListener(this);
        doorDirectionLayout = (RelativeLayout) findViewById(IdRes.doorDirectionLayout);
        doorDirectionLayout.setOnClickListener(this);
        sensitivityText=(TextView)findViewById(IdRes.sensitivityText);
        shapeLayout = (RelativeLayout) findViewById(IdRes.shapeLayout);
        shapeLayout.setOnClickListener(this);
        shapeText=(TextView)findViewById(IdRes.shapeTv);
        directionText=(TextView)findViewById(IdRes.areaFunctionTypeValue_tv);
        dragView=(AroundDragView)findViewById(IdRes.RatainGuardDragView);
        alarmAreaLayout = (RelativeLayout) findViewById(IdRes.alarmAreaLayout);
        alarmAreaLayout.setOnClickListener(this);
        // Called when a drag on the region ends. Paint modes 2, 4, 5, 6 and 7 send the region
        // through sendAreaData. Modes 1 and 3 send the two point sets from getPrivatePoint and
        // getPrivate2Point through setDataPrivate. Any other mode sends nothing.
        dragView.setmAroundDragViewTouch(new AroundDragView.AroundDragViewTouch() {
            @Override
            public void AroundDragViewCancel(int paintMode) {
                if (paintMode==2||paintMode==4||paintMode==5||paintMode==6||paintMode==7){
                    sendAreaData();
                }else if ((paintMode == 1 || paintMode == 3)) {
                        ChannelManagement.getInstance().setDataPrivate(currentDevice.UID, dragView.getPrivatePoint(), dragView.getPrivate2Point(), 1);
                }
            }
        });

        resetButton=(Button)findViewById(IdRes.btn_reset);
        // Sets the picture bars to 50 and the LED bars to 100, with hue at 360. setProgress does
        // not trigger onStopTrackingTouch, so the picture values are sent explicitly here, and the
        // LED values are reset on the device through resetColorLedHSV with the cached ledParams.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessBar.setProgress(50);
                contrastBar.setProgress(50);
                sharpnessBar.setProgress(50);
                denoiseBar.setProgress(50);
                valueBar.setProgress(100);
                hueBar.setProgress(360);
                saturationBar.setProgress(100);
                gainBar.setProgress(100);
                exposureBar.setProgress(100);
                dimmerBar.setProgress(100);
                ChannelManagement.getInstance().setCscAttrCtrlInfoType(currentDevice.UID,(byte) brightnessBar.getProgress(),(byte) contrastBar.getProgress(),(byte) sharpnessBar.getProgress(),(byte) denoiseBar.getProgress());
                ChannelManagement.getInstance().resetColorLedHSV(currentDevice.UID,ledParams);

            }
        });



        doorDirectionText = (TextView) findViewById(IdRes.doorDirectionText);

        brightnessBar = (SeekBar) findViewById(IdRes.brightnessProgressBar);
        contrastBar = (SeekBar) findViewById(IdRes.contrastProgressBar);
        sharpnessBar = (SeekBar) findViewById(IdRes.sharpnessProgressBar);
        denoiseBar = (SeekBar) findViewById(IdRes.noiseProgressBar);
        saturationBar = (SeekBar) findViewById(IdRes.saturationProgressBar);
        valueBar = (SeekBar) findViewById(IdRes.valueProgressBar);
        hueBar = (SeekBar) findViewById(IdRes.hueProgressBar);
        gainBar = (SeekBar) findViewById(IdRes.gainProgressBar);
        exposureBar = (SeekBar) findViewById(IdRes.exposureProgressBar);
        dimmerBar = (SeekBar) findViewById(IdRes.dimmerProgressBar);
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        sharpnessBar.setOnSeekBarChangeListener(this);
        denoiseBar.setOnSeekBarChangeListener(this);
        valueBar.setOnSeekBarChangeListener(this);
        hueBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        gainBar.setOnSeekBarChangeListener(this);
        exposureBar.setOnSeekBarChangeListener(this);
        dimmerBar.setOnSeekBarChangeListener(this);



        RadioButton closeLedButton=(RadioButton)findViewById(IdRes.RadioButtonCloseColorLed);
        RadioGroup lightRadioGroup=(RadioGroup)findViewById(IdRes.RadioGroupLight);
        // The first button turns the colour LED off with (0, 0). Each of the other three turns it
        // on with a value that has a different single byte set to 0xff. Unlike the two groups
        // below, this listener has no applyingScreenValue guard.
        lightRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Logger.log("onCheckedChanged  i"+i);
                if (i==IdRes.RadioButtonCloseColorLed){
                    ChannelManagement.getInstance().setColorLed(currentDevice.UID,0,0);
                }else if (i==IdRes.RadioButtonD){
                    ChannelManagement.getInstance().setColorLed(currentDevice.UID,1,0x00ff0000);

                }else if (i==IdRes.RadioButtonW){
                    ChannelManagement.getInstance().setColorLed(currentDevice.UID,1,0x0000ff00);

                }else if (i==IdRes.RadioButtonS){
                    ChannelManagement.getInstance().setColorLed(currentDevice.UID,1,0x000000ff);

                }
            }
        });
        flipGroup=(RadioGroup)findViewById(IdRes.RadioGroupCarMcMode);
        // Skipped while a device reply is being shown. Otherwise it combines its own choice (0, 1
        // or 2) with the reticle code from lightGroup (13..16, or 0 if none is checked) in one
        // setScreenValue call. For example, Grid checked and OpenDoor tapped sends (UID, 14, 2).
        flipGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Logger.log("onCheckedChanged  i"+i);
                if (applyingScreenValue) {
                    return;
                }

                // The other group's current selection is read so that both values always go out
                // together. A checked id that matches none of the four reticle buttons leaves mod
                // at 0.
                int  radioLightButtonId=lightGroup.getCheckedRadioButtonId();
                int mod=0;
                if (IdRes.RadioReticle==radioLightButtonId){
                    mod=13;
                }else if (IdRes.RadioGrid==radioLightButtonId){
                    mod=14;

                }else if (IdRes.RadioLattice==radioLightButtonId){
                    mod=15;

                }else if (IdRes.RadioSquare==radioLightButtonId){
                    mod=16;

                }
                if (i==IdRes.RadioButtonC){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,mod,0);
                }else if (i==IdRes.RadioButOpenWindows){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,mod,1);

                }else if (i==IdRes.RadioButOpenDoor){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,mod,2);

                }
            }
        });
        lightGroup=(RadioGroup)findViewById(IdRes.RadioGroupReticle);
        // Mirror of the flipGroup listener: the reticle code comes from the tapped button and the
        // flip code from flipGroup's checked button, defaulting to 0. For example, Lattice tapped
        // while OpenWindows is checked sends (UID, 15, 1).
        lightGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Logger.log("onCheckedChanged  i"+i);
                if (applyingScreenValue) {
                    return;
                }


                int   radioFlipButtonId=flipGroup.getCheckedRadioButtonId();
                int flip=0;
                if (IdRes.RadioButtonC==radioFlipButtonId){
                    flip=0;
                }else if (IdRes.RadioButOpenWindows==radioFlipButtonId){
                    flip=1;

                }else if (IdRes.RadioButOpenDoor==radioFlipButtonId){
                    flip=2;

                }
                if (i==IdRes.RadioReticle){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,13,flip);
                }else if (i==IdRes.RadioGrid){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,14,flip);

                }else if (i==IdRes.RadioLattice){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,15,flip);

                }else if (i==IdRes.RadioSquare){
                    ChannelManagement.getInstance().setScreenValue(currentDevice.UID,16,flip);

                }
            }
        });

    }
}
