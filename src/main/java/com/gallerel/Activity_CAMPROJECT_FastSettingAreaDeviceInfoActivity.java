/*
 * Runs a camera's quick-settings screen. It shows the live stream, lets the user draw and
 * configure an alarm area, and sends image, colour-LED, screen-mode, bitrate and video-mode
 * settings to the device through the ChannelManagement singleton. The static deviceInfo and
 * activityListener must be set before launch. onCreate reads the intent extras and builds the
 * views; onResume installs both device callbacks and then queries the device on a background
 * thread. Replies copy raw bytes into colorLedData and videoParamData and refresh widgets. Every
 * area edit, whether from a dialog, a touch or the back-car switch, ends in sendAreaData, which
 * reads the full current state back from AroundDragView.
 */
package com.gallerel;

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

import b2.DeviceCallbackHub;
import b2.DeviceControlManager;

import c2.AdvancedInfoListener;
import c2.DeviceInfoListener;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;
import com.sylato.vr.GLView;
import com.sylato.widget.AroundDragView;

import d2.ColorRes;
import d2.DrawableIds;
import d2.IdRes;
import d2.LayoutIds;
import d2.StringIds;
import d2.StyleRes;

import f2.Logger;

import java.util.List;

import w1.DeviceInfo;

import x1.AppLogger;
import x1.PrefsHelper;

import z1.ActivityListener;
import z1.BackgroundRunner;
import z1.FrameData;
import z1.StreamListener;

/**
 * Acts as the click listener for the setting rows, the StreamListener for video frames and the
 * change listener for the ten sliders. Only onStopTrackingTouch sends slider values, so a drag
 * produces one command per gesture.
 */
public class Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity extends Activity_CAMPROJECT_BaseActivity implements View.OnClickListener, StreamListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Shared device record whose uid addresses every ChannelManagement call. onResume, updateViews
     * and the callbacks dereference it without a null check, so it must be assigned before this
     * activity starts.
     */
    public static DeviceInfo deviceInfo;
    private TextView directionText;
    private ImageView backImageView;
    private ProgressBar loadingBar;
    private RelativeLayout rootLayout;
    private boolean hasAdded;
    private boolean settingDevice;
    private boolean changeName;
    private boolean wifiSetting;
    private GLView glView;
    private TextView shapeText;
    private TextView modeText;
    private RelativeLayout shapeLayout;
    private RelativeLayout doorLayout;
    private RelativeLayout directionLayout;
    private RelativeLayout alarmAreaLayout;
    private int stage = 1;
    private TextView doorText;
    private TextView triggerText;
    private RelativeLayout triggerLayout;
    /**
     * Holds the last colour-LED reply, up to 44 bytes. onColorLedHsv fills it, and the slider
     * handlers and the reset button pass it back with each LED command, so bytes no slider edits
     * are returned unchanged.
     */
    private byte[] colorLedData = new byte[44];
    private RelativeLayout bitrateLayout;
    /**
     * Holds the last video-parameter reply (command 65554), up to 96 bytes. setBitrate builds its
     * outgoing packet from offsets 44, 48 and 56 of this buffer.
     */
    private byte[] videoParamData = new byte[96];
    private int lastState = -1;
    private RelativeLayout settingsLayout;
    private String userName = "admin";
    private String password = "admin";
    private int pendingIndex = -1;
    private boolean active;
    /**
     * Set true while onCommandData checks the screen-mode and level buttons from a device reply.
     * Both radio-group listeners return early while it is set, so restoring the device's own
     * values does not send them back.
     */
    private boolean applyingScreenValue;
    private boolean waiting = false;
    Button resetButton;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    SeekBar sharpnessSeekBar;
    SeekBar valueSeekBar;
    SeekBar ledSaturationSeekBar;
    SeekBar ledBrightnessSeekBar;
    SeekBar ledContrastSeekBar;
    SeekBar ledSharpnessSeekBar;
    SeekBar hueSeekBar;
    AroundDragView dragView;
    RadioGroup levelRadioGroup;
    RadioGroup modeRadioGroup;
    Dialog dialog;
    /**
     * Current bitrate in kbps. It starts at 256 and is replaced by offset 52 of each
     * video-parameter reply and by setBitrate. showBitrateDialog highlights the row equal to it.
     */
    int bitrate = 256;
    /**
     * Becomes true on the UI thread once the first frame has been rendered. Until then, onFrame
     * posts a runnable for each frame to hide the loading bar.
     */
    boolean firstFrameShown = false;

    /**
     * Static source of video frames. onCreate adds this activity as a stream listener and
     * onDestroy removes it; both skip the call when the field is null.
     */
    public static ActivityListener activityListener;
    private String cameraUid="";
    private String deviceName="";
    /**
     * Sound-switch state, saved per device under deviceName plus "soundswitch_change_ll". onCreate
     * loads it with true as the default.
     */
    private boolean soundSwitchOn=true;
    /**
     * Back-car line state, saved under deviceName plus "backcarline" and sent as the last argument
     * of setDataBoundary. Choosing the default alarm area forces it off.
     */
    private boolean backCarOn=false;

    /**
     * Maps video modes 0 to 3 to their labels; any other value, such as -1, leaves the text as it
     * was. The view is looked up on every call, so the method does not depend on modeText having
     * been set earlier.
     */
    private void showStreamModeText(int mode) {
        this.modeText = (TextView) findViewById(IdRes.tv_stream_mode);
        if (mode == 0) {
            this.modeText.setText(this.getString(StringIds.video_mode_zero));
        } else if (mode == 2) {
            this.modeText.setText(this.getString(StringIds.video_mode_two));
        } else if (mode == 1) {
            this.modeText.setText(this.getString(StringIds.video_mode_one));
        } else if (mode == 3) {
            this.modeText.setText(this.getString(StringIds.video_mode_three));
        }

    }

    @Override
    public void onStreamStopped(String uid) {
    }

    @Override
    public void onFrame(String uid, final FrameData frame) {
        System.currentTimeMillis();
        GLView view = this.glView;
        if (view != null) {
            view.renderFrame(this, uid, frame.data, frame.length, frame.width, frame.height, 0, null, view);
        }

        // Drops the buffer reference after rendering, so the frame object no longer holds the
        // pixel data.
        frame.data = null;
        // firstFrameShown is only set inside the posted runnable, so every frame that arrives
        // before it runs posts another one. Each of these runnables just hides the bar (8 is
        // View.GONE) and sets the flag again.
        if (!this.firstFrameShown) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.loadingBar.setVisibility(8);
                    Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.firstFrameShown = true;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Back-car switch. The flag is toggled and saved first, so the value that is stored and
        // the value that is sent agree.
        if (view.getId() == IdRes.rl_backcar) {
            backCarOn=!backCarOn;
            PrefsHelper.getInstance(this).putBoolean(deviceName+"backcarline",backCarOn);
            // Turning the switch on also resets the area to a four-sided shape, with all eight
            // direction slots at 3 and door position 4, and sends it. These are the same values
            // the any-direction and default-door choices use. Turning it off sends the current
            // area with backCarOn false.
            if(backCarOn){
                ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_backcar)).setImageResource(DrawableIds.switch_on);
                int[] directions=new int[8];
                for (int i=0;i<8;i++)
                {
                    directions[i]=3;
                }
                doorText.setText(""+this.getString(StringIds.direction_any));
                dragView.doorPosition=4;
                dragView.invalidate();
                dragView.setArea(4,directions);
                triggerText.setText(""+this.getString(StringIds.area_quad));
                directionText.setText(""+this.getString(StringIds.area_default));
                sendAreaData();
            }else {
                ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_backcar)).setImageResource(DrawableIds.switch_off);
                sendAreaData();
            }
            // The view receives the new flag only after the send. sendAreaData reads backCarOn
            // from this field, not from the view, so the order does not change what is sent.
            dragView.setBackCar(backCarOn);
        }
        else if(view.getId() == IdRes.v_dev_setting_sound_switch){
            soundSwitchOn=!soundSwitchOn;
            PrefsHelper.getInstance(this).putBoolean(deviceName+"soundswitch_change_ll",soundSwitchOn);
            if(soundSwitchOn)
                ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_sound_switch)).setImageResource(DrawableIds.switch_on);
            else
                ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_sound_switch)).setImageResource(DrawableIds.switch_off);

        }
        else if (view.getId() == IdRes.rl_door) {
            // Each remaining row opens a picker dialog. Every choice in those dialogs updates the
            // drag view and its label, then sends the result at once.
            this.showDoorPositionDialog();
        } else if (view.getId() == IdRes.rl_shape) {
            this.showShapeDialog();
        } else if (view.getId() == IdRes.rl_direction) {
            this.showDirectionDialog();
        } else if (view.getId() == IdRes.rl_trigger) {
            this.showTriggerDialog();
        } else if (view.getId() == IdRes.rl_bitrate) {
            this.showBitrateDialog();
        } else if (view.getId() == IdRes.rl_alarm_area) {
            Logger.debug("initAlarmArea", "initAlarmArea >>>>>>>>>>>> showChooseAlarmAreaDialog ");
            this.showAlarmAreaDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settingDevice is cleared and then overwritten by the intent extra. A missing boolean
        // extra falls back to false.
        settingDevice = false;
        active = true;
        wifiSetting = getIntent().getBooleanExtra("isWifiSetting", false);
        settingDevice = getIntent().getBooleanExtra("isSettingDevice", false);
        // The content view must be set before initViews, which finds every widget by id.
        setContentView(LayoutIds.activity_fast_setting_area);
        changeName = getIntent().getBooleanExtra("changeName", false);
        // cameraUid is read before initViews because initViews passes it to glView.setmUid. A
        // missing string extra gives null, and a null deviceName makes the preference keys start
        // with the text "null".
        cameraUid = getIntent().getStringExtra("cameraUid");
        deviceName = getIntent().getStringExtra("nameDevice");
        hasAdded = getIntent().getBooleanExtra("hasAdd", false);
        getIntent().getExtras();
        // Frames start reaching onFrame from this point; onDestroy undoes the registration.
        if (activityListener != null)
            activityListener.addStreamListener(this);
        this.initViews();
        // The saved switch states are read after initViews so the icons exist to be updated.
        // backCarOn falls back to its current value, false, when nothing is stored.
        soundSwitchOn = PrefsHelper.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);
        backCarOn = PrefsHelper.getInstance(this).getBoolean(deviceName+"backcarline",backCarOn);
        if (soundSwitchOn) {
            ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_sound_switch)).setImageResource(DrawableIds.switch_on);
        } else
            ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_sound_switch)).setImageResource(DrawableIds.switch_off);

        if (backCarOn) {
            ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_backcar)).setImageResource(DrawableIds.switch_on);
        } else
            ((ImageView) this.findViewById(IdRes.iv__cam_project_fast_setting_backcar)).setImageResource(DrawableIds.switch_off);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stream listener added in onCreate is removed here.
        if (activityListener != null)
            activityListener.removeStreamListener(this);
        active = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.stage = 1;
        // Both listeners are installed before the background queries below, so the replies those
        // queries trigger find a handler. Each resume replaces the listeners held by
        // DeviceControlManager and DeviceCallbackHub.
        this.registerDeviceCallback();
        DeviceCallbackHub.getInstance().setDeviceInfoListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo(final DeviceInfo info) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the reported alarm area into the shared deviceInfo even when it
                        // is null. The view and the labels only change when the area is non-null.
                        Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea = info.alarmArea;
                        if (info.alarmArea != null) {
                            // The view is loaded from the report first and the back-car flag is
                            // reapplied. The labels below read direction, door position and shape
                            // back from the view, not from info.
                            dragView.applyAlarmArea(info.alarmArea);
                            dragView.setBackCar(backCarOn);
                        }
                        if (info.alarmArea != null) {
                            int directAll = Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.getXmIaDirectAll();
                            // Direction summary from the view: values 1 and 2 both show the
                            // single-direction label, 3 shows the any-direction label, and any
                            // other value leaves the text unchanged.
                            if (directAll == 1 || directAll == 2) {
                                doorText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_single));
                            } else if (directAll == 2) {
                                doorText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_double));
                            } else if (directAll == 3) {
                                doorText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_any));
                            }
                        }

                        if (info.alarmArea != null) {
                            // Area type 0 shows a single space. For type 1 the label depends on
                            // side count: 3 and 5 use fixed literal labels, and 4 uses the default
                            // or four-sided label depending on isDefault. Any other side count
                            // keeps the old text.
                            if (info.alarmArea.areaType == 0) {
                                triggerText.setText(" ");
                            } else if (info.alarmArea.areaType == 1) {
                                if (info.alarmArea.sideCount == 3) {
                                    triggerText.setText("三角形");
                                } else if (info.alarmArea.sideCount == 4) {
                                    if (info.alarmArea.isDefault) {
                                        triggerText.setText("" + getString(StringIds.area_default));
                                    } else {
                                        triggerText.setText("" + getString(StringIds.area_quad));
                                    }
                                } else if (info.alarmArea.sideCount == 5) {
                                    triggerText.setText("五边形");
                                }
                            }

                            // Door positions 0 to 3 use fixed literal labels and position 4 uses
                            // the default label. showDoorPositionDialog and updateViews write the
                            // same mapping, so all three must change together.
                            if (dragView.doorPosition == 0) {
                                directionText.setText("上");
                            } else if (dragView.doorPosition == 1) {
                                directionText.setText("下");
                            } else if (dragView.doorPosition == 2) {
                                directionText.setText("左");
                            } else if (dragView.doorPosition == 3) {
                                directionText.setText("右");
                            } else if (dragView.doorPosition == 4) {
                                directionText.setText("" + getString(StringIds.area_default));
                            }
                        }

                        // The shape label is refreshed even when the area is null, using whatever
                        // shapeMode the view already holds.
                        if (dragView.shapeMode == 0) {
                            shapeText.setText("" + getString(StringIds.shape_mode_zero));
                        } else if (dragView.shapeMode == 1) {
                            shapeText.setText("" + getString(StringIds.shape_mode_one));
                        } else if (dragView.shapeMode == 2) {
                            shapeText.setText("" + getString(StringIds.shape_mode_two));
                        } else if (dragView.shapeMode == 3) {
                            shapeText.setText("" + getString(StringIds.shape_mode_three));
                        } else if (dragView.shapeMode == 4) {
                            shapeText.setText("" + getString(StringIds.shape_mode_four));
                        }

                    }
                });
            }
        });
        this.stage = 1;
        this.updateViews();
        // Sends six queries from the background runner, sleeping 100 ms before each, so they span
        // about 600 ms. The uid is read from the shared deviceInfo at each call, and the replies
        // arrive through the listeners installed above.
        BackgroundRunner.instance.execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100L);
                ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(deviceInfo.uid);
                SystemClock.sleep(100L);
                ChannelManagement.getInstance().getCscAttrCtrlInfoType(deviceInfo.uid);
                SystemClock.sleep(100L);
                ChannelManagement.getInstance().getROI_Mdt_parm(deviceInfo.uid);
                SystemClock.sleep(100L);
                ChannelManagement.getInstance().getColorLedHSV(deviceInfo.uid);
                SystemClock.sleep(100L);
                ChannelManagement.getInstance().getScreenValue(deviceInfo.uid);
                SystemClock.sleep(100L);
                ChannelManagement.getInstance().getvideoValue(deviceInfo.uid);
            }
        });
    }

    /**
     * Sends the whole area from the view each time. Paint mode 0 uses setDataLine with the points,
     * directions, side count and shape. Any other mode uses setDataBoundary, which also carries
     * the door position and backCarOn, so door and back-car changes only reach the device in that
     * mode.
     */
    private void sendAreaData() {
        if (dragView.getPaintMode() == 0) {
            ChannelManagement.getInstance().setDataLine(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.uid, dragView.getPoint(), dragView.getXmIaDirect(), dragView.getNumSide(), dragView.shapeMode);
        } else {
            ChannelManagement.getInstance().setDataBoundary(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.uid, dragView.getPoint(), dragView.getXmIaDirect(), dragView.getNumSide(), dragView.shapeMode, dragView.doorPosition, backCarOn);
        }

    }

    /**
     * Bitrate picker built on the shared option-list layout, using its first six rows; 0 passed to
     * setVisibility is View.VISIBLE.
     */
    private void showBitrateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        View content = alertDialog.getLayoutInflater().inflate(LayoutIds.dialog_option_list, null);
        alertDialog.setView(content);
        TextView titleView = (TextView) content.findViewById(IdRes.tv_dialog_title);
        TextView option256 = (TextView) content.findViewById(IdRes.tv_option_one);
        TextView option384 = (TextView) content.findViewById(IdRes.tv_option_two);
        TextView option512 = (TextView) content.findViewById(IdRes.tv_option_three);
        TextView option768 = (TextView) content.findViewById(IdRes.tv_option_four);
        TextView option1024 = (TextView) content.findViewById(IdRes.tv_option_five);
        TextView option2048 = (TextView) content.findViewById(IdRes.tv_option_six);
        titleView.setText(" " + this.getString(StringIds.bitrate_title));
        option256.setText("256kbp/s");
        option256.setVisibility(0);
        option384.setText("384kbp/s");
        option384.setVisibility(0);
        option512.setText("512kbp/s");
        option512.setVisibility(0);
        option768.setText("768kbp/s");
        option768.setVisibility(0);
        option1024.setText("1024kbp/s");
        option1024.setVisibility(0);
        option2048.setText("2048kbp/s");
        option2048.setVisibility(0);
        // Highlights the row that matches the current bitrate. A device value that is not in the
        // list, such as 1000, leaves every row in its default colour.
        if (this.bitrate == 256) {
            option256.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (this.bitrate == 384) {
            option384.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (this.bitrate == 512) {
            option512.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (this.bitrate == 768) {
            option768.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (this.bitrate == 1024) {
            option1024.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (this.bitrate == 2048) {
            option2048.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        }

        // Each row calls setBitrate with its own value and then dismisses the dialog. The value is
        // sent immediately, with no confirm step.
        option256.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setBitrate(256);
                alertDialog.dismiss();
            }
        });
        option384.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setBitrate(384);
                alertDialog.dismiss();
            }
        });
        option512.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setBitrate(512);
                alertDialog.dismiss();
            }
        });
        option768.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setBitrate(768);
                alertDialog.dismiss();
            }
        });
        option1024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setBitrate(1024);
                alertDialog.dismiss();
            }
        });
        option2048.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setBitrate(2048);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Alarm-area picker. Rows two and three are shown and rows one, four and five are hidden (8 is
     * View.GONE). The dialog is kept in the dialog field so each row's handler can dismiss it.
     */
    private void showAlarmAreaDialog() {
        this.dialog = new Dialog(this, StyleRes.option_dialog);
        View content = this.dialog.getLayoutInflater().inflate(LayoutIds.dialog_option_list, null);
        this.dialog.setContentView(content);
        TextView titleView = (TextView) content.findViewById(IdRes.tv_dialog_title);
        TextView optionOne = (TextView) content.findViewById(IdRes.tv_option_one);
        TextView optionTwo = (TextView) content.findViewById(IdRes.tv_option_two);
        TextView optionThree = (TextView) content.findViewById(IdRes.tv_option_three);
        TextView optionFour = (TextView) content.findViewById(IdRes.tv_option_four);
        TextView optionFive = (TextView) content.findViewById(IdRes.tv_option_five);
        TextView optionSix = (TextView) content.findViewById(IdRes.tv_option_six);
        TextView optionSeven = (TextView) content.findViewById(IdRes.tv_option_seven);
        TextView optionEight = (TextView) content.findViewById(IdRes.tv_option_eight);
        TextView optionNine = (TextView) content.findViewById(IdRes.tv_option_nine);
        TextView optionNineAgain = (TextView) content.findViewById(IdRes.tv_option_nine);
        optionOne.setVisibility(8);
        optionTwo.setVisibility(0);
        optionThree.setVisibility(0);
        optionFour.setVisibility(8);
        optionFive.setVisibility(8);
        titleView.setText(" " + this.getString(StringIds.alarm_area_title));
        optionTwo.setText("" + this.getString(StringIds.area_default));
        optionThree.setText("" + this.getString(StringIds.area_quad));
        // Default area: calls resetArea(4, ...) with every direction slot at 3 and door position
        // 4. It then forces the back-car line off, saves that, updates its icon and the view, and
        // sends. Because backCarOn has just been set to false, the branch below always shows the
        // off icon.
        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    directions[i] = 3;
                }
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition=4;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.doorText.setText(""+Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_any));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.resetArea(4, directions);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.triggerText.setText(
                        "" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.area_default));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.area_default));
                backCarOn=false;
                PrefsHelper.getInstance(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this).putBoolean(deviceName+"backcarline",backCarOn);
                if(backCarOn)
                    ((ImageView)findViewById(IdRes.iv__cam_project_fast_setting_backcar)).setImageResource(DrawableIds.switch_on);
                else
                    ((ImageView)findViewById(IdRes.iv__cam_project_fast_setting_backcar)).setImageResource(DrawableIds.switch_off);
                dragView.setBackCar(false);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                sendAreaData();
            }
        });
        // Four-sided area: uses the same directions and door position, but calls setArea instead
        // of resetArea. The back-car flag is left as it is, so a boundary send keeps the current
        // back-car value.
        optionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    directions[i] = 3;
                }
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.doorText.setText(""+Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_any));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition=4;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.setArea(4, directions);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.triggerText.setText(
                        "" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.area_quad));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.area_default));
                sendAreaData();
            }
        });
        // Rows four and five are hidden above. Their handlers set area 5 or 6 with all directions
        // at 3 and a fixed literal label, without changing the door position. Row five also leaves
        // the direction label unchanged.
        optionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    directions[i] = 3;
                }
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.doorText.setText(""+Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_any));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.setArea(5, directions);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.triggerText.setText("左区域");
                sendAreaData();
            }
        });
        optionFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    directions[i] = 3;
                }
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.setArea(6, directions);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.triggerText.setText("右区域");
                sendAreaData();
            }
        });
        this.dialog.show();
    }

    /**
     * Direction picker. Row two (double direction) is hidden, which leaves single and any.
     */
    private void showDirectionDialog() {
        this.dialog = new Dialog(this, StyleRes.option_dialog);
        View content = this.dialog.getLayoutInflater().inflate(LayoutIds.dialog_option_list, null);
        this.dialog.setContentView(content);
        TextView titleView = (TextView) content.findViewById(IdRes.tv_dialog_title);
        TextView optionOne = (TextView) content.findViewById(IdRes.tv_option_one);
        TextView optionTwo = (TextView) content.findViewById(IdRes.tv_option_two);
        TextView optionThree = (TextView) content.findViewById(IdRes.tv_option_three);
        optionOne.setVisibility(0);
        optionTwo.setVisibility(8);
        optionThree.setVisibility(0);
        titleView.setText(this.getString(StringIds.direction_title));
        optionOne.setText(this.getString(StringIds.direction_single));
        optionTwo.setText(this.getString(StringIds.direction_double));
        optionThree.setText(this.getString(StringIds.direction_any));
        optionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                // Single direction fills all eight slots with 2 in paint mode 0 and with 1
                // otherwise. It then fixes the door position at 1 and shows the position-1
                // literal. Example: in boundary mode the slots become eight 1s.
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    if (dragView.getPaintMode() == 0) {
                        directions[i] = 2;
                    } else {
                        directions[i] = 1;
                    }
                }
                dragView.doorPosition=1;
                dragView.setXmIaDirect(directions);
                dragView.invalidate();
                doorText.setText("" + getString(StringIds.direction_single));
                directionText.setText("下");
                sendAreaData();
            }
        });
        // Hidden double-direction row: sets every slot to 2 and leaves the door position
        // unchanged.
        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    directions[i] = 2;
                }
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.setXmIaDirect(directions);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.doorText.setText(""+Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_double));
                sendAreaData();
            }
        });
        // Any direction: sets every slot to 3 and the door position to 4, matching the
        // default-area choice. invalidate only schedules a redraw on the UI thread, so the redraw
        // still sees the fields set after it.
        optionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                int[] directions = new int[8];
                for (int i = 0; i < 8; ++i) {
                    directions[i] = 3;
                }
                dragView.invalidate();
                dragView.doorPosition=4;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.setXmIaDirect(directions);
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText(""+Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.area_default));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.doorText.setText(""+Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.direction_any));
                sendAreaData();
            }
        });
        this.dialog.show();
    }

    /**
     * Shape picker. The row order differs from the mode numbers: row one sets mode 3, rows two to
     * four set modes 0 to 2, and row five sets mode 4. Each row also relabels shapeText and sends.
     */
    private void showShapeDialog() {
        this.dialog = new Dialog(this, StyleRes.option_dialog);
        View content = this.dialog.getLayoutInflater().inflate(LayoutIds.dialog_option_list, null);
        this.dialog.setContentView(content);
        TextView titleView = (TextView) content.findViewById(IdRes.tv_dialog_title);
        TextView optionOne = (TextView) content.findViewById(IdRes.tv_option_one);
        TextView optionTwo = (TextView) content.findViewById(IdRes.tv_option_two);
        TextView optionThree = (TextView) content.findViewById(IdRes.tv_option_three);
        TextView optionFour = (TextView) content.findViewById(IdRes.tv_option_four);
        TextView optionFive = (TextView) content.findViewById(IdRes.tv_option_five);
        optionOne.setVisibility(0);
        optionTwo.setVisibility(0);
        optionThree.setVisibility(0);
        optionFour.setVisibility(0);
        optionFive.setVisibility(0);
        titleView.setText(this.getString(StringIds.shape_title));
        optionOne.setText(" " + this.getString(StringIds.shape_mode_three));
        optionTwo.setText(" " + this.getString(StringIds.shape_mode_zero));
        optionThree.setText(" " + this.getString(StringIds.shape_mode_one));
        optionFour.setText(" " + this.getString(StringIds.shape_mode_two));
        optionFive.setText(" " + this.getString(StringIds.shape_mode_four));
        optionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.shapeMode = 3;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.shapeText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.shape_mode_three));
                sendAreaData();
            }
        });
        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.shapeMode = 0;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.shapeText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.shape_mode_zero));
                sendAreaData();
            }
        });
        optionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.shapeMode = 1;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.shapeText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.shape_mode_one));
                sendAreaData();
            }
        });
        optionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.shapeMode = 2;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.shapeText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.shape_mode_two));
                sendAreaData();
            }
        });
        optionFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.shapeMode = 4;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.shapeText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.shape_mode_four));
                sendAreaData();
            }
        });
        this.dialog.show();
    }

    /**
     * Door-position picker with five rows for positions 0 to 4; position 4 shows the default
     * label. Each choice redraws the view and sends, but only setDataBoundary carries the door
     * position to the device.
     */
    private void showDoorPositionDialog() {
        this.dialog = new Dialog(this, StyleRes.option_dialog);
        View content = this.dialog.getLayoutInflater().inflate(LayoutIds.dialog_option_list, null);
        this.dialog.setContentView(content);
        TextView titleView = (TextView) content.findViewById(IdRes.tv_dialog_title);
        TextView optionUp = (TextView) content.findViewById(IdRes.tv_option_one);
        TextView optionDown = (TextView) content.findViewById(IdRes.tv_option_two);
        TextView optionLeft = (TextView) content.findViewById(IdRes.tv_option_three);
        TextView optionRight = (TextView) content.findViewById(IdRes.tv_option_four);
        TextView optionNone = (TextView) content.findViewById(IdRes.tv_option_five);
        optionUp.setVisibility(0);
        optionDown.setVisibility(0);
        optionLeft.setVisibility(0);
        optionRight.setVisibility(0);
        optionNone.setVisibility(0);
        titleView.setText("门位置选择(门位置不触发)");
        optionUp.setText("上");
        optionDown.setText("下");
        optionLeft.setText("左");
        optionRight.setText("右");
        optionNone.setText("" + this.getString(StringIds.area_default));
        optionUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition = 0;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("上");
                sendAreaData();
            }
        });
        optionDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition = 1;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("下");
                sendAreaData();
            }
        });
        optionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition = 2;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("左");
                sendAreaData();
            }
        });
        optionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition = 3;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("右");
                sendAreaData();
            }
        });
        optionNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dialog.dismiss();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.doorPosition = 4;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.dragView.invalidate();
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.directionText.setText("" + Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.getString(StringIds.area_default));
                sendAreaData();
            }
        });
        this.dialog.show();
    }

    /**
     * Picks the video mode. Rows one and two (modes 0 and 2) are shown, and rows three and four
     * (modes 1 and 3) are hidden. Note that tv_option_two maps to mode 2 and tv_option_three to
     * mode 1.
     */
    private void showTriggerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        View content = alertDialog.getLayoutInflater().inflate(LayoutIds.dialog_option_list, null);
        alertDialog.setView(content);
        TextView titleView = (TextView) content.findViewById(IdRes.tv_dialog_title);
        TextView modeZero = (TextView) content.findViewById(IdRes.tv_option_one);
        TextView modeTwo = (TextView) content.findViewById(IdRes.tv_option_two);
        TextView modeOne = (TextView) content.findViewById(IdRes.tv_option_three);
        TextView modeThree = (TextView) content.findViewById(IdRes.tv_option_four);
        titleView.setText(this.getString(StringIds.video_mode_title));
        modeZero.setText(this.getString(StringIds.video_mode_zero));
        modeZero.setVisibility(0);
        modeTwo.setText(this.getString(StringIds.video_mode_two));
        modeTwo.setVisibility(0);
        modeOne.setText(this.getString(StringIds.video_mode_one));
        modeOne.setVisibility(View.GONE);
        modeThree.setText(this.getString(StringIds.video_mode_three));
        modeThree.setVisibility(View.GONE);
        // The highlight follows deviceInfo.videoMode, which onStateChanged fills. If the mode is 1
        // or 3, the highlighted row is one of the hidden ones, so no visible row is marked.
        int currentMode = Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.videoMode;
        if (currentMode == 0) {
            modeZero.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (currentMode == 2) {
            modeTwo.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (currentMode == 1) {
            modeOne.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        } else if (currentMode == 3) {
            modeThree.setTextColor(this.getResources().getColor(ColorRes.selected_text));
        }

        modeZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setVideoMode(0);
                alertDialog.dismiss();
            }
        });
        modeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setVideoMode(2);
                alertDialog.dismiss();
            }
        });
        modeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setVideoMode(1);
                alertDialog.dismiss();
            }
        });
        modeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.setVideoMode(3);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void setBitrate(int kbps) {
        // Rebuilds the video parameter packet from the last reported values with the new bitrate
        byte[] packet = new byte[28];
        // Builds a 28-byte packet. Byte 0 is 1 and byte 4 is 7. Byte 8 takes reply byte 44, bytes
        // 12 to 15 take reply bytes 48 to 51, bytes 16 to 19 hold the new kbps from
        // Packet.intToByteArray_Little, and bytes 20 to 27 take reply bytes 56 to 63. Each packet
        // offset is the reply offset minus 36, so the new bitrate replaces the old value that
        // reply offset 52 held.
        packet[0] = 1;
        packet[4] = 7;
        byte[] params = videoParamData;
        packet[8] = params[44];
        System.arraycopy(params, 48, packet, 12, 4);
        System.arraycopy(Packet.intToByteArray_Little(kbps), 0, packet, 16, 4);
        System.arraycopy(videoParamData, 56, packet, 20, 8);
        Logger.info("bitrate 帧率:" + (int) videoParamData[44] + "bitrate 帧间隔:"
                + Packet.byteArrayToInt_Little(videoParamData, 48) + "    bitrate   码率:"
                + Packet.byteArrayToInt_Little(videoParamData, 52));
        // The field and the label change right after the send, without waiting for a reply. The
        // next 65554 reply overwrites bitrate again.
        ChannelManagement.getInstance().setvideoValue(deviceInfo.uid, packet);
        bitrate = kbps;
        // setBitrate is called from dialog click handlers on the UI thread, where runOnUiThread
        // runs the label update at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.tv_bitrate)).setText(" " + bitrate + "kbps");
            }
        });
    }

    /**
     * Does nothing while videoMode is -1. Otherwise it sends the mode and then repeats the
     * advanced-info query that onResume starts with.
     */
    private void setVideoMode(int mode) {
        if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.videoMode != -1) {
            ChannelManagement.getInstance().SetVideoModeParam(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.uid, mode);
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.uid);
        }

    }

    /**
     * Installs one listener for all advanced-info replies and replaces any earlier one on each
     * resume. Only onStateChanged, onCommandData, onColorLedHsv and onCscAttr change this screen;
     * the other callbacks log or do nothing visible.
     */
    private void registerDeviceCallback() {
        DeviceControlManager.getInstance().setAdvancedInfoListener(new AdvancedInfoListener() {
            @Override
            public void onOperatingResult(String uid, int result, boolean succeeded) {
                AppLogger.debug("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  operatingResult:" + result + "  isSucceed：" + succeeded);
            }

            @Override
            public void onInfoResult(String uid, boolean succeeded, String info) {
                if (succeeded) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = info;
                }

            }

            @Override
            public void onStateChanged(String uid, final int state) {
                Message message = new Message();
                message.what = 105;
                message.arg1 = state;
                // The state is stored as both deviceInfo.state and deviceInfo.videoMode. A
                // reported -1 therefore makes setVideoMode skip further changes, and
                // showStreamModeText ignores values outside 0 to 3.
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.state = state;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.videoMode = state;
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.showStreamModeText(state);
                    }
                });
                AppLogger.debug("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  state:" + state);
            }

            @Override
            public void onRawData(String uid, byte[] bytes, int value) {
                int length = bytes.length;
            }

            @Override
            public void onAudioParams(String uid, int first, int second) {
                Message message = new Message();
                message.what = 107;
                message.arg1 = first;
                message.arg2 = second;
            }

            @Override
            public void onVolume(String uid, int value) {
                Message message = new Message();
                message.what = 108;
                message.arg1 = value;
            }

            @Override
            public void onEnvMode(String uid, int envMode) {
                AppLogger.debug("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:" + envMode);
            }

            @Override
            public void onIrCutMode(String uid, int irCutMode) {
                AppLogger.info(" DeviceAdvancedInfoImplement  iRCutMode:" + irCutMode);
            }

            @Override
            public void onRecordState(String uid, boolean enabled, int first, int second) {
            }

            @Override
            public void onCommandData(String uid, int command, byte[] data) {
                // A length above 5 guarantees that data[4] and data[5] exist. Byte 4 selects
                // screen mode 13 to 16; any other value leaves the mode buttons unchanged.
                if (command == 16906 && data.length > 5) {
                    Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // The flag is raised and lowered inside the same UI-thread runnable. The
                    // radio-group listeners that setChecked fires therefore see it set and do not
                    // send the value back.
                    applyingScreenValue = true;
                    int value = data[4];
                    if (value == 13) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_screen_mode_13)).setChecked(true);
                    } else if (value == 14) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_screen_mode_14)).setChecked(true);
                    } else if (value == 15) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_screen_mode_15)).setChecked(true);
                    } else if (value == 16) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_screen_mode_16)).setChecked(true);
                    }

                    // The level is bits 1 to 3 of byte 5. Because >> binds tighter than &, the
                    // byte is shifted right one bit and then masked to 0 to 7. Example: data[5] =
                    // 4 gives 2 and checks level 2; data[5] = 10 gives 5, which matches no button;
                    // a negative byte such as -2 sign-extends and gives 7.
                    value = data[5] >> 1 & 7;
                    if (value == 0) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_level_0)).setChecked(true);
                    } else if (value == 1) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_level_1)).setChecked(true);
                    } else if (value == 2) {
                        ((RadioButton) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.rb_level_2)).setChecked(true);
                    }
                    applyingScreenValue = false;
                    }
                    });
                } else if (command == 65554) {
                    // Copies at most 96 bytes, so a longer reply is cut off and a shorter one
                    // leaves the tail of the previous reply in place. The bitrate is then read at
                    // offset 52 with Packet.byteArrayToInt_Little on the callback's thread. Only
                    // the label update is posted to the UI thread.
                    System.arraycopy(data, 0, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.videoParamData, 0,
                            Math.min(data.length, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.videoParamData.length));
                    bitrate = Packet.byteArrayToInt_Little(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.videoParamData, 52);
                    Logger.info("bitrate 帧间隔:" + Packet.byteArrayToInt_Little(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.videoParamData, 48) +
                            "    bitrate   码率:" + Packet.byteArrayToInt_Little(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.videoParamData, 52));
                    Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.findViewById(IdRes.tv_bitrate)).setText(" " + bitrate + "kbps");
                        }
                    });
                }

            }

            @Override
            public void onTextInfo(String uid, String text) {
                Message message = new Message();
                message.what = 111;
                message.obj = text;
            }

            @Override
            public void onQuality(String uid, int value) {
                Message message = new Message();
                message.what = 104;
                message.arg1 = value;
            }

            @Override
            public void onCscAttr(String uid, byte brightness, byte contrast, byte saturation, byte sharpness) {
                // The image sliders take the four signed bytes as they are. setProgress from code
                // does not trigger onStopTrackingTouch, so nothing is sent back.
                brightnessSeekBar.setProgress(brightness);
                contrastSeekBar.setProgress(contrast);
                saturationSeekBar.setProgress(saturation);
                sharpnessSeekBar.setProgress(sharpness);
            }

            @Override
            public void onSwitchState(String uid, boolean enabled) {
            }

            @Override
            public void onColorLedHsv(String uid, byte[] data) {

                // Copies up to 44 bytes, then reads fixed offsets on the UI thread: hue as a short
                // at 16 and 17, saturation at 18, value at 19, contrast at 26, brightness at 30
                // and sharpness at 38. Masking with 255 reads each byte as unsigned; for example,
                // a stored -56 becomes 200.
                System.arraycopy(data, 0, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.colorLedData, 0,
                        Math.min(data.length, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.colorLedData.length));
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        valueSeekBar.setProgress(colorLedData[19] & 255);
                        ledSaturationSeekBar.setProgress(colorLedData[18] & 255);
                        hueSeekBar.setProgress(Packet.byteArrayToShort_Little(colorLedData, 16));
                        ledBrightnessSeekBar.setProgress(colorLedData[30] & 255);
                        ledContrastSeekBar.setProgress(colorLedData[26] & 255);
                        ledSharpnessSeekBar.setProgress(colorLedData[38] & 255);
                    }
                });
            }

            @Override
            public void onVersionInfo(String uid, String first, String second, String third, String fourth, String fifth, String sixth) {
            }

            @Override
            public void onIrLedMode(String uid, int irLedMode) {
                AppLogger.debug("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  iRLedMode:" + irLedMode);
            }

            @Override
            public void onListData(String uid, List list) {
            }

            @Override
            public void onSensitivity(String uid, int first, int second) {
                Message message = new Message();
                message.what = 106;
                message.arg1 = first;
                message.arg2 = second;
            }

            @Override
            public void onDstEnable(String uid, int dstEnable) {
                AppLogger.debug("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  dSTEnable:" + dstEnable);
            }

            @Override
            public void onOsdEnable(String uid, int osdEnable) {
                AppLogger.info(" DeviceAdvancedInfoImplement  osdEnable:" + osdEnable);
            }

            @Override
            public void onWifiInfo(String uid, String text, int value, int extra) {
                Message message = new Message();
                message.what = 110;
                message.arg1 = value;
                message.obj = text;
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sends only when the user lifts a finger. The four image sliders send all four values
     * together through setCscAttrCtrlInfoType. Each progress is cast to byte, which keeps the low
     * 8 bits, so a progress of 200 would go out as -56.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() != this.brightnessSeekBar.getId() && seekBar.getId() != this.contrastSeekBar.getId() && seekBar.getId() != this.saturationSeekBar.getId() && seekBar.getId() != this.sharpnessSeekBar.getId()) {
            // LED sliders call setColorLedHSV with the saved colorLedData and a selector. The
            // saturation, value and hue sliders all send selector 4 with hue, saturation and value
            // together. The contrast, brightness and sharpness sliders send 6, 7 and 9, with hue
            // fixed at 360 and their own progress in both value slots.
            if (seekBar.getId() == this.ledSaturationSeekBar.getId()) {
                ChannelManagement.getInstance().setColorLedHSV(deviceInfo.uid, this.colorLedData, 4, (short) this.hueSeekBar.getProgress(), this.ledSaturationSeekBar.getProgress(), this.valueSeekBar.getProgress());
            } else if (seekBar.getId() == this.ledBrightnessSeekBar.getId()) {
                ChannelManagement.getInstance().setColorLedHSV(deviceInfo.uid, this.colorLedData, 7, (short) 360, this.ledBrightnessSeekBar.getProgress(), this.ledBrightnessSeekBar.getProgress());
            } else if (seekBar.getId() == this.ledSharpnessSeekBar.getId()) {
                ChannelManagement.getInstance().setColorLedHSV(deviceInfo.uid, this.colorLedData, 9, (short) 360, this.ledSharpnessSeekBar.getProgress(), this.ledSharpnessSeekBar.getProgress());
            } else if (seekBar.getId() == this.ledContrastSeekBar.getId()) {
                ChannelManagement.getInstance().setColorLedHSV(deviceInfo.uid, this.colorLedData, 6, (short) 360, this.ledContrastSeekBar.getProgress(), this.ledContrastSeekBar.getProgress());
            } else if (seekBar.getId() == this.valueSeekBar.getId()) {
                ChannelManagement.getInstance().setColorLedHSV(deviceInfo.uid, this.colorLedData, 4, (short) this.hueSeekBar.getProgress(), this.ledSaturationSeekBar.getProgress(), this.valueSeekBar.getProgress());
            } else if (seekBar.getId() == this.hueSeekBar.getId()) {
                ChannelManagement.getInstance().setColorLedHSV(deviceInfo.uid, this.colorLedData, 4, (short) this.hueSeekBar.getProgress(), this.ledSaturationSeekBar.getProgress(), this.valueSeekBar.getProgress());
            }
        } else {
            ChannelManagement.getInstance().setCscAttrCtrlInfoType(deviceInfo.uid, (byte) this.brightnessSeekBar.getProgress(), (byte) this.contrastSeekBar.getProgress(), (byte) this.saturationSeekBar.getProgress(), (byte) this.sharpnessSeekBar.getProgress());
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Sets up the back button and chooses which rows show. Trigger, alarm area and bitrate are
     * visible; shape, door and direction are hidden, so their dialogs cannot be opened from this
     * screen, though their labels are still filled. onResume calls this before the queries'
     * replies arrive, so the labels show what the view and deviceInfo already held.
     */
    private void updateViews() {
        final ImageView backView = (ImageView) this.findViewById(IdRes.iv_back);
        backView.setImageResource(DrawableIds.ic_back);
        backView.setVisibility(0);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.finish();
            }
        });
        this.triggerLayout = (RelativeLayout) this.findViewById(IdRes.rl_trigger);
        this.triggerLayout.setVisibility(View.VISIBLE);
        this.alarmAreaLayout.setVisibility(View.VISIBLE);
        this.triggerLayout.setOnClickListener(this);
        this.shapeLayout.setVisibility(View.GONE);
        this.doorLayout.setVisibility(View.GONE);
        this.directionLayout.setVisibility(View.GONE);
        this.bitrateLayout = (RelativeLayout) this.findViewById(IdRes.rl_bitrate);
        this.bitrateLayout.setVisibility(View.VISIBLE);
        this.bitrateLayout.setOnClickListener(this);
        // Uses the same direction mapping as onDeviceInfo: 1 and 2 show single, 3 shows any, and
        // other values keep the text.
        if (deviceInfo.alarmArea != null) {
            int directAll = this.dragView.getXmIaDirectAll();
            if (directAll == 1 || directAll == 2) {
                this.doorText.setText("" + this.getString(StringIds.direction_single));
            } else if (directAll == 2) {
                this.doorText.setText("" + this.getString(StringIds.direction_double));
            } else if (directAll == 3) {
                this.doorText.setText("" + this.getString(StringIds.direction_any));
            }
        }

        if (this.dragView.shapeMode == 0) {
            this.shapeText.setText("" + this.getString(StringIds.shape_mode_zero));
        } else if (this.dragView.shapeMode == 1) {
            this.shapeText.setText("" + this.getString(StringIds.shape_mode_one));
        } else if (this.dragView.shapeMode == 2) {
            this.shapeText.setText("" + this.getString(StringIds.shape_mode_two));
        } else if (this.dragView.shapeMode == 3) {
            this.shapeText.setText("" + this.getString(StringIds.shape_mode_three));
        } else if (this.dragView.shapeMode == 4) {
            this.shapeText.setText("" + this.getString(StringIds.shape_mode_four));
        }

        if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea != null) {
            int directAll = this.dragView.getXmIaDirectAll();
            if (directAll == 1 || directAll == 2) {
                this.doorText.setText("" + this.getString(StringIds.direction_single));
            } else if (directAll == 2) {
                this.doorText.setText("" + this.getString(StringIds.direction_double));
            } else if (directAll == 3) {
                this.doorText.setText("" + this.getString(StringIds.direction_any));
            }
        }

        // Area and door labels follow the same rules as in onDeviceInfo. Door labels are only set
        // while the shared alarm area is non-null.
        if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea != null) {
            if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea.areaType == 0) {
                this.triggerText.setText(" ");
            } else if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea.areaType == 1) {
                if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea.sideCount == 3) {
                    this.triggerText.setText("三角形");
                } else if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea.sideCount == 4) {
                    if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea.isDefault) {
                        this.triggerText.setText("" + this.getString(StringIds.area_default));
                    } else {
                        this.triggerText.setText("" + this.getString(StringIds.area_quad));
                    }
                } else if (Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.alarmArea.sideCount == 5) {
                    this.triggerText.setText("五边形");
                }
            }

            if (this.dragView.doorPosition == 0) {
                this.directionText.setText("上");
            } else if (this.dragView.doorPosition == 1) {
                this.directionText.setText("下");
            } else if (this.dragView.doorPosition == 2) {
                this.directionText.setText("左");
            } else if (this.dragView.doorPosition == 3) {
                this.directionText.setText("右");
            } else if (this.dragView.doorPosition == 4) {
                this.directionText.setText("" + this.getString(StringIds.area_default));
            }
        }
    }

    /**
     * Finds and wires every widget. It must run after setContentView and before anything reads
     * these fields, because updateViews and the callbacks use them without null checks.
     */
    private void initViews() {
        this.backImageView = (ImageView) this.findViewById(IdRes.iv_back);
        this.loadingBar = (ProgressBar) this.findViewById(IdRes.pb_loading);
        this.rootLayout = (RelativeLayout) this.findViewById(IdRes.rl_root);
        this.findViewById(IdRes.v_preview).setOnClickListener(this);
        this.glView = (GLView) this.findViewById(IdRes.gl_view);
        // Shows the GL view and the loading bar together; onFrame hides the bar after the first
        // rendered frame.
        this.glView.setVisibility(View.VISIBLE);
        this.glView.setmUid(this.cameraUid);
        this.loadingBar.setVisibility(View.VISIBLE);
        this.settingsLayout = (RelativeLayout) this.findViewById(IdRes.rl_backcar);
        this.shapeLayout = (RelativeLayout) this.findViewById(IdRes.rl_shape);
        this.shapeLayout.setOnClickListener(this);
        this.doorLayout = (RelativeLayout) this.findViewById(IdRes.rl_door);
        this.doorLayout.setOnClickListener(this);
        this.shapeText = (TextView) this.findViewById(IdRes.tv_shape);
        this.directionLayout = (RelativeLayout) this.findViewById(IdRes.rl_direction);
        this.directionLayout.setOnClickListener(this);
        this.triggerText = (TextView) this.findViewById(IdRes.tv_trigger);
        this.doorText = (TextView) this.findViewById(IdRes.tv_door);
        this.dragView = (AroundDragView) this.findViewById(IdRes.around_drag_view);
        this.alarmAreaLayout = (RelativeLayout) this.findViewById(IdRes.rl_alarm_area);
        this.alarmAreaLayout.setOnClickListener(this);
        // Handles touch results from the drag view. Types 2, 4, 5, 6 and 7 resend the area. Types
        // 1 and 3 send the point sets from getPrivatePoint and getPrivate2Point with
        // setDataPrivate and 1. Any other type, such as 0, sends nothing.
        this.dragView.setmAroundDragViewTouch(new AroundDragView.OnAreaTouchListener() {
            @Override
            public void onAreaTouched(int touchType) {
                if (touchType != 2 && touchType != 4 && touchType != 5 && touchType != 6 && touchType != 7) {
                    if (touchType == 1 || touchType == 3) {
                        ChannelManagement.getInstance().setDataPrivate(Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo.uid, dragView.getPrivatePoint(), dragView.getPrivate2Point(), 1);
                    }
                } else {
                    sendAreaData();
                }

            }
        });
        this.resetButton = (Button) this.findViewById(IdRes.btn_reset);
        // Reset restores the defaults: 50 for the four image sliders, 100 for the LED value,
        // saturation, brightness, contrast and sharpness, and 360 for hue. setProgress from code
        // does not reach onStopTrackingTouch, so the image values are sent here explicitly and the
        // LED side is reset in one call with the current colorLedData.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessSeekBar.setProgress(50);
                contrastSeekBar.setProgress(50);
                saturationSeekBar.setProgress(50);
                sharpnessSeekBar.setProgress(50);
                valueSeekBar.setProgress(100);
                hueSeekBar.setProgress(360);
                ledSaturationSeekBar.setProgress(100);
                ledBrightnessSeekBar.setProgress(100);
                ledContrastSeekBar.setProgress(100);
                ledSharpnessSeekBar.setProgress(100);
                ChannelManagement.getInstance().setCscAttrCtrlInfoType(deviceInfo.uid, (byte) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.brightnessSeekBar.getProgress(), (byte) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.contrastSeekBar.getProgress(), (byte) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.saturationSeekBar.getProgress(), (byte) Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.this.sharpnessSeekBar.getProgress());
                ChannelManagement.getInstance().resetColorLedHSV(deviceInfo.uid, colorLedData);
            }
        });
        this.directionText = (TextView) this.findViewById(IdRes.tv_direction);
        this.brightnessSeekBar = (SeekBar) this.findViewById(IdRes.sb_brightness);
        this.contrastSeekBar = (SeekBar) this.findViewById(IdRes.sb_contrast);
        this.saturationSeekBar = (SeekBar) this.findViewById(IdRes.sb_saturation);
        this.sharpnessSeekBar = (SeekBar) this.findViewById(IdRes.sb_sharpness);
        this.ledSaturationSeekBar = (SeekBar) this.findViewById(IdRes.sb_led_saturation);
        this.valueSeekBar = (SeekBar) this.findViewById(IdRes.sb_led_value);
        this.hueSeekBar = (SeekBar) this.findViewById(IdRes.sb_led_hue);
        this.ledBrightnessSeekBar = (SeekBar) this.findViewById(IdRes.sb_led_brightness);
        this.ledContrastSeekBar = (SeekBar) this.findViewById(IdRes.sb_led_contrast);
        this.ledSharpnessSeekBar = (SeekBar) this.findViewById(IdRes.sb_led_sharpness);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        this.contrastSeekBar.setOnSeekBarChangeListener(this);
        this.saturationSeekBar.setOnSeekBarChangeListener(this);
        this.sharpnessSeekBar.setOnSeekBarChangeListener(this);
        this.valueSeekBar.setOnSeekBarChangeListener(this);
        this.hueSeekBar.setOnSeekBarChangeListener(this);
        this.ledSaturationSeekBar.setOnSeekBarChangeListener(this);
        this.ledBrightnessSeekBar.setOnSeekBarChangeListener(this);
        this.ledContrastSeekBar.setOnSeekBarChangeListener(this);
        this.ledSharpnessSeekBar.setOnSeekBarChangeListener(this);
        RadioButton ledOffButton = (RadioButton) this.findViewById(IdRes.rb_led_off);
        RadioGroup colorLedGroup = (RadioGroup) this.findViewById(IdRes.rg_color_led);
        // Colour-LED group: off sends 0 and 0. Each colour sends 1 and a fixed value, 16711680,
        // 65280 or 255, and each of these sets a different one of the three low bytes of an int.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Logger.info("onCheckedChanged  i" + checkedId);
                if (checkedId == IdRes.rb_led_off) {
                    ChannelManagement.getInstance().setColorLed(deviceInfo.uid, 0, 0);
                } else if (checkedId == IdRes.rb_led_red) {
                    ChannelManagement.getInstance().setColorLed(deviceInfo.uid, 1, 16711680);
                } else if (checkedId == IdRes.rb_led_green) {
                    ChannelManagement.getInstance().setColorLed(deviceInfo.uid, 1, 65280);
                } else if (checkedId == IdRes.rb_led_blue) {
                    ChannelManagement.getInstance().setColorLed(deviceInfo.uid, 1, 255);
                }

            }
        };
        colorLedGroup.setOnCheckedChangeListener(listener);
        this.levelRadioGroup = (RadioGroup) this.findViewById(IdRes.rg_level);
        // Level group: pairs the new level with the currently checked screen mode, using 0 when
        // none is checked. Example: with mode 14 checked, choosing level 2 sends
        // setScreenValue(uid, 14, 2). modeRadioGroup is assigned below, but it is only read when
        // the listener fires, after initViews has returned.
        listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Logger.info("onCheckedChanged  i" + checkedId);
                if (applyingScreenValue) {
                    return;
                }
                int modeId = modeRadioGroup.getCheckedRadioButtonId();
                int screenMode;
                if (IdRes.rb_screen_mode_13 == modeId) {
                    screenMode = 13;
                } else if (IdRes.rb_screen_mode_14 == modeId) {
                    screenMode = 14;
                } else if (IdRes.rb_screen_mode_15 == modeId) {
                    screenMode = 15;
                } else if (IdRes.rb_screen_mode_16 == modeId) {
                    screenMode = 16;
                } else {
                    screenMode = 0;
                }

                if (checkedId == IdRes.rb_level_0) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, screenMode, 0);
                } else if (checkedId == IdRes.rb_level_1) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, screenMode, 1);
                } else if (checkedId == IdRes.rb_level_2) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, screenMode, 2);
                }
            }
        };
        this.levelRadioGroup.setOnCheckedChangeListener(listener);
        this.modeRadioGroup = (RadioGroup) this.findViewById(IdRes.rg_screen_mode);
        // Mode group mirrors the level group. It reads the checked level, defaulting to 0 when no
        // button or an unknown one is checked, and sends it with the new mode. Both groups return
        // early while applyingScreenValue is set.
        listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Logger.info("onCheckedChanged  i" + checkedId);
                if (applyingScreenValue) {
                    return;
                }
                int levelId = levelRadioGroup.getCheckedRadioButtonId();
                int level = 0;
                if (IdRes.rb_level_0 != levelId) {
                    if (IdRes.rb_level_1 == levelId) {
                        level = 1;
                    } else if (IdRes.rb_level_2 == levelId) {
                        level = 2;
                    }
                }

                if (checkedId == IdRes.rb_screen_mode_13) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, 13, level);
                } else if (checkedId == IdRes.rb_screen_mode_14) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, 14, level);
                } else if (checkedId == IdRes.rb_screen_mode_15) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, 15, level);
                } else if (checkedId == IdRes.rb_screen_mode_16) {
                    ChannelManagement.getInstance().setScreenValue(deviceInfo.uid, 16, level);
                }

            }
        };
        this.modeRadioGroup.setOnCheckedChangeListener(listener);
    }
}
