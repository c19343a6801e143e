/*
 * Shows live H.264 video from one to four cameras, each named by a UID from the intent, with its
 * own hardware decoder drawing onto its own SurfaceView. onCreate picks a one-view or four-view
 * layout and starts a WanStreamClient on TaskExecutor for each non-null UID. Each client delivers
 * frames to onDataReceived. That method drops frames until one carries frameFlag 1, feeds the
 * recorder, counts FPS and calls dispatchFrame, which routes the payload by UID to its decoder and
 * updates the loading and alarm views. Device status callbacks installed in onResume reach the
 * main thread as handler message codes, and onStreamFailed rebuilds a failed client.
 */
package com.gallerel;

import app.media.PacketHeader;
import app.media.StreamListener;
import app.media.TaskExecutor;
import app.media.WanStreamClient;

import android.content.ContextWrapper;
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

import model.MdtParam;

import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.DeviceInfoHub;
import app.camera.callback.FrameCallbackHub;

import com.decoder.H264HardDecoder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.util.LogHelper;
import com.sylato.homecloud.util.PreferenceUtil;
import com.sylato.homecloud.util.ToastUtils;
import com.sylato.vr.VRConfig;
import com.sylato.widget.AroundDragView;

import app.device.callback.CameraEventListener;
import app.device.callback.VideoFrameListener;
import app.device.callback.DeviceInfoListener;

import res.R;

import app.device.control.PlaybackManager;

import logging.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import app.media.recording.VideoRecorder;

public class GALLEREL_ACT_LiveLanHardActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener, StreamListener {
    /**
     * Decoder for cameraUid2 on surfaceView2; like decoders 1, 3 and 4 it stays null until
     * dispatchFrame sees the first frame for that UID, then it is created with the current
     * VRConfig size.
     */
    private H264HardDecoder decoder2;
    private boolean isLoaded = false;
    private boolean isFinished = false;
    private SurfaceView surfaceView1;
    private SurfaceView surfaceView2;
    private SurfaceView surfaceView3;
    private SurfaceView surfaceView4;
    private H264HardDecoder decoder3, decoder1, decoder4;
    TextView fpsText;
    private Button snapButton;
    private EditText inputText;

    private Button actionButton;
    private int orientationMode = 0;
    TextView switchModeText;
    View toolbarView;
    DeviceInfo device;
    AroundDragView aroundDragView;

    /**
     * Intent extras IP1 to IP4. Slot n pairs cameraUid n with streamClient n, decoder n and
     * surfaceView n; a null UID means that slot never starts a client and never matches a frame.
     */
    String cameraUid1;
    String cameraUid2;
    String cameraUid3;
    String cameraUid4;

    /**
     * Set in onCreate; startRecording creates this directory when it does not exist yet.
     */
    String savePhotoDir;
    String deviceName;
    ImageView thumbnailView;
    RelativeLayout videoLayout;
    RelativeLayout alarmLayout;
    ImageView fullscreenButton;

    private int retryCount = 0;

    String connectType;


    /**
     * Assigned on TaskExecutor threads in onCreate and onStreamFailed, so a client can still be
     * null when UI code reads it; every use is null-checked for that reason.
     */
    WanStreamClient streamClient1;

    WanStreamClient streamClient2;
    WanStreamClient streamClient3;
    WanStreamClient streamClient4;


    /**
     * Read from preferences in onCreate and again on every onResume; when true, frames with
     * endFlag 5 trigger playBeep.
     */
    boolean soundEnabled;
    VideoRecorder recorder = new VideoRecorder();

    /**
     * Gate for onDataReceived. While false, every incoming frame is dropped until one with
     * frameFlag 1 arrives; onPause, onStop, startRecording and stopRecording all clear it, so
     * decoding and recording restart from such a frame.
     */
    boolean isFrameReady = false;
    /**
     * 1 shows the highmodel label and 0 the lowmodel label. It is toggled from the switch-mode
     * text and passed to startStreamMode on every connect and reconnect.
     */
    private int streamMode = 1;
    LinkedList pendingFrames = new LinkedList<>();



    /**
     * True from onStart and onResume until onPause; while false, dispatchFrame still decodes but
     * posts no UI updates and plays no beep.
     */
    boolean isVisible = false;

    /**
     * Last flip mode reported by onFlipMode; the screenscale click reads it to choose between
     * video mode 0 and 2.
     */
    int viewState = 0;
    boolean isPlaybackReady = true;
    /**
     * Updated from the FrameCallbackHub listener on every frame it receives.
     */
    long lastFrameTime = System.currentTimeMillis();

    Handler handler = new Handler() {

        // The handler is built with the no-argument constructor while the activity object is
        // constructed on the main thread, so it binds to the main looper and every case may touch
        // views. Message codes posted by registerCallbacks that have no case below, such as 98,
        // 100 or 107, arrive and have no effect.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted one second after a snapshot tap; it ends that wait by hiding loadingBar.
                case 1234:
                    Logger.info("SDK", "\u4fdd\u6210\u529f  SAVE PHOTO SCUESS");
                    loadingBar.setVisibility(View.GONE);
                    break;
                case 199:
                    Logger.info("SDK", "\u4fdd\u5931\u8d25 SAVE PHOTO FAILED");

                    break;
                case 198:
                    Logger.info("SDK", "\u4fdd\u6210\u529f  SAVE PHOTO SCUESS");
                    break;
                // Posted one second after each onResume and whenever onIpInfo reports no
                // connection. It asks for cameraUid1's advanced info, then syncs the phone time to
                // device.UID (the same UID, since device is built from cameraUid1), passing the
                // week_rep string array.
                case 101:
                    ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraUid1);
                    String[] strSplit = getResources().getStringArray(R.array.week_rep);
                    ChannelManagement.getInstance().setSynPhoneTime(device.UID, GALLEREL_ACT_LiveLanHardActivity.this, strSplit);
                    break;
                // Posted whenever onMotionDetection fires, whatever values it carried.
                case 103:
                    ChannelManagement.getInstance().getROI_Mdt_parm(device.UID);
                    break;
                // arg1 is the flip mode from onFlipMode. 0 clears isPlaybackReady, 1, 2 and 3 set
                // it, and any other value leaves it as it was.
                case 105:
                    switch (msg.arg1) {
                        case 0:
                            isPlaybackReady = false;
                            break;
                        case 1:
                            isPlaybackReady = true;
                            break;
                        case 2:
                            isPlaybackReady = true;
                            break;
                        case 3:
                            isPlaybackReady = true;
                            break;
                        default:
                            break;

                    }


                    break;

                // Code 106 arrives both from onBrightnessContrast and one second after every
                // updateLayoutParams call; it redraws the overlay with the latest detection
                // parameters once the new layout has been measured.
                case 106:
                    // updateData runs only when the device holds a parameter object, while
                    // invalidate runs either way, so a resized view is still redrawn without new
                    // data.
                    if (aroundDragView != null) {
                        MdtParam mdtParam = device.mXm_mdt_param_type;
                        if (mdtParam != null) {
                            aroundDragView.updateData(device.mXm_mdt_param_type);
                        }
                        if (aroundDragView != null) {
                            aroundDragView.invalidate();
                        }
                        Logger.info("SDK", "mAroundDragView getWidth" + aroundDragView.getWidth());


                    }
                    break;
            }

        }
    };
    /**
     * Last frame rate seen on a frame written to the recorder in onDataReceived; startRecording
     * replaces 0 with 15.
     */
    private int frameRate;

    private int getInvalidId() {
        // 返回一个无效的视图ID
        return -1;
    }



    /**
     * Sizes videoLayout to a 16:9 box. In portrait it keeps full width and sets height to width ×
     * 0.5625; for example, 1080 px wide gives (int) 607.5 = 607 px. In landscape it keeps full
     * height and sets width to height / 0.5625, so 1080 px high gives 1920 px. -1 is MATCH_PARENT.
     */
    private void updateLayoutParams() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int videoHeight = (int) ((float) screenWidth * 0.5625f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, videoHeight);
        if (isLandscape) {
            layoutParams = new RelativeLayout.LayoutParams((int) (screenHeight / 0.5625f), -1);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(-1, videoHeight);
        }
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the box is centered whenever it is
        // smaller than its parent in either direction.
        layoutParams.addRule(13);
        if (videoLayout != null) {
            videoLayout.setLayoutParams(layoutParams);
        }
        Logger.log("mDevice.mXm_mdt_param_type:" + device.mXm_mdt_param_type);
        handler.sendEmptyMessageDelayed(106, 1000);
    }

    /**
     * Called from onDestroy. The fields keep their references after the native decoders are
     * destroyed.
     */
    private void destroyDecoders() {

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
     * Branches on the recorder's current state, so one button both starts and stops; onClick reads
     * the state again afterwards to choose the icon.
     */
    private void toggleRecording() {
        if (!recorder.isRecording()) {
            startRecording(streamMode, true);
        } else {
            stopRecording(streamMode, true);
        }
    }

    /**
     * Always targets device.UID, which is cameraUid1, so only the first camera receives the mode.
     */
    private void setVideoMode(int mode) {
        ChannelManagement.getInstance().SetVideoModeParam(device.UID, mode);
    }

    /**
     * Runs on every onResume and installs fresh anonymous listeners on the FrameCallbackHub and
     * AdvancedInfoHub singletons. The listener is attached to streamClient1 only if that client
     * already exists at this point.
     */
    private void registerCallbacks() {
        if (streamClient1 != null) {
            streamClient1.setStreamListener(this);
        }
        FrameCallbackHub.getInstance().setListener(new VideoFrameListener() {
            @Override
            public void onVideoFrame(String UID, byte[] frameData, int frameIndex, int inputType,
                          int headerVersion, int timestamp, AVFrame avFrame) {
                // frameIndex 1 opens the same isFrameReady gate that onDataReceived checks.
                if (frameIndex == 1) {
                    isFrameReady = true;
                }

                if (recorder.isRecording()) {
                    recorder.writeFrame(avFrame);
                }
                // Stamped for every frame this listener receives, whether or not it is recorded.
                lastFrameTime = System.currentTimeMillis();
            }
        });

        // Most callbacks only copy their values into a handler message, so any UI work happens on
        // the main thread; the rest only log.
        AdvancedInfoHub.getInstance().setListener(new CameraEventListener() {
            @Override
            public void onOperatingResult(String UID, int operationIndex, boolean isSucceed) {
                // Success and failure are posted as codes 98 and 99.
                if (isSucceed) {
                    handler.sendEmptyMessage(98);
                } else {
                    handler.sendEmptyMessage(99);
                }
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  operatingResult:"
                        + operationIndex + "  isSucceed\uff1a" + isSucceed);
            }

            @Override
            public void onIpInfo(String UID, boolean isConnected, String ip) {
                // When connected, the IP string travels in msg.obj under code 100. Otherwise code
                // 101 re-requests advanced info and re-syncs the phone time.
                if (isConnected) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = ip;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(101);
                }

            }

            @Override
            public void onFlipMode(String UID, int flipMode) {
                Message msg = new Message();
                msg.what = 105;
                msg.arg1 = flipMode;
                // viewState is written here on the callback thread, before the handler processes
                // code 105, so a click that lands in between already sees the new mode.
                viewState = flipMode;
                handler.sendMessage(msg);
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  state:"
                        + flipMode + "  viewState:" + viewState);
            }

            @Override
            public void onRecordConfig(String UID, byte[] data, int len) {
                int length = data.length;

            }

            // Storage figures travel as arg1 (available MB) and arg2 (total MB) under code 107.
            @Override
            public void onSdCardInfo(String UID, int availableMB, int totalMB) {
                Message msg = new Message();
                msg.what = 107;
                msg.arg1 = availableMB;
                msg.arg2 = totalMB;
                handler.sendMessage(msg);
            }

            @Override
            public void onTimeZone(String UID, int timeZone) {
                // The time zone value travels in arg1 under code 108.
                Message msg = new Message();
                msg.what = 108;
                msg.arg1 = timeZone;
                handler.sendMessage(msg);
            }


            @Override
            public void onEnvMode(String UID, int envMode) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:"
                        + envMode);
            }

            @Override
            public void onIrCutMode(String UID, int irCutMode) {
                LogHelper.d(" DeviceAdvancedInfoImplement  iRCutMode:" + irCutMode);
            }

            @Override
            public void onMotionDetection(String UID, boolean isSupport, int validity, int sensitivity) {
                handler.sendEmptyMessage(103);
            }

            @Override
            public void onCommandResponse(String UID, int type, byte[] data) {

            }

            @Override
            public void onDeviceName(String UID, String deviceName) {
                // The reported name travels in msg.obj under code 111.
                Message msg = new Message();
                msg.what = 111;
                msg.obj = deviceName;
                handler.sendMessage(msg);

            }

            @Override
            public void onRecordMode(String UID, int recordMode) {
                Message msg = new Message();
                msg.what = 104;
                msg.arg1 = recordMode;
                handler.sendMessage(msg);
            }

            @Override
            public void onCscAttrCtrlInfo(String UID, byte brightness, byte contrast, byte sharpness, byte denoise) {

            }

            @Override
            public void onSupportResult(String UID, boolean isSupport) {

            }

            @Override
            public void onColorLedHSV(String UID, byte[] ledParams) {

            }

            @Override
            public void onVersionInfo(String UID, String drivers, String hardwareVersion, String bootVersion, String kernelVersion, String systemVersion, String firmwareVersion) {
                handler.sendEmptyMessage(102);
            }

            @Override
            public void onIrLedMode(String UID, int irLedMode) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  iRLedMode:"
                        + irLedMode);
            }

            @Override
            public void onWifiList(String UID, List wifiInfoList) {
                handler.sendEmptyMessage(109);
            }

            // Reuses code 106, so each brightness/contrast report also redraws the overlay.
            @Override
            public void onBrightnessContrast(String UID, int brightness, int contrast) {
                Message msg = new Message();
                msg.what = 106;
                msg.arg1 = brightness;
                msg.arg2 = contrast;
                handler.sendMessage(msg);
            }

            @Override
            public void onDstEnable(String UID, int dstEnable) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  dSTEnable:"
                        + dstEnable);
            }

            @Override
            public void onOsdEnable(String UID, int osdEnable) {
                LogHelper.d(" DeviceAdvancedInfoImplement  osdEnable:" + osdEnable);
            }

            @Override
            public void onWifiStatus(String UID, String ssid, int state, int signal) {
                // The Wi-Fi state travels in arg1 and the SSID in obj under code 110.
                Message msg = new Message();
                msg.what = 110;
                msg.arg1 = state;
                msg.obj = ssid;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Last endFlag applied to the alarm views. dispatchFrame compares each frame's endFlag with it
     * and touches the UI only when they differ.
     */
    int alarmState = 0;
    /**
     * False until a visible decoded frame hides loadingBar; onStreamFailed resets it so the bar
     * shows until the reconnected stream draws again.
     */
    boolean firstFrameShown = false;
    /**
     * Frames counted since the last FPS display; fpsTimestamp holds when that display happened.
     */
    int frameCounter = 0;
    long fpsTimestamp = 0;
    /**
     * Larger of the last frame rate and the measured FPS, starting at 15; dispatchFrame only logs
     * it.
     */
    int bitRate = 15;

    /**
     * Routes a frame by comparing uid, ignoring case, with each of the four camera UIDs in turn.
     * The four checks are independent, so a UID given twice decodes the same frame on two
     * surfaces. A null camera UID never matches, because equalsIgnoreCase(null) returns false.
     */
    private void dispatchFrame(String uid, PacketHeader header) {
        long startTime = System.currentTimeMillis();
        int frameRate = header.frameRate;
        // Logging only. For example, with bitRate 15 and a header frame rate of 25, the logged
        // value is 25.
        int showBitRate = Math.max(bitRate, header.frameRate);
        byte cendFlag = header.endFlag;

        if (header.frameFlag == 1) {
            Logger.log("mTCPsLanTcpResponseMsgHead.cframeRate:" + frameRate + "     showbitRate:" + showBitRate + " cendFlag:" + cendFlag);
        }

        if (uid.equalsIgnoreCase(cameraUid1)) {
            if (decoder1 == null) {
                // A zero VRConfig size is replaced inside startDecoder1 by 640×360, which is also
                // written back to VRConfig for later frames.
                startDecoder1(surfaceView1.getHolder().getSurface(), VRConfig.width, VRConfig.height);
            }
            if (decoder1 != null) {
                decoder1.H264HardDecoderOneFram(header.payload, header.dataLength, VRConfig.width, VRConfig.height, header.frameFlag);
            }
        }

        if (uid.equalsIgnoreCase(cameraUid2)) {
            if (decoder2 == null) {
                startDecoder2(surfaceView2.getHolder().getSurface(), VRConfig.width, VRConfig.height);
            }
            if (decoder2 != null) {
                decoder2.H264HardDecoderOneFram(header.payload, header.dataLength, VRConfig.width, VRConfig.height, header.frameFlag);
            }
        }
        if (uid.equalsIgnoreCase(cameraUid3)) {
            if (decoder3 == null) {
                startDecoder3(surfaceView3.getHolder().getSurface(), VRConfig.width, VRConfig.height);
            }
            if (decoder3 != null) {
                decoder3.H264HardDecoderOneFram(header.payload, header.dataLength, VRConfig.width, VRConfig.height, header.frameFlag);
            }
        }
        if (uid.equalsIgnoreCase(cameraUid4)) {
            if (decoder4 == null) {
                startDecoder4(surfaceView4.getHolder().getSurface(), VRConfig.width, VRConfig.height);
            }
            if (decoder4 != null) {
                decoder4.H264HardDecoderOneFram(header.payload, header.dataLength, VRConfig.width, VRConfig.height, header.frameFlag);
            }
        }
        long decodeTime = System.currentTimeMillis() - startTime;
        Logger.debug("TESTDECODE", "   LiveviewGLW create SurfaceDecoder for playback >>>>> mTCPsLanTcpResponseMsgHead:" + decodeTime);
        // The payload is released after decoding. onDataReceived hands it to the recorder before
        // this call, so the order there must stay recorder first, dispatch second.
        header.payload=null;
        // Decoding has already happened at this point; only the loading bar, beep and alarm
        // updates are skipped while the screen is not visible.
        if (!isVisible) {
            return;
        }
        // firstFrameShown is set inside the runnable, so frames arriving before it runs can post
        // the same runnable again; each one just hides the bar again.
        if (!firstFrameShown) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                    firstFrameShown = true;
                }
            });
        }
        // Alarm frames beep on an executor thread. Because playBeep enforces a 1.5 s gap, a run of
        // endFlag 5 frames produces at most one beep per 1.5 s.
        if (cendFlag == 0x05) {
            if (soundEnabled) {
                TaskExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        playBeep(1);
                    }
                });
            }
        }
        // cendFlag is captured as a local, so the runnable applies this frame's flag even if
        // alarmState changes first. alarmState itself is only updated on the UI thread, so frames
        // arriving before that see the old value and post again.
        if (alarmState != cendFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (alarmLayout != null) {
                        // 5 switches to the alarm background and shows the layout, 0 restores the
                        // standard background and hides it, and 4 or any other value leaves the
                        // layout as it is. alarmState and the overlay's alarm mode are updated in
                        // every case.
                        switch (cendFlag) {
                            case 4:
                                break;
                            case 5:
                                alarmLayout.setBackgroundResource(R.drawable.rounded_corner_alarm);
                                alarmLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (cendFlag == 0x00) {
                            alarmLayout.setBackgroundResource(R.drawable.rounded_corner_standard);
                            alarmLayout.setVisibility(View.GONE);
                        }
                        alarmState = cendFlag;
                        firstFrameShown = true;
                        if (aroundDragView != null) {
                            aroundDragView.setAlarmMode(alarmState);
                            aroundDragView.invalidate();
                        }
                    }
                }
            });
        }
        long displayTime = System.currentTimeMillis() - startTime;
        Logger.debug("TESTDECODE", "   LiveviewGLW create SurfaceDecoder for playback >>>>> mTCPsLanTcpResponseMsgHead:" + displayTime);
    }

    private boolean isLandscape = false;

    /**
     * Reads the new orientation from resources. Landscape shows the fullscreen button and alarm
     * layout and hides the toolbar and scroll container; portrait reverses each of those, and any
     * other orientation changes no visibility. Each path ends with updateLayoutParams, which sizes
     * the video by the isLandscape value set here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toolbarView = findViewById(R.id.toolbar);
        View controlContainer = findViewById(R.id.scrollView);
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;

                if (fullscreenButton != null) {
                    fullscreenButton.setVisibility(View.VISIBLE);
                }
                if (alarmLayout != null) {
                    alarmLayout.setVisibility(View.VISIBLE);
                }
                if (toolbarView != null) {
                    toolbarView.setVisibility(View.GONE);
                }
                if (controlContainer != null) {
                    controlContainer.setVisibility(View.GONE);
                }


                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                if (fullscreenButton != null) {
                    fullscreenButton.setVisibility(View.GONE);
                }
                if (alarmLayout != null) {
                    alarmLayout.setVisibility(View.GONE);
                }
                if (controlContainer != null) {
                    controlContainer.setVisibility(View.VISIBLE);
                }
                if (toolbarView != null) {
                    toolbarView.setVisibility(View.VISIBLE);
                }


                break;
            default:
        }
        updateLayoutParams();
    }

    int beepCount = 1;
    /**
     * Created on the first playBeep call and reused after that.
     */
    public ToneGenerator beepGenerator;

    /**
     * Synchronized because it runs on TaskExecutor threads. It beeps only when more than 1500 ms
     * have passed since lastBeepTime, which is updated only when a beep plays. For example, alarm
     * frames at 0, 800 and 1600 ms beep at 0, skip 800 and beep at 1600, since 1600 − 0 > 1500.
     * lastBeepTime starts at 0, so the first call always beeps.
     */
    private synchronized void playBeep(int count) {
        if (beepGenerator == null) {
            beepGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100); // 使用系统提示音流
        }
        beepCount++;

        long timeNew = System.currentTimeMillis();
        if (timeNew - lastBeepTime > 1500) {
            if (count == 1) {
                // Plays tone type 11 for 90 ms on the notification stream at volume 100.
                beepGenerator.startTone(11, 90);
            } else {
                for (int i = 0; i < count * 2; i++) {
                }
            }
            lastBeepTime = System.currentTimeMillis();
        }
    }

    long lastBeepTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default is a savephoto folder at the root of external storage.
        savePhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
        // From API 29, when the app does not have legacy external storage, the app-specific DCIM
        // directory is used instead, which needs no storage permission.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!Environment.isExternalStorageLegacy()) {
                savePhotoDir = new ContextWrapper(getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
            }
        }


        // NUM above 1 selects the landscape full-screen four-view layout; 0, 1 or a missing extra
        // selects the single-view layout.
        int num = getIntent().getIntExtra("NUM", 0);

        if (num > 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // requestWindowFeature has to come before setContentView, otherwise Android throws;
            // that is why the window setup precedes the layout here.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.gallerel_activity_livelan_hard_48big);
            surfaceView2 = findViewById(R.id.sf_11);
            surfaceView2.setVisibility(View.VISIBLE);

            surfaceView3 = findViewById(R.id.sf_22);
            surfaceView3.setVisibility(View.VISIBLE);

            surfaceView4 = findViewById(R.id.sf_33);
            surfaceView4.setVisibility(View.VISIBLE);
        } else {
            setContentView(R.layout.gallerel_activity_livelan_hard_48);
        }
        // surfaceView1 is looked up after either layout, while surfaces 2 to 4 are looked up only
        // in the four-view branch and stay null otherwise.
        surfaceView1 = findViewById(R.id.sf);
        surfaceView1.setVisibility(View.VISIBLE);
        // the second surface only exists in the multi-camera layout
        if (num == 1 && surfaceView2 != null) {
            surfaceView2.setVisibility(View.GONE);
        }
        thumbnailView = findViewById(R.id.iv_snap);
        fpsText = findViewById(R.id.fpsTextView);
        toolbarView = findViewById(R.id.toolbar);

        videoLayout = findViewById(R.id.video_hard_layout);
        alarmLayout = findViewById(R.id.alarm_layout);

        // A missing extra leaves its UID null, so that slot starts no client.
        cameraUid1 = getIntent().getStringExtra("IP1");
        cameraUid2 = getIntent().getStringExtra("IP2");
        cameraUid3 = getIntent().getStringExtra("IP3");
        cameraUid4 = getIntent().getStringExtra("IP4");

        connectType = getIntent().getStringExtra("TYPEIN");
        // AP mode reports result 10087 to the caller.
        if ("AP".equalsIgnoreCase(connectType)) {
            setResult(10087);
        }
        deviceName = getIntent().getStringExtra("NAME");


        // device carries cameraUid1, so every device.UID call elsewhere addresses the first
        // camera.
        device = new DeviceInfo(cameraUid1, deviceName, "admin", "admin", "admin", false);

        // The preference key is the device name followed by a fixed suffix, and the value defaults
        // to true.
        soundEnabled = PreferenceUtil.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);

        if (cameraUid1 != null) {
            // The client is built and started on TaskExecutor, so streamClient1 is assigned only
            // after onCreate returns. The activity is passed in as context and, since it
            // implements StreamListener, as the receiver of frames and failures.
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    streamClient1 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid1, GALLEREL_ACT_LiveLanHardActivity.this);
                    streamClient1.startWork("admin", "admin");
                    streamClient1.startStreamMode(streamMode);
                }
            });
        }
        if (cameraUid2 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    streamClient2 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid2, GALLEREL_ACT_LiveLanHardActivity.this);
                    streamClient2.startWork("admin", "admin");
                    streamClient2.startStreamMode(streamMode);
                }
            });

        }
        if (cameraUid3 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    streamClient3 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid3, GALLEREL_ACT_LiveLanHardActivity.this);
                    streamClient3.startWork("admin", "admin");
                    streamClient3.startStreamMode(streamMode);
                }
            });

        }
        if (cameraUid4 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    streamClient4 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid4, GALLEREL_ACT_LiveLanHardActivity.this);
                    streamClient4.startWork("admin", "admin");
                    streamClient4.startStreamMode(streamMode);
                }
            });

        }

        aroundDragView = (AroundDragView) findViewById(R.id.m_AroundDragView);
        if (aroundDragView != null) {
            aroundDragView.setShowMode(true);
            aroundDragView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.imgbtn_close).setOnClickListener(this);
        findViewById(R.id.btnAlarmConfig_48).setOnClickListener(this);
        findViewById(R.id.qs_songxin).setOnClickListener(this);
        findViewById(R.id.qsmenu_setting).setOnClickListener(this);
        findViewById(R.id.imgbtn_scale).setOnClickListener(this);
        findViewById(R.id.imgbtn_snapshot).setOnClickListener(this);
        findViewById(R.id.imgbtn_quality).setOnClickListener(this);
        findViewById(R.id.imgbtn_intercom).setOnClickListener(this);
        findViewById(R.id.imgbtn_muted).setOnClickListener(this);
        findViewById(R.id.entrance_photo).setOnClickListener(this);


        snapButton = findViewById(R.id.snap_button);
        snapButton.setOnClickListener(this);

        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        inputText = findViewById(R.id.input_text);

        // The loading bar stays visible until dispatchFrame hides it for the first visible decoded
        // frame.
        loadingBar = findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.VISIBLE);
        ImageView backBtn = findViewById(R.id.back);
        backBtn.setImageResource(R.drawable.ic_arrowleft);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView orientationBtn = findViewById(R.id.right_setting_btn);
        orientationBtn.setImageResource(R.drawable.ic_orientation);
        orientationBtn.setVisibility(View.VISIBLE);
        // In landscape the button requests portrait and then hands orientation back to the sensor;
        // otherwise it requests landscape. onConfigurationChanged then updates the views.
        orientationBtn.setOnClickListener(new View.OnClickListener() {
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


        // This button behaves like the orientation button but is visible only in landscape, where
        // onConfigurationChanged shows it.
        fullscreenButton = findViewById(R.id.fullscreen_button);
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(R.drawable.ic_orientation);
            fullscreenButton.setVisibility(View.GONE);
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onDestroy() {
        // Recording is stopped before the decoders and clients go away.
        if (recorder.isRecording()) {
            stopRecording(streamMode, true);
        }
        destroyDecoders();

        // Each client is released and nulled. If a client then reports a failure, onStreamFailed
        // sees isDestroyed() and does not reconnect.
        if (streamClient1 != null) {
            streamClient1.release();
            streamClient1 = null;
        }
        if (streamClient2 != null) {
            streamClient2.release();
            streamClient2 = null;
        }
        if (streamClient3 != null) {
            streamClient3.release();
            streamClient3 = null;
        }
        if (streamClient4 != null) {
            streamClient4.release();
            streamClient4 = null;
        }

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // With isVisible false, dispatchFrame keeps decoding but skips UI work. With isFrameReady
        // false, incoming frames are dropped until the next frame with frameFlag 1.
        isVisible = false;
        isFrameReady = false;


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are re-installed on every resume.
        registerCallbacks();
        isVisible = true;
        // Code 101 fetches advanced info and syncs the phone time one second after each resume.
        handler.sendEmptyMessageDelayed(101, 1000);
        // Re-read here so a change made in a settings screen applies on return.
        soundEnabled = PreferenceUtil.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);
        // The car-line preference defaults to false; it shows or hides the overlay and sets its
        // back-car flag.
        boolean carLine = PreferenceUtil.getInstance(this).getBoolean(deviceName + "backcarline", false);
        if (aroundDragView != null) {
            if (carLine) {
                aroundDragView.setVisibility(View.VISIBLE);

            } else {
                aroundDragView.setVisibility(View.GONE);
            }
            aroundDragView.setBackCar(carLine);
        }
        // Copies each reported parameter object into device, so a later code 106 redraw uses it,
        // and pushes it to the overlay at once. Nothing is stored while aroundDragView is null.
        DeviceInfoHub.getInstance().setListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
                if (aroundDragView != null) {
                    device.mXm_mdt_param_type = deviceInfo.mXm_mdt_param_type;
                    MdtParam mdtParam = deviceInfo.mXm_mdt_param_type;
                    if (mdtParam != null) {
                        aroundDragView.updateData(mdtParam);
                    }
                }
            }
        });
        switchModeText = findViewById(R.id.txt_qsmenu_switchmode);

        if (switchModeText != null) {
            switchModeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching is refused while recording, so one recording never mixes the two
                    // modes.
                    if (recorder.isRecording()) {
                        ToastUtils.showLong(GALLEREL_ACT_LiveLanHardActivity.this, getString(R.string.recording) + " ");
                    } else {
                        if (streamMode == 0x1) {
                            streamMode = 0x0;
                            switchModeText.setText("" + getString(R.string.lowmodel));
                        } else {
                            streamMode = 0x1;
                            switchModeText.setText("" + getString(R.string.highmodel));
                        }
                        // Only streamClient1 gets the new mode right away. Other clients pick up
                        // streamMode only when onStreamFailed recreates them.
                        if (streamClient1 != null) {
                            streamClient1.queueStreamCommand(streamMode);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen visible again before onResume runs.
        isVisible = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        isFrameReady = false;
        // Releases the PlaybackManager singleton each time the activity stops.
        PlaybackManager.getInstance().release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Relayouts on every focus change, which also posts another code 106 overlay redraw.
        updateLayoutParams();
    }

    /**
     * Replaces decoder1 with a new decoder on the given surface. Width and height are defaulted
     * separately and written back to the shared VRConfig, so every later frame and recording uses
     * them. For example, a 0×0 config starts at 640×360, and a width of 0 with a height of 720
     * starts at 640×720.
     */
    public void startDecoder1(Surface surface, int width, int height) {
        decoder1 = new H264HardDecoder(surface);

        if (width == 0) {
            width = 640;
            VRConfig.width = width;
        }
        if (height == 0) {
            height = 360;
            VRConfig.height = height;
        }
        decoder1.H264HardStartDecoder(width, height);

    }


    /**
     * Same defaults and VRConfig write-back as startDecoder1, for slot 2.
     */
    public void startDecoder2(Surface surface, int width, int height) {
        decoder2 = new H264HardDecoder(surface);

        if (width == 0) {
            width = 640;
            VRConfig.width = width;
        }
        if (height == 0) {
            height = 360;
            VRConfig.height = height;
        }
        decoder2.H264HardStartDecoder(width, height);

    }

    /**
     * Same defaults and VRConfig write-back as startDecoder1, for slot 3.
     */
    public void startDecoder3(Surface surface, int width, int height) {
        decoder3 = new H264HardDecoder(surface);

        if (width == 0) {
            width = 640;
            VRConfig.width = width;
        }
        if (height == 0) {
            height = 360;
            VRConfig.height = height;
        }
        decoder3.H264HardStartDecoder(width, height);
    }

    /**
     * Same defaults and VRConfig write-back as startDecoder1, for slot 4.
     */
    public void startDecoder4(Surface surface, int width, int height) {
        decoder4 = new H264HardDecoder(surface);

        if (width == 0) {
            width = 640;
            VRConfig.width = width;
        }
        if (height == 0) {
            height = 360;
            VRConfig.height = height;
        }
        decoder4.H264HardStartDecoder(width, height);

    }

    /**
     * Called by the stream clients for every frame. The steps run in order: the gate check, then
     * recording, then decoding through dispatchFrame, then FPS counting.
     */
    @Override
    public void onDataReceived(String streamId, PacketHeader frame) {

        // A frame with flag 1 opens the gate, and the frame itself is kept.
        if (frame.frameFlag == 0x01) {
            isFrameReady = true;
        }
        if (!isFrameReady) {
            // The payload is released at once so dropped frames do not hold their buffers.
            frame.payload = null;
            return;
        }
        VideoRecorder recordHelper = recorder;

        if (recordHelper.isRecording()) {
            // The frame is wrapped as an AVFrame carrying its rate and flags. The raw payload is
            // used before dispatchFrame releases it.
            AVFrame avFrame = new AVFrame(frame.payload, frame.dataLength);
            avFrame.setbFramesradio(frame.frameRate);
            avFrame.setFlags(frame.frameFlag);
            frameRate = frame.frameRate;
            Logger.log("recodeHelper.saveAvFram  mTCPsLanTcpResponseMsgHead.cframeRate:" + frame.frameRate);
            recordHelper.writeFrame(avFrame);
        }

        dispatchFrame(streamId, frame);
        frameCounter++;
        byte brate = frame.frameRate;
        // At most about once a second the UI thread shows the count and resets it. fpsTimestamp is
        // only updated inside the runnable, so frames that arrive before it runs may post further
        // updates.
        if (System.currentTimeMillis() - fpsTimestamp > 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fpsText != null) {
                        fpsText.setText(frameCounter + "  FPS");
                    }
                    // For example, a frame rate of 15 and 22 counted frames give bitRate 22.
                    bitRate = Math.max(brate, frameCounter);
                    fpsTimestamp = System.currentTimeMillis();
                    frameCounter = 0;
                }
            });

        }

    }

    ProgressBar loadingBar;

    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgbtn_disconnect_video) {
            finish();
        } else if (id == R.id.imgbtn_screenscale) {
            // viewState 2 switches the first camera to video mode 0; any other state switches it
            // to mode 2.
            if (viewState == 2) {
                if (streamClient1 != null) {
                    setVideoMode(0);
                }

            } else {
                if (streamClient1 != null) {
                    setVideoMode(2);
                }

            }

            // Sleeps 200 ms on the calling thread, then asks for cameraUid1's advanced info again.
            SystemClock.sleep(200);
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraUid1);
        } else if (id == R.id.imgbtn_takesnapshot) {
            // Shows the loading bar, and code 1234 hides it again one second later.
            loadingBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1234, 1000);
            getInvalidId();
        } else if (id == R.id.qsmenu_set) {
            Intent settingIntent = new Intent();
            settingIntent.setClass(this, GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.class);
            settingIntent.putExtra("cameraUid", cameraUid1);
            settingIntent.putExtra("nameDevice", deviceName);
            // streamClient1 and device are stored in static fields of the settings activity before
            // it starts, so that screen can read them.
            GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.sharedController = streamClient1;
            GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.currentDevice = device;
            startActivity(settingIntent);
        } else if (id == R.id.imgbtn_clarity) {
            // After toggling, the icon shows loop_run when not recording and loop_stop when
            // recording.
            toggleRecording();
            ImageView relImageView = (ImageView) findViewById(R.id.imgbtn_clarity);
            if (!recorder.isRecording()) {
                relImageView.setImageResource(R.drawable.ic_loop_run);
            } else {
                relImageView.setImageResource(R.drawable.ic_loop_stop);
            }
        } else if (id == R.id.imgbtn_talk) {
            Intent launchIntent = new Intent(this, GALLEREL_ACT_PhotoForSingleDeviceActivity.class);
            startActivity(launchIntent);
        }
    }

    /**
     * Creates savePhotoDir when it is missing, then builds a VideoInfo from the VRConfig size and
     * frameRate (15 when no rate has been seen yet).
     */
    public void startRecording(int mode, boolean forceStart) {
        File videoDir = new File(savePhotoDir);
        String videoDirectory = savePhotoDir;
        if (recorder != null && !recorder.isRecording()) {

            String videoFullPath = videoDirectory;
            File videoDirFile = new File(videoFullPath);
            if (!videoDirFile.exists()) {
                videoDirFile.mkdirs();
            }

            Logger.verbose("Thread", "=== recodeHelper StartRecode;===" + videoFullPath);

            if (!recorder.isRecording()) {

                VideoInfo videoInfo = new VideoInfo();
                if (frameRate == 0) {
                    frameRate = 15;
                }
                videoInfo.videoWidth = VRConfig.width;
                videoInfo.videoHeight = VRConfig.height;
                videoInfo.fps = frameRate;

            }
        }

        // Clearing the gate makes onDataReceived skip frames until the next one with frameFlag 1,
        // so what follows begins from such a frame.
        isFrameReady = false;

    }

    public void stopRecording(int mode, boolean forceStop) {
        // The gate is cleared before the recorder stops, so frames are again held back until the
        // next frame with frameFlag 1.
        isFrameReady = false;
        recorder.stopRecord(this);
        recorder.release();
    }

    /**
     * Called when a client's stream fails; streamId identifies the camera.
     */
    @Override
    public void onStreamFailed(String streamId) {
        Logger.log("      mWanStreamHelper  socketFailed: " + streamId);


        // Once the activity is destroyed, every remaining client is released and nulled, and
        // nothing reconnects.
        if (isDestroyed()) {
            if (streamClient1 != null) {
                streamClient1.release();
                streamClient1 = null;
            }
            if (streamClient2 != null) {
                streamClient2.release();
                streamClient2 = null;
            }
            if (streamClient3 != null) {
                streamClient3.release();
                streamClient3 = null;
            }
            if (streamClient4 != null) {
                streamClient4.release();
                streamClient4 = null;
            }
            Logger.log("this.isDestroyed():" + this.isDestroyed());
            return;
        }
        // Only the slot whose UID matches streamId is rebuilt. The work runs on TaskExecutor, so
        // this callback returns before the new client exists.
        if (streamId.equalsIgnoreCase(cameraUid1)) {

            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (streamClient1 != null) {
                        streamClient1.release();
                        streamClient1 = null;
                        // Waits 300 ms after releasing the old client before the replacement
                        // connects.
                        SystemClock.sleep(300);
                    }
                    // The replacement is set up like in onCreate, with the listener also set
                    // explicitly, and it starts with the current streamMode.
                    streamClient1 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid1, GALLEREL_ACT_LiveLanHardActivity.this);
                    if (streamClient1 != null) {
                        streamClient1.setStreamListener(GALLEREL_ACT_LiveLanHardActivity.this);
                        streamClient1.startWork("admin", "admin");
                        streamClient1.startStreamMode(streamMode);
                    }
                }
            });
        }
        if (streamId.equalsIgnoreCase(cameraUid2)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (streamClient2 != null) {
                        streamClient2.release();
                        streamClient2 = null;
                        SystemClock.sleep(300);
                    }
                    streamClient2 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid2, GALLEREL_ACT_LiveLanHardActivity.this);

                    if (streamClient2 != null) {
                        streamClient2.setStreamListener(GALLEREL_ACT_LiveLanHardActivity.this);
                        streamClient2.startWork("admin", "admin");
                        streamClient2.startStreamMode(streamMode);
                    }
                }
            });
        }
        if (streamId.equalsIgnoreCase(cameraUid3)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (streamClient3 != null) {
                        streamClient3.release();
                        streamClient3 = null;
                        SystemClock.sleep(300);
                    }
                    streamClient3 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid3, GALLEREL_ACT_LiveLanHardActivity.this);

                    if (streamClient3 != null) {
                        streamClient3.setStreamListener(GALLEREL_ACT_LiveLanHardActivity.this);
                        streamClient3.startWork("admin", "admin");
                        streamClient3.startStreamMode(streamMode);
                    }
                }
            });
        }
        if (streamId.equalsIgnoreCase(cameraUid4)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (streamClient4 != null) {
                        streamClient4.release();
                        streamClient4 = null;
                        SystemClock.sleep(300);
                    }
                    streamClient4 = new WanStreamClient(GALLEREL_ACT_LiveLanHardActivity.this, cameraUid4, GALLEREL_ACT_LiveLanHardActivity.this);

                    if (streamClient4 != null) {
                        streamClient4.setStreamListener(GALLEREL_ACT_LiveLanHardActivity.this);
                        streamClient4.startWork("admin", "admin");
                        streamClient4.startStreamMode(streamMode);
                    }
                }
            });
        }


        // The loading bar comes back and stays until the next visible decoded frame hides it
        // through dispatchFrame.
        firstFrameShown = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
