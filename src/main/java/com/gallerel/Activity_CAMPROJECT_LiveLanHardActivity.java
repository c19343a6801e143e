/*
 * Shows live H.264 video from up to four LAN cameras whose addresses arrive as intent extras. Each
 * address gets its own ActivityListener connection, opened on BackgroundRunner, which hands frames
 * back through onFrameReceived. Frames are dropped until a key frame is seen, optionally written
 * to the recorder, then passed to renderFrame. renderFrame starts one hardware decoder per surface
 * on first use and drives the loading bar, the alarm overlay and the alarm tone from each frame's
 * end flag. Device callbacks are turned into Handler messages processed on the main thread.
 * onSocketFailed rebuilds the failed connection, and onDestroy releases decoders before
 * connections.
 */
package com.gallerel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import manager.DeviceControlManager;
import manager.DeviceCallbackHub;
import manager.FrameCallbackHub;

import callback.AdvancedInfoListener;
import callback.FrameCallback;
import callback.DeviceInfoListener;

import com.decoder.H264HardDecoder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.vr.VRConfig;
import com.sylato.widget.AroundDragView;

import res.ArrayIds;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import command.DeviceCommander;

import log.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import record.RecordHelper;

import device.DeviceInfo;

import util.AppLogger;
import util.PrefsHelper;
import util.ToastUtil;

import stream.ActivityListener;
import stream.BackgroundRunner;
import stream.FrameData;
import stream.StreamListener;

/**
 * Receives StreamListener callbacks from every connection, because each ActivityListener is built
 * with this activity as its listener argument.
 */
public class Activity_CAMPROJECT_LiveLanHardActivity extends Activity_CAMPROJECT_BaseActivity
        implements View.OnClickListener, StreamListener
{
    View bottomLayout;
    /**
     * Time in milliseconds of the last tone actually played; playTone measures its 1500 ms gap
     * from this value.
     */
    long lastToneTime;
    /**
     * The four decoders pair up as decoder1 with cameraIp1 and surfaceView1, decoder2 with
     * cameraIp2 and surfaceView2, decoder3 with ip1 and surfaceView3, and decoder4 with ip2 and
     * surfaceView4. Each is null until the first frame for its address reaches renderFrame.
     */
    private H264HardDecoder decoder3;
    private H264HardDecoder decoder1;
    private H264HardDecoder decoder2;
    private H264HardDecoder decoder4;
    public ToneGenerator toneGenerator;
    AroundDragView dragView;
    /**
     * Connection slots follow the same order as the decoders: connection1 is cameraIp1,
     * connection2 is cameraIp2, connection3 is ip1 and connection4 is ip2. They are assigned from
     * background tasks, so they may still be null when main-thread code reads them.
     */
    ActivityListener connection1;
    ActivityListener connection2;
    ActivityListener connection3;
    ActivityListener connection4;
    RelativeLayout layoutMain;
    RelativeLayout layoutAlarm;
    String cameraIp1;
    String cameraIp2;
    /**
     * Read from the preference key deviceName + "soundswitch_change_ll" with a default of true,
     * and read again on each onResume.
     */
    boolean soundEnabled;
    String deviceName;
    DeviceInfo mDevice;
    String deviceType;
    ImageView previewImage;
    TextView fpsView;
    String savePath;
    private EditText inputText;
    private Button captureButton;
    private Button menuButton;
    TextView modeText;
    private int reconnectCount = 0;
    RecordHelper recodeHelper = new RecordHelper();
    /**
     * Gate shared by all four streams. onPause, onStop, startRecording and stopRecording clear it,
     * so decoding waits for the next key frame from any camera.
     */
    boolean keyFrameReceived = false;
    /**
     * Starts at 1. The mode label toggles it between 1 and 0, and it is handed to setStreamType on
     * every connect and reconnect.
     */
    private int streamMode = 1;
    private SurfaceView surfaceView1, surfaceView2, surfaceView3, surfaceView4;
    private boolean flagD = false;
    LinkedList<FrameData> pendingList = new LinkedList<>();
    /**
     * Set true in onStart and onResume and false in onPause. While it is false, renderFrame still
     * decodes but skips every UI and tone update.
     */
    boolean isVisible = false;
    private boolean isConnecting = false;
    private int retryCount = 0;
    /**
     * Last state reported by onViewState; the video-mode button reads it to choose between mode 0
     * and mode 2.
     */
    int viewState = 0;
    String ip1, ip2;
    boolean isPlaying = true;
    long lastFrameTime = System.currentTimeMillis();
    /**
     * Frame rate of the last frame written while recording. startRecording replaces 0 with 15.
     */
    private int frameRate;

    /**
     * Built without a Looper argument during field initialisation, so it binds to the main thread
     * and every case below runs there. Codes that have no case fall through to default and do
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent from onResume after one second and from onInfoResult on failure. It
                // requests advanced info for cameraIp1, then syncs the phone time using the
                // drop_down_menu_4 string array.
                case 101:
                    ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraIp1);
                    String[] ober = getResources().getStringArray(ArrayIds.drop_down_menu_4);
                    ChannelManagement.getInstance().setSynPhoneTime(mDevice.uid, Activity_CAMPROJECT_LiveLanHardActivity.this, ober);
                    break;
                // Triggered by onChanged; fetches parameters for mDevice.uid.
                case 103:
                    ChannelManagement.getInstance().getROI_Mdt_parm(mDevice.uid);
                    break;
                case 106:   // apply the alarm area to the drag view
                    if (dragView != null) {
                        if (mDevice.alarmParam != null) {
                            dragView.h(mDevice.alarmParam);
                        }
                        if (dragView != null)
                            dragView.invalidate();
                        Logger.info("SDK", "mAroundDragView getWidth" + dragView.getWidth());
                    }
                    break;
                // Posted one second after the snapshot button is pressed, to hide the loading bar
                // that the click showed.
                case 1234:
                    Logger.info("SDK", "保成功  SAVE PHOTO SCUESS");
                    loadingBar.setVisibility(View.GONE);
                    break;

                case 199:
                    Logger.info("SDK", "保失败 SAVE PHOTO FAILED");
                    break;

                case 198:
                    Logger.info("SDK", "保成功  SAVE PHOTO SCUESS");
                    break;
                // Triggered by onViewState. arg1 0 clears isPlaying, 1 to 3 set it, and any other
                // value leaves it unchanged.
                case 105:
                    switch (msg.arg1) {
                        case 0:
                            isPlaying = false;
                            break;
                        case 1:
                            isPlaying = true;
                            break;
                        case 2:
                            isPlaying = true;
                            break;
                        case 3:
                            isPlaying = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last end flag applied to the alarm overlay. renderFrame compares each frame's flag with it,
     * so the overlay is touched only when the flag changes.
     */
    int alarmState = 0;
    boolean firstFrameShown = false;
    /**
     * frameCount counts frames from all cameras together since lastFpsTime. fpsValue starts at 15
     * and becomes the larger of the reported rate and the counted frames.
     */
    int frameCount = 0;
    long lastFpsTime = 0;
    int fpsValue = 15;
    int toneCounter = 1;
    ProgressBar loadingBar;

    /**
     * Picks the layout, reads the four addresses from the intent, starts one background connection
     * per non-null address, and wires the buttons. The loading bar stays visible until the first
     * rendered frame hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to a folder under the shared external storage root. On API 29 and up without
        // legacy storage, it is replaced by the app-specific DCIM directory, which the app can
        // write without storage permission.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
        if (Build.VERSION.SDK_INT >= 29) {
            if (!Environment.isExternalStorageLegacy()) {
                savePath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
            }
        }
        // NUM above 1 selects the four-view layout in fullscreen landscape. Otherwise the
        // single-view layout is used, and surfaceView2 to surfaceView4 are never looked up.
        int num = getIntent().getIntExtra("NUM", 0);
        if (num > 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // requestWindowFeature has to run before setContentView; the platform throws if a
            // window feature is requested after content has been set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutIds.activity_4xvideo);
            surfaceView2 = (SurfaceView) findViewById(IdRes.surfaceView_2);
            surfaceView2.setVisibility(View.VISIBLE);
            surfaceView3 = (SurfaceView) findViewById(IdRes.surfaceView_3);
            surfaceView3.setVisibility(View.VISIBLE);
            surfaceView4 = (SurfaceView) findViewById(IdRes.surfaceView_4);
            surfaceView4.setVisibility(View.VISIBLE);
        } else {
            setContentView(LayoutIds.activity_xvideo);
        }
        surfaceView1 = (SurfaceView) findViewById(IdRes.surfaceView_1);
        surfaceView1.setVisibility(View.VISIBLE);
        if (num == 1 && surfaceView2 != null) {
            surfaceView2.setVisibility(View.GONE);
        }
        previewImage = (ImageView) findViewById(IdRes.previewImageView);
        fpsView = (TextView) findViewById(IdRes.fpsTextView);
        bottomLayout = findViewById(IdRes.bottomLayout);
        layoutMain = (RelativeLayout) findViewById(IdRes.showVideoLayout);
        layoutAlarm = (RelativeLayout) findViewById(IdRes.layout_alarm);
        // A missing extra leaves its slot null. No connection is opened for it, and
        // equalsIgnoreCase(null) never matches in renderFrame or onSocketFailed.
        cameraIp1 = getIntent().getStringExtra("IP1");
        cameraIp2 = getIntent().getStringExtra("IP2");
        ip1 = getIntent().getStringExtra("IP3");
        ip2 = getIntent().getStringExtra("IP4");
        deviceType = getIntent().getStringExtra("TYPEIN");
        // Sets result code 10087 early, so the caller receives it however this activity later
        // finishes.
        if ("AP".equalsIgnoreCase(deviceType)) {
            setResult(10087);
        }
        deviceName = getIntent().getStringExtra("NAME");
        mDevice = new DeviceInfo(cameraIp1, deviceName, "admin", "admin", "admin", false);
        PrefsHelper mPref = PrefsHelper.getInstance(this);
        soundEnabled = mPref.getBoolean(deviceName + "soundswitch_change_ll", true);
        if (cameraIp1 != null) {
            // Connecting, logging in and choosing the stream type run off the main thread.
            // connection1 may still be null when onResume calls registerCallbacks; in that case
            // setListener is skipped there, but the constructor already received this activity as
            // listener.
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    connection1 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, cameraIp1, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    connection1.login("admin", "admin");
                    connection1.setStreamType(streamMode);
                }
            });
        }

        if (cameraIp2 != null) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    connection2 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, cameraIp2, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    connection2.login("admin", "admin");
                    connection2.setStreamType(streamMode);
                }
            });
        }

        if (ip1 != null) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    connection3 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, ip1, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    connection3.login("admin", "admin");
                    connection3.setStreamType(streamMode);
                }
            });
        }

        if (ip2 != null) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    connection4 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, ip2, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    connection4.login("admin", "admin");
                    connection4.setStreamType(streamMode);
                }
            });
        }

        // The drag view may be missing from the chosen layout, which is why every later use is
        // null-checked.
        dragView = (AroundDragView) findViewById(IdRes.mAroundDragView);
        if (dragView != null) {
            dragView.setShowMode(true);
            dragView.setVisibility(View.VISIBLE);
        }

        findViewById(IdRes.buttonClose).setOnClickListener(this);

        findViewById(IdRes.sch_photo).setOnClickListener(this);
        findViewById(IdRes.img_fp).setOnClickListener(this);
        findViewById(IdRes.bt_sch_video).setOnClickListener(this);
        findViewById(IdRes.tv_fullmode).setOnClickListener(this);
        findViewById(IdRes.rl_rez_setting).setOnClickListener(this);
        findViewById(IdRes.tv_pic_setting).setOnClickListener(this);
        findViewById(IdRes.rl_sound_setting).setOnClickListener(this);
        findViewById(IdRes.tv_record_time).setOnClickListener(this);
        findViewById(IdRes.btn_option).setOnClickListener(this);

        captureButton = (Button) findViewById(IdRes.btnCapture);
        captureButton.setOnClickListener(this);
        menuButton = (Button) findViewById(IdRes.btnShowMenu);
        menuButton.setOnClickListener(this);
        inputText = (EditText) findViewById(IdRes.etOutput);
        loadingBar = (ProgressBar) findViewById(IdRes.previewProgressBar);
        // Shown until renderFrame hides it after the first visible frame; onSocketFailed shows it
        // again.
        loadingBar.setVisibility(View.VISIBLE);

        ImageView imgBack = (ImageView) findViewById(IdRes.img_second);
        imgBack.setImageResource(DrawableIds.nav_return);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imgRot = (ImageView) findViewById(IdRes.mode_id);
        imgRot.setImageResource(DrawableIds.livemode_land);
        imgRot.setVisibility(View.VISIBLE);
        // From landscape, portrait is requested and then sensor, so the screen turns portrait and
        // afterwards follows the device. Otherwise landscape is forced. isLandscape itself changes
        // only in onConfigurationChanged.
        imgRot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (!isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        // Hidden at start. onConfigurationChanged shows it in landscape and hides it in portrait,
        // and it performs the same rotation toggle as the mode button.
        ivFullModeExit = (ImageView) findViewById(IdRes.previewButton);
        if (ivFullModeExit != null) {
            ivFullModeExit.setImageResource(DrawableIds.livemode_land);
            ivFullModeExit.setVisibility(View.GONE);
            ivFullModeExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.gc();
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else if (!isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            });

        }
    }

    ImageView ivFullModeExit;
    private boolean isLandscape = false;

    /**
     * Routes one frame to the decoder whose address matches, starts that decoder with VRConfig.f
     * and VRConfig.g as width and height if it is still null, and then updates the UI from the
     * frame's end flag. All four addresses are checked, so if two slots hold the same address, the
     * frame is fed to both decoders.
     */
    private void renderFrame(String ip, FrameData sd) {
        long currentTime = System.currentTimeMillis();
        int frameRate = sd.frameRate;
        // Used only in the log line. For example, with fpsValue 15 and a frame rate of 25, it logs
        // 25.
        int showbitRate = Math.max(fpsValue, frameRate);
        byte cendFlag = sd.endFlag;
        // flags 1 is the value onFrameReceived treats as a key frame; only those frames are logged
        // here.
        if (sd.flags == 1) {
            Logger.log("mTCPsLanTcpResponseMsgHead.cframeRate:" + frameRate + "     showbitRate:" + showbitRate + " cendFlag:" + cendFlag);
        }
        if (ip.equalsIgnoreCase(cameraIp1)) {
            if (decoder1 == null) {
                startDecoder1(surfaceView1.getHolder().getSurface(), VRConfig.f, VRConfig.g);
            }
            if (decoder1 != null)
                decoder1.H264HardDecoderOneFram(sd.data, sd.length, VRConfig.f, VRConfig.g, sd.flags);
        }
        if (ip.equalsIgnoreCase(cameraIp2)) {
            if (decoder2 == null) {
                startDecoder2(surfaceView2.getHolder().getSurface(), VRConfig.f, VRConfig.g);
            }
            if (decoder2 != null)
                decoder2.H264HardDecoderOneFram(sd.data, sd.length, VRConfig.f, VRConfig.g, sd.flags);
        }
        if (ip.equalsIgnoreCase(ip1)) {
            if (decoder3 == null) {
                startDecoder3(surfaceView3.getHolder().getSurface(), VRConfig.f, VRConfig.g);
            }
            if (decoder3 != null)
                decoder3.H264HardDecoderOneFram(sd.data, sd.length, VRConfig.f, VRConfig.g, sd.flags);
        }
        if (ip.equalsIgnoreCase(ip2)) {
            if (decoder4 == null) {
                startDecoder4(surfaceView4.getHolder().getSurface(), VRConfig.f, VRConfig.g);
            }
            if (decoder4 != null)
                decoder4.H264HardDecoderOneFram(sd.data, sd.length, VRConfig.f, VRConfig.g, sd.flags);
        }

        Logger.debug("TESTDECODE", "   LiveviewGLW create SurfaceDecoder for playback >>>>> mTCPsLanTcpResponseMsgHead:" + (System.currentTimeMillis() - currentTime));
        // The buffer reference is dropped after decoding, so nothing after this point, including
        // the caller, can read sd.data. Recording has already used it in onFrameReceived.
        sd.data = null;

        if (!isVisible) return;

        // firstFrameShown is set inside the posted task, so several frames can post this task
        // before it runs; each one only hides the bar.
        if (!firstFrameShown) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                    firstFrameShown = true;
                }
            });
        }


        // Flag 5 with sound enabled plays a tone off the frame path. playTone is synchronized and
        // rate-limited, so a 25 fps stream flagged 5 beeps about once every 1.5 seconds, not 25
        // times a second.
        if (cendFlag == (byte) 0x05 && soundEnabled) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    playTone(1);
                }
            });
        }

        // alarmState is written inside the UI task, so several tasks can be queued before it
        // changes; they all apply the same flag. Flags other than 0 and 5 update alarmState and
        // the drag view without changing the overlay.
        if (alarmState != cendFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutAlarm != null) {
                        if (cendFlag == 5) {
                            layoutAlarm.setBackgroundResource(DrawableIds.yellow_light);
                            layoutAlarm.setVisibility(View.VISIBLE);
                        }
                        if (cendFlag == 0) {
                            layoutAlarm.setBackgroundResource(DrawableIds.white);
                            layoutAlarm.setVisibility(View.GONE);
                        }
                        alarmState = cendFlag;
                        firstFrameShown = true;
                        if (dragView != null) {
                            dragView.setAlarmMode(alarmState);
                            dragView.invalidate();
                        }
                    }
                }
            });
        }

        Logger.debug("TESTDECODE", "   LiveviewGLW create SurfaceDecoder for playback >>>>> mTCPsLanTcpResponseMsgHead:" + (System.currentTimeMillis() - currentTime));
    }

    private void updateVideoLayout() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // Portrait uses a 16:9 box across the full width: a 1080 px width gives (int)(1080 ×
        // 0.5625) = 607 px of height.
        int videoHeight = (int) (width * (9f / 16));
        RelativeLayout.LayoutParams lpScreen = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, videoHeight);

        if (isLandscape) {
            // Landscape fills the height and derives the width as height × 16 / 9. For example, a
            // 1080 px height gives a 1920 px box centred in the parent.
            RelativeLayout.LayoutParams lpSmall = new RelativeLayout.LayoutParams((int) (height / (9f / 16)), WindowManager.LayoutParams.MATCH_PARENT);
            lpSmall.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (layoutMain != null) {
                layoutMain.setLayoutParams(lpSmall);

            }
        } else {
            lpScreen.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (layoutMain != null) {
                layoutMain.setLayoutParams(lpScreen);
            }
        }

        Logger.log("mDevice.mXm_mdt_param_type:" + mDevice.alarmParam);
        // Redraws the drag view's alarm area one second later, after the new layout params have
        // been applied. This is also posted on every focus change.
        handler.sendEmptyMessageDelayed(106, 1000);
    }

    /**
     * Called only from onDestroy. The decoder fields are not cleared afterwards.
     */
    private void releaseDecoders() {
        if (decoder2 != null) {
            decoder2.H264HardDestoryDecoder();
        }
        if (decoder1 != null) {
            decoder1.H264HardDestoryDecoder();
        }
        if (decoder3 != null) {
            decoder3.H264HardDestoryDecoder();
        }
        if (decoder4 != null) {
            decoder4.H264HardDestoryDecoder();
        }
    }

    /**
     * Returns -1 for any input; the snapshot branch stores the result in a local that nothing
     * reads.
     */
    private int getDefaultMode() {
        return -1;
    }

    /**
     * Passes streamMode as the channel argument. Which branch runs depends on
     * recodeHelper.isRecording() at the moment of the click.
     */
    private void toggleRecording() {
        if (!recodeHelper.isRecording()) {
            startRecording(streamMode, true);
        } else {
            stopRecording(streamMode, true);
        }
    }

    private void setVideoMode(int mode) {
        ChannelManagement.getInstance().SetVideoModeParam(mDevice.uid, mode);
    }

    /**
     * Runs on every onResume. It attaches this activity to connection1 when that connection
     * already exists, adds a frame callback to FrameCallbackHub, and installs an advanced-info
     * listener whose results become Handler messages.
     */
    private void registerCallbacks() {
        if (connection1 != null) {
            connection1.setListener(this);
        }
        // A frame with type 1 opens the shared key-frame gate. Frames arriving here are also
        // written to the recorder while recording, and the arrival time is stored in
        // lastFrameTime.
        FrameCallbackHub.getInstance().addListener(new FrameCallback() {
            @Override
            public void onFrame(String s, byte[] bytes, int i, int i1, int i2, int i3, AVFrame avFrame) {
                if (i == 1) {
                    keyFrameReceived = true;
                }
                if (recodeHelper.isRecording()) {
                    recodeHelper.writeFrame(avFrame);
                }
                lastFrameTime = System.currentTimeMillis();
            }
        });
        // Each result is turned into a Handler message with its own code. Only 101, 103, 105 and
        // 106 have cases in the handler.
        DeviceControlManager.getInstance().setAdvancedInfoListener(new AdvancedInfoListener() {
            @Override
            public void onOperationResult(String s, int i, boolean b) {
                if (b) {
                    handler.sendEmptyMessage(98);
                } else {
                    handler.sendEmptyMessage(99);
                }
                AppLogger.info("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  operatingResult:" + i + "  isSucceed：" + b);
            }

            @Override
            public void onInfoResult(String s, boolean b, String s1) {
                if (b) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = s1;
                    handler.sendMessage(message);
                } else {
                    // A failed info result sends 101, and case 101 requests the advanced info
                    // again.
                    handler.sendEmptyMessage(101);
                }


            }

            @Override
            public void onViewState(String s, int i) {
                Message message = new Message();
                message.what = 105;
                message.arg1 = i;
                // viewState is updated on the callback's thread before the message is posted, so
                // the video-mode button sees the new state even before case 105 runs.
                viewState = i;
                handler.sendMessage(message);
                AppLogger.info("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  state:" + i + "  viewState:" + viewState);
            }

            @Override
            public void onData(String s, byte[] bytes, int i) {
                int length = bytes.length;
            }

            @Override
            public void onValuePair(String s, int i, int i1) {
                Message message = new Message();
                message.what = 107;
                message.arg1 = i;
                message.arg2 = i1;
                handler.sendMessage(message);

            }

            @Override
            public void onValue(String s, int i) {
                Message message = new Message();
                message.what = 108;
                message.arg1 = i;
                handler.sendMessage(message);

            }

            @Override
            public void onEnvMode(String s, int i) {
                AppLogger.info("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:" + i);
            }

            @Override
            public void onBytes(String s, int i, byte[] bytes) {

            }

            @Override
            public void onStringValue(String s, String s1) {
                Message message = new Message();
                message.what = 111;
                message.obj = s1;
                handler.sendMessage(message);

            }

            @Override
            public void onIrCutMode(String s, int i) {
                AppLogger.log(" DeviceAdvancedInfoImplement  iRCutMode:" + i);
            }

            @Override
            public void onIntValue(String s, int i) {
                Message message = new Message();
                message.what = 104;
                message.arg1 = i;
                handler.sendMessage(message);

            }

            @Override
            public void onChanged(String s, boolean b, int i, int i1) {
                handler.sendEmptyMessage(103);
            }

            @Override
            public void onFlags(String s, byte b, byte b1, byte b2, byte b3) {


            }

            @Override
            public void onBoolean(String s, boolean b) {
            }

            @Override
            public void onBytesUpdate(String s, byte[] bytes) {

            }

            @Override
            public void onStrings(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
                handler.sendEmptyMessage(102);
            }

            @Override
            public void onIrLedMode(String s, int i) {
                AppLogger.info("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  iRLedMode:" + i);
            }

            @Override
            public void onList(String s, List list) {
                handler.sendEmptyMessage(109);
            }

            // Reuses code 106. The handler ignores arg1 and arg2 and only refreshes the drag view.
            @Override
            public void onSizes(String s, int i, int i1) {
                Message message = new Message();
                message.what = 106;
                message.arg1 = i;
                message.arg2 = i1;
                handler.sendMessage(message);
            }

            @Override
            public void onDstEnable(String s, int i) {
                AppLogger.info("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  dSTEnable:" + i);
            }

            @Override
            public void onOsdEnable(String s, int i) {
                AppLogger.log(" DeviceAdvancedInfoImplement  osdEnable:" + i);
            }

            @Override
            public void onAdvancedResult(String uid, String DID, int cmd, int result) {
                Message message = new Message();
                message.what = 110;
                message.arg1 = cmd;
                message.obj = DID;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Synchronized because several background tasks from renderFrame can call it at once. The
     * ToneGenerator is created on first use, on the notification stream at volume 100.
     */
    private synchronized void playTone(int count) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        }
        toneCounter++;
        // at most one tone every 1.5 seconds
        if (System.currentTimeMillis() - lastToneTime > 1500) {
            // A count of 1 plays a 90 ms tone. renderFrame only ever passes 1.
            if (count == 1) {
                toneGenerator.startTone(ToneGenerator.TONE_DTMF_P, 90);
            } else {
                for (int i = 0; i < count * 2; i++) {
                }
            }
            // The time is updated only when a tone plays. Calls at 0, 1000 and 1600 ms therefore
            // sound at 0 and 1600 ms.
            lastToneTime = System.currentTimeMillis();
        }
    }

    /**
     * When the activity is already destroyed, all four connections are released and nothing
     * reconnects. Otherwise, each slot whose address matches gets a background task that releases
     * the old connection, builds a new one, logs in and reapplies the current streamMode. The
     * loading bar is then shown again.
     */
    @Override
    public void onSocketFailed(String ip) {
        Logger.log("      mWanStreamHelper  socketFailed: " + ip);
        if (this.isDestroyed()) {
            if (connection1 != null) {
                connection1.release();
                connection1 = null;
            }
            if (connection2 != null) {
                connection2.release();
                connection2 = null;
            }
            if (connection3 != null) {
                connection3.release();
                connection3 = null;
            }
            if (connection4 != null) {
                connection4.release();
                connection4 = null;
            }

            Logger.log("this.isDestroyed():" + this.isDestroyed());
            return;
        }

        if (ip.equalsIgnoreCase(cameraIp1)) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (connection1 != null) {
                        connection1.release();
                        connection1 = null;
                        // The 300 ms pause happens only when an old connection existed and was
                        // released.
                        SystemClock.sleep(300);
                    }
                    connection1 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, cameraIp1, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    if (connection1 != null) {
                        connection1.setListener(Activity_CAMPROJECT_LiveLanHardActivity.this);
                        connection1.login("admin", "admin");
                        connection1.setStreamType(streamMode);

                    }

                }
            });
        }

        if (ip.equalsIgnoreCase(cameraIp2)) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (connection2 != null) {
                        connection2.release();
                        connection2 = null;
                        SystemClock.sleep(300);
                    }
                    connection2 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, cameraIp2, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    if (connection2 != null) {
                        connection2.setListener(Activity_CAMPROJECT_LiveLanHardActivity.this);
                        connection2.login("admin", "admin");
                        connection2.setStreamType(streamMode);
                    }

                }
            });
        }


        if (ip.equalsIgnoreCase(ip1)) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (connection3 != null) {
                        connection3.release();
                        connection3 = null;
                        SystemClock.sleep(300);
                    }
                    connection3 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, ip1, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    if (connection3 != null) {
                        connection3.setListener(Activity_CAMPROJECT_LiveLanHardActivity.this);
                        connection3.login("admin", "admin");
                        connection3.setStreamType(streamMode);
                    }

                }
            });
        }

        if (ip.equalsIgnoreCase(ip2)) {
            BackgroundRunner.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (connection4 != null) {
                        connection4.release();
                        connection4 = null;
                        SystemClock.sleep(300);
                    }
                    connection4 = new ActivityListener(Activity_CAMPROJECT_LiveLanHardActivity.this, ip2, Activity_CAMPROJECT_LiveLanHardActivity.this);
                    if (connection4 != null) {
                        connection4.setListener(Activity_CAMPROJECT_LiveLanHardActivity.this);
                        connection4.login("admin", "admin");
                        connection4.setStreamType(streamMode);
                    }

                }
            });
        }
        // Cleared so that the next rendered frame hides the loading bar that is shown below.
        firstFrameShown = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Drops frames and clears their buffer until any stream delivers a flags 1 frame. While
     * recording, it wraps the frame for the recorder, then renders it and updates the FPS label
     * about once a second.
     */
    @Override
    public void onFrameReceived(String ip, FrameData sd) {
        // drop frames until the first key frame arrives
        if (sd.flags == 1) keyFrameReceived = true;
        if (!keyFrameReceived) {
            sd.data = null;
            return;
        }
        // The AVFrame must be built before renderFrame runs, because renderFrame sets sd.data to
        // null.
        if (recodeHelper.isRecording()) {
            AVFrame avFrame = new AVFrame(sd.data, sd.length);
            avFrame.setbFramesradio(sd.frameRate);
            avFrame.setFlags(sd.flags);
            frameRate = sd.frameRate;
            Logger.log("recodeHelper.saveAvFram  mTCPsLanTcpResponseMsgHead.cframeRate:" + sd.frameRate);
            recodeHelper.writeFrame(avFrame);
        }

        // Only sd.frameRate is read after this call; sd.data is already null.
        renderFrame(ip, sd);
        frameCount++;
        byte bframeRate = sd.frameRate;
        // lastFpsTime changes only inside the posted task, so frames arriving before it runs can
        // post extra updates. With four cameras at 15 fps each, the label shows about 60, because
        // frames from all streams share one counter.
        if (System.currentTimeMillis() - lastFpsTime > 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fpsView != null) {
                        fpsView.setText(frameCount + "  FPS");
                    }
                    // For example, a reported rate of 15 and 30 counted frames sets fpsValue to
                    // 30.
                    fpsValue = Math.max((int) bframeRate, frameCount);
                    lastFpsTime = System.currentTimeMillis();
                    frameCount = 0;
                }
            });
        }
    }

    /**
     * Dispatches on the view id. Ids that match no branch do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_close) {
            finish();
        } else if (id == IdRes.btn_video_mode) {
            // State 2 requests mode 0 and any other state requests mode 2, and only while
            // connection1 exists.
            if (viewState == 2) {
                if (connection1 != null) {
                    setVideoMode(0);
                }
            } else {
                if (connection1 != null) {
                    setVideoMode(2);
                }
            }
            // Blocks the main thread for 200 ms, then requests advanced info for cameraIp1 after
            // the mode change.
            SystemClock.sleep(200);
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraIp1);
        } else if (id == IdRes.btn_snapshot) {
            loadingBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1234, 1000);
            int viewSate = getDefaultMode();

        } else if (id == IdRes.btn_device_setting) {
            Intent intent = new Intent();
            intent.setClass(this, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.class);
            intent.putExtra("cameraUid", cameraIp1);
            intent.putExtra("nameDevice", deviceName);
            // The settings screen receives connection1 and mDevice through its static fields, set
            // before it starts; the uid and name go through extras.
            Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.activityListener = connection1;
            Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo = mDevice;
            startActivity(intent);

        } else if (id == IdRes.btn_record) {
            toggleRecording();
            // The icon is read after toggling: red when recording is not active, and the white nav
            // icon when it is.
            ImageView video_btn = (ImageView) findViewById(IdRes.btn_record);
            if (!recodeHelper.isRecording()) {
                video_btn.setImageResource(DrawableIds.video_red);
            } else {
                video_btn.setImageResource(DrawableIds.video_white_nav);
            }

        } else if (id == IdRes.btn_photo_list) {
            startActivity(new Intent(this, Activity_CAMPROJECT_PhotoForSingleDeviceActivity.class));
        }
    }

    /**
     * Orientation is read from the current resources. Landscape hides the bottom and title bars
     * and shows the exit button and alarm layout; portrait does the reverse. Both branches end by
     * resizing the video box.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bottomLayout = findViewById(IdRes.bottomLayout);
        View titleLayout = findViewById(IdRes.title_real);
        int ot = this.getResources().getConfiguration().orientation;
        if (ot == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            if (ivFullModeExit != null) {
                ivFullModeExit.setVisibility(View.VISIBLE);

            }
            if (layoutAlarm != null) {
                // In landscape, this shows the alarm layout whatever alarmState is. renderFrame
                // hides it again only when the end flag later changes to 0.
                layoutAlarm.setVisibility(View.VISIBLE);

            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        } else if (ot == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            if (ivFullModeExit != null) {
                ivFullModeExit.setVisibility(View.GONE);
            }
            if (layoutAlarm != null) {
                layoutAlarm.setVisibility(View.GONE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }

        updateVideoLayout();
    }

    @Override
    protected void onDestroy() {
        // Decoders are released before the connections that feed them, and super.onDestroy runs
        // last.
        releaseDecoders();
        if (connection1 != null) {
            connection1.release();
            connection1 = null;
        }
        if (connection2 != null) {
            connection2.release();
            connection2 = null;
        }
        if (connection3 != null) {
            connection3.release();
            connection3 = null;
        }
        if (connection4 != null) {
            connection4.release();
            connection4 = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        // Clearing the gate makes playback after resume wait for a fresh key frame before
        // decoding.
        keyFrameReceived = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        registerCallbacks();
        // Requests device info and the time sync one second after each resume.
        handler.sendEmptyMessageDelayed(101, 1000);
        PrefsHelper mPref = PrefsHelper.getInstance(this);
        soundEnabled = mPref.getBoolean(deviceName + "soundswitch_change_ll", true);
        // backcarline defaults to false, so by default the drag view shown in onCreate is hidden
        // again on resume.
        boolean backCar = mPref.getBoolean(deviceName + "backcarline", false);
        if (dragView != null) {
            if (backCar) dragView.setVisibility(View.VISIBLE);
            else dragView.setVisibility(View.GONE);
            dragView.setBackCar(backCar);
        }

        // Each device-info update copies alarmParam into mDevice and hands it to the drag view,
        // but only when the drag view exists.
        DeviceCallbackHub.getInstance().addListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo(DeviceInfo device) {
                if (dragView != null) {
                    mDevice.alarmParam = device.alarmParam;
                    if (mDevice.alarmParam != null) {
                        dragView.h(mDevice.alarmParam);
                    }
                }
            }
        });

        modeText = (TextView) findViewById(IdRes.tv_rool_mode);
        if (modeText != null) {
            modeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recodeHelper.isRecording()) {
                        ToastUtil.show(Activity_CAMPROJECT_LiveLanHardActivity.this, getString(StringIds.recodeing) + " ");
                        return;
                    }
                    // Refused while recording. Mode 1 becomes 0 with the hd label, and 0 becomes 1
                    // with the blur label. Only connection1 is switched now; the other connections
                    // pick up the new value when they reconnect.
                    if (streamMode == 1) {
                        streamMode = 0;
                        modeText.setText("" + getString(StringIds.hd));
                    } else {
                        streamMode = 1;
                        modeText.setText("" + getString(StringIds.blur));
                    }
                    if (connection1 != null) {
                        connection1.switchStream(streamMode);
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        keyFrameReceived = false;
        // isVisible is not changed here, because onPause already cleared it.
        DeviceCommander.getInstance().stop();

    }

    /**
     * Recomputes the video box on every focus change, which also schedules the drag-view refresh.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateVideoLayout();
    }


    /**
     * A zero width becomes 640 and a zero height becomes 360, and each default is written back
     * into VRConfig. For example, (0, 720) starts the decoder at 640 × 720 and changes only
     * VRConfig.f. Because VRConfig is static, later decoders receive the written values.
     */
    public void startDecoder1(Surface surface, int videoWidth, int videoHeight) {
        decoder1 = new H264HardDecoder(surface);
        if (videoWidth == 0) {
            videoWidth = 640;
            VRConfig.f = 640;
        }
        if (videoHeight == 0) {
            videoHeight = 360;
            VRConfig.g = 360;
        }
        decoder1.H264HardStartDecoder(videoWidth, videoHeight);

    }

    /**
     * Same sizing rules as startDecoder1, for the second surface.
     */
    public void startDecoder2(Surface surface, int videoWidth, int videoHeight) {
        decoder2 = new H264HardDecoder(surface);
        if (videoWidth == 0) {
            videoWidth = 640;
            VRConfig.f = 640;
        }
        if (videoHeight == 0) {
            videoHeight = 360;
            VRConfig.g = 360;
        }
        decoder2.H264HardStartDecoder(videoWidth, videoHeight);

    }

    /**
     * Same sizing rules as startDecoder1, for the third surface.
     */
    public void startDecoder3(Surface surface, int videoWidth, int videoHeight) {
        decoder3 = new H264HardDecoder(surface);
        if (videoWidth == 0) {
            videoWidth = 640;
            VRConfig.f = 640;
        }
        if (videoHeight == 0) {
            videoHeight = 360;
            VRConfig.g = 360;
        }
        decoder3.H264HardStartDecoder(videoWidth, videoHeight);
    }

    /**
     * Same sizing rules as startDecoder1, for the fourth surface.
     */
    public void startDecoder4(Surface surface, int videoWidth, int videoHeight) {
        decoder4 = new H264HardDecoder(surface);
        if (videoWidth == 0) {
            videoWidth = 640;
            VRConfig.f = 640;
        }
        if (videoHeight == 0) {
            videoHeight = 360;
            VRConfig.g = 360;
        }
        decoder4.H264HardStartDecoder(videoWidth, videoHeight);
    }


    /**
     * Creates savePath if it is missing and fills a VideoInfo from VRConfig.f, VRConfig.g and
     * frameRate, with frameRate defaulting to 15 when it is 0. It then clears the key-frame gate,
     * so recorded and rendered data resume at the next key frame.
     */
    public void startRecording(int channelId, boolean isRecording) {
        File file = new File(savePath);
        if (recodeHelper != null && !recodeHelper.isRecording()) {
            // Check if the directory exists, if not, create it
            File fObj = new File(savePath);
            if (!fObj.exists()) {
                fObj.mkdirs();
            }

            Logger.verbose("Thread", "=== recodeHelper StartRecode;===" + savePath);
            if (!recodeHelper.isRecording()) {
                VideoInfo videoinfo = new VideoInfo();
                if (this.frameRate == 0) {
                    frameRate = 15;
                }
                videoinfo.videoWidth = VRConfig.f;
                videoinfo.videoHeight = VRConfig.g;
                videoinfo.fps = frameRate;

            }

        }
        keyFrameReceived = false;
        return;
    }

    /**
     * Clears the key-frame gate, then calls init followed by finish on the recorder in that order.
     */
    public void stopRecording(int channelId, boolean sendCommand) {
        keyFrameReceived = false;
        recodeHelper.init(this);
        recodeHelper.finish();
    }
}
