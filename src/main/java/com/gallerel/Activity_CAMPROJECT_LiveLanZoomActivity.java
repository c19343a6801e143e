/*
 * Shows live video from up to four camera sessions, identified by the IP1 to IP4 intent extras, in
 * GL views, with a second view whose zoom centre follows touches or the target point carried in
 * each frame. onCreate builds the layout and opens one ActivityListener per non-null uid on
 * BackgroundRunner. Each delivered frame reaches onFrameReceived, which records it while recording
 * is on, passes it to renderFrame for drawing, the alarm overlay and beeps, and then updates an
 * FPS counter. onResume registers device callbacks that post numbered messages to messageHandler,
 * plus a 3-second retry that re-requests the stream until video arrives. onSocketFailed rebuilds a
 * dropped session, and onDestroy releases all four.
 */
package com.gallerel;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hub.DeviceCallbackHub;
import hub.DeviceControlManager;
import hub.FrameCallbackHub;

import listener.AdvancedInfoListener;
import listener.DeviceInfoListener;
import listener.FrameCallback;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.vr.GLView;
import com.sylato.vr.VRConfig;
import com.sylato.widget.AroundDragView;
import com.sylato.widget.TouchPointView;

import res.ArrayIds;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import command.DeviceCommander;

import logging.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import recording.RecordHelper;

import model.DeviceInfo;

import util.AppLogger;
import util.BitmapSaver;
import util.PrefsHelper;
import util.ToastUtil;

import stream.ActivityListener;
import stream.BackgroundRunner;
import stream.FrameData;
import stream.StreamListener;

public class Activity_CAMPROJECT_LiveLanZoomActivity extends Activity_CAMPROJECT_BaseActivity implements View.OnClickListener, StreamListener {
    /**
     * Read from the NAME extra; it prefixes the preference keys read in onCreate and onResume and
     * is handed to the main GL view.
     */
    String deviceName;
    private boolean pendingStart = false;
    private boolean pendingStop = false;
    private int sessionState = 0;
    private int lastSessionState = 0;
    /**
     * Progress is the zoom factor in tenths, so a GLView.zoomScale of 1.5 shows as 15.
     */
    SeekBar zoomSeekBar;
    /**
     * Shared by the FrameCallbackHub listener and onFrameReceived, which both feed it frames only
     * while isRecording() is true.
     */
    RecordHelper recorder = new RecordHelper();
    /**
     * Preference deviceName + "soundswitch_change_ll", default true, read in onCreate and again on
     * every resume; it gates the alarm beep in renderFrame.
     */
    boolean soundEnabled;
    TextView fpsText;
    /**
     * Toggled between 1 and 0 by the stream-mode label; the current value is passed to connect()
     * and requestStream(), and it cannot change while recording.
     */
    private int streamMode = 1;
    /**
     * Frame rate of the last frame recorded; startRecording falls back to 15 while it is still 0.
     */
    private int frameRate;
    String connectType;
    /**
     * Gate for onFrameReceived: frames are discarded until one with frameFlags 1 (or a type 1
     * frame from FrameCallbackHub) arrives. Pause, stop and both recording calls clear it, so each
     * of those waits for such a frame again.
     */
    boolean hasVideoFrame = false;
    LinkedList cachedList = new LinkedList<>();
    /**
     * True from onStart/onResume until onPause; renderFrame still draws while false but skips
     * every UI update after drawing.
     */
    boolean isForeground = false;
    /**
     * Last state from onStateChanged, written on the callback thread; the video-mode button sends
     * mode 0 when it is 2 and mode 2 otherwise.
     */
    int viewState = 0;
    /**
     * Set by message 105: false for state 0, true for states 1 to 3, left unchanged for any other
     * state.
     */
    boolean ready=true;
    long lastFrameTime = System.currentTimeMillis();
    /**
     * UIDs of the four session slots, from extras IP1 to IP4; a null uid means that slot's session
     * is never created.
     */
    String cameraUid;
    String cameraUid2;
    String cameraUid3;
    String cameraUid4;
    /**
     * One session per uid slot. Each is created on BackgroundRunner, so it can still be null just
     * after onCreate; onSocketFailed replaces it and onDestroy releases it.
     */
    ActivityListener sessionMain;
    ActivityListener sessionSecond;
    ActivityListener sessionThird;
    ActivityListener sessionFourth;


    /**
     * glView2 is the zoomed view whose centre moves. glView3 and glView4 are only looked up in the
     * multi-view layout (NUM > 2), so in the single layout they stay null and renderFrame skips
     * them.
     */
    private GLView mainGLView , glView2, glView3, glView4;

    /**
     * overlayLayout is the alarm overlay driven by the frame end flag and by orientation;
     * mainLayout is resized by updateLayoutParams.
     */
    RelativeLayout overlayLayout, mainLayout;
    ImageView previewImage;
    ProgressBar loadingBar;
    /**
     * Rotate button shown only in landscape; onConfigurationChanged toggles it.
     */
    ImageView landscapeButton;
    View panelView;

    /**
     * Created lazily on the first playBeep call and then reused.
     */
    public ToneGenerator toneGenerator;
    private Button firstButton, secondButton;
    TextView modeText;

    private EditText inputEdit;

    /**
     * Built in onCreate from cameraUid; its mdtParam is refreshed by the DeviceCallbackHub
     * listener and drawn by message 106.
     */
    DeviceInfo device;
    AroundDragView aroundView;
    /**
     * Zoom centre last applied, in a 640 by 360 coordinate space; touches, seek-bar changes and
     * auto-follow all read or write it.
     */
    float lastTargetX,lastTargetY;
    TouchPointView touchPointView;
    /**
     * Folder for snapshots and recordings, chosen in onCreate by API level and storage mode.
     */
    String savePath;


    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity, the
     * main thread; callbacks from other threads post here to touch views. Codes that have no case
     * below are received and ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Posted one second after a snapshot click, whatever the save outcome, to hide the
                // loading bar.
                case 1234:
                    Logger.info("SDK","保成功  SAVE PHOTO SCUESS");
                    loadingBar.setVisibility(View.GONE);
                    break;
                // 199 and 198 only log.
                case 199:
                    Logger.info("SDK","保失败 SAVE PHOTO FAILED");
                    break;
                case 198:
                    Logger.info("SDK","保成功  SAVE PHOTO SCUESS");
                    break;
                // Posted by onStateChanged with the device state in arg1.
                case 105:
                    switch (msg.arg1) {
                        case 0:
                            ready=false;
                            break;

                        case 1:
                            ready=true;
                            break;
                        case 2:
                            ready=true;
                            break;
                        case 3:
                            ready=true;
                            break;
                    }
                    break;
                // Posted by onDetectArea, whether or not it succeeded, to re-read the ROI
                // parameters for device.uid.
                case 103:
                    ChannelManagement.getInstance().getROI_Mdt_parm(device.uid);
                    break;
                case 106:
                    // 在没点击前请求一次，使区域绘制与设备显示一致
                    if (aroundView != null) {
                        // Also posted by onConnectionCount, whose counts in arg1 and arg2 are not
                        // read here; both paths just redraw device.mdtParam on the alarm-area
                        // view.
                        if (device.mdtParam != null) {
                            aroundView.setAlarmArea( device.mdtParam);
                        }
                        if (aroundView != null) {
                            aroundView.invalidate();
                        }
                        Logger.info("SDK","mAroundDragView getWidth" +
                                aroundView.getWidth());
                    }
                    break;
                // Posted one second after each onResume and when onServerAddress fails; it asks
                // for advanced info on cameraUid and syncs the phone time using the syncTimeArray
                // strings.
                case 101:
                    ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraUid);
                    String[] d_Sunmmer_times = getResources().getStringArray(ArrayIds.syncTimeArray);
                    ChannelManagement.getInstance().setSynPhoneTime(device.uid, Activity_CAMPROJECT_LiveLanZoomActivity.this, d_Sunmmer_times);
                    break;

            }
        }

    };

    /**
     * Draws one frame into every GL view that exists, then may move the zoom centre toward the
     * frame's target point, then updates the loading bar, beep and alarm overlay. It runs on the
     * session's frame thread, so every view change is posted with runOnUiThread.
     */
    private void renderFrame(String uid, FrameData frameData) {
        System.currentTimeMillis();
        // Draw rate is the larger of the measured maxFrameRate and the frame's own rate: with
        // maxFrameRate 15 and a frame rate of 12 the views get 15.
        int showbitRate = frameData.frameRate;
        showbitRate = Math.max(maxFrameRate, showbitRate);

        // Captured before the buffer is cleared below, because the UI runnables read it later.
        byte cendFlag = frameData.endFlag;
        if (frameData.frameFlags == 1) {

            Logger.debug("currentMaxRate:" + maxFrameRate + "   mTCPsLanTcpResponseMsgHead.cframeRate:" + frameData.frameRate + "   mTCPsLanTcpResponseMsgHead.pointx:" + frameData.pointX
                    + "     showbitRate:" + showbitRate
                    + " cendFlag:" + cendFlag
            );
        }

        // All views draw from the same buffer, so the buffer must stay alive until the last draw;
        // it is dropped only after these calls.
        if (mainGLView != null) mainGLView.drawFrame(Activity_CAMPROJECT_LiveLanZoomActivity.this, uid, frameData.data, frameData.frameFlags, frameData.dataSize, showbitRate, 0, null, mainGLView);
        if (glView2 != null) glView2.drawFrame(Activity_CAMPROJECT_LiveLanZoomActivity.this, uid, frameData.data, frameData.frameFlags, frameData.dataSize, showbitRate, 0, null, glView2);
        if (glView3 != null) glView3.drawFrame(Activity_CAMPROJECT_LiveLanZoomActivity.this, uid, frameData.data, frameData.frameFlags, frameData.dataSize, showbitRate, 0, null, glView3);
        if (glView4 != null) glView4.drawFrame(Activity_CAMPROJECT_LiveLanZoomActivity.this, uid, frameData.data, frameData.frameFlags, frameData.dataSize, showbitRate, 0, null, glView4);

        // 目标点连续大幅跳动时计数
        if (Math.abs(lastTargetY - frameData.pointY) > 40) {
            // A Y step over 40 or an X step over 20 from the last applied centre counts as a jump,
            // and any smaller step resets that axis. With lastTargetY 100 and pointY 150 the step
            // is 50 and jumpCountY rises.
            jumpCountY++;

        } else {
            jumpCountY = 0;
        }
        if (Math.abs(lastTargetX - frameData.pointX) > 20) {
            jumpCountX++;

        } else {
            jumpCountX = 0;
        }

        // Auto-follow needs more than 5 s since the last touch, a point non-zero on both axes, and
        // more than jumpThreshold (6), so at least 7, consecutive jumps on either axis. The
        // counters keep growing until a move succeeds and updates lastTarget.
        if (System.currentTimeMillis() - lastTouchTime > 5000) {
            if (frameData.pointX != 0 && frameData.pointY != 0) {
                if (jumpCountX > jumpThreshold || jumpCountY > jumpThreshold) {

                    // Copied into locals so the UI runnable captures fixed values.
                    float tx = frameData.pointX;
                    float ty = frameData.pointY;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            float targetX = tx;
                            float targetY = ty;// 换算后的移动位置
                            // Clamps the centre so the zoomed window stays inside the 640 by 360
                            // frame: with zoom 2 the ratio is 4, x is kept in 160 to 480 and y in
                            // 90 to 270, so a point at (600, 20) becomes (480, 90).
                            float ratio = 2f * GLView.zoomScale;
                            float xMin = 640f / ratio, xMax = 640f - 640f / ratio;
                            float yMin = 360f / ratio, yMax = 360f - 360f / ratio;
                            if (targetX < xMin) targetX = xMin;
                            if (targetX > xMax) targetX = xMax;
                            if (targetY < yMin) targetY = yMin;
                            if (targetY > yMax) targetY = yMax;
                            // lastTarget keeps the unclamped point, so the next jump test compares
                            // raw frame coordinates.
                            if (glView2.moveZoomCenter(Activity_CAMPROJECT_LiveLanZoomActivity.this, targetX, targetY)) {
                                lastTargetX = tx;
                                lastTargetY = ty;
                            }
                            // Hides the marker placed by a manual touch once auto-follow takes
                            // over.
                            touchPointView.setShowTarget(false);
                        }
                    });

                }

            }
        }
        // Releases the frame buffer once every view has drawn it.
        frameData.data = null;
        if(!isForeground)
            return;
        // firstFrameShown is only set inside the UI runnable, so more frames can post this
        // runnable before it first runs.
        if (!firstFrameShown) {
            runOnUiThread(new Runnable() {
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                    firstFrameShown = true;
                }
            });
        }
        // End flag 5 with sound on triggers a beep off the frame thread; playBeep itself limits
        // how often a tone sounds.
        if (cendFlag == 5 && soundEnabled) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    playBeep(1);
                }
            });

        }
        // Overlay work is posted only when the end flag differs from the last one applied, and
        // lastEndFlag is updated inside the runnable.
        if (lastEndFlag != cendFlag) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (overlayLayout == null) {
                        return;
                    }
                    // Flag 5 shows the alarm background and 0 hides the overlay with the normal
                    // background; any other flag leaves the overlay as it is, but still becomes
                    // the alarm-area view's alarm mode.
                    if ((int) cendFlag != 4) {
                        if ((int) cendFlag == 5) {
                            overlayLayout.setBackgroundResource(DrawableIds.alarmBackground);
                            overlayLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    if ((int) cendFlag == 0) {
                        overlayLayout.setBackgroundResource(DrawableIds.normalBackground);
                        overlayLayout.setVisibility(View.GONE);
                    }
                    lastEndFlag = (int) cendFlag;
                    firstFrameShown = true;
                    if (aroundView != null) {
                        aroundView.setAlarmMode(lastEndFlag);
                        aroundView.invalidate();
                    }

                }
            });
        }

    }


    /**
     * Sizes the video area to an 8:9 box centred in its parent: in portrait, full width with
     * height = width × 1.125 (1080 px wide gives 1215 tall); in landscape, full height with width
     * = height / 1.125 (1080 px tall gives 960 wide).
     */
    private void updateLayoutParams() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 1.125f));
        if (isLandscape) {
            params = new RelativeLayout.LayoutParams((int) (screenHeight / 1.125f), RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 1.125f));
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (mainLayout != null) mainLayout.setLayoutParams(params);
        Logger.debug("mDevice.mXm_mdt_param_type:" + device.mdtParam);

        // Redraws the alarm area a second later, after the new layout has been applied.
        messageHandler.sendEmptyMessageDelayed(106, 1000);

    }


    /**
     * End flag last applied to the overlay, starting at 0.
     */
    int lastEndFlag = 0;
    /**
     * Cleared by onSocketFailed so the loading bar shows again until the next frame.
     */
    boolean firstFrameShown = false;
    /**
     * Frames counted since lastFpsTime; the UI runnable in onFrameReceived resets both.
     */
    int frameCounter = 0;
    long lastFpsTime = 0;
    /**
     * Starts at 15 and is reset each second to the larger of the frame's rate and the frames
     * counted in that second.
     */
    int maxFrameRate = 15;
    /**
     * Set by touches; auto-follow waits 5000 ms after it.
     */
    long lastTouchTime = 0;
    int jumpCountX = 0;
    int jumpCountY = 0;
    int jumpThreshold = 6;

    /**
     * Counts every playBeep call, whether or not a tone sounds.
     */
    int beepCount = 1;
    long lastBeepTime = 0;
    /**
     * Set only in onConfigurationChanged; drives the rotate buttons and updateLayoutParams.
     */
    private boolean isLandscape = false;

    /**
     * Takes the main view's last bitmap and hands it, with messageHandler, to BitmapSaver for
     * savePath/<currentTimeMillis>.jpg while holding the bitmap's monitor. Returns 0 once the save
     * call is made and -1 when the view has no bitmap; the click handler ignores the result.
     */
    private int saveSnapshot() {
        Bitmap bitmap = mainGLView.getLastPlayingView();
        if (bitmap != null) {
            synchronized (bitmap) {


                Environment.getExternalStorageDirectory().getAbsolutePath();

                BitmapSaver ar = new BitmapSaver(bitmap, Activity_CAMPROJECT_LiveLanZoomActivity.this, messageHandler);
                File dm = new File(savePath);
                String filenamme = dm.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".jpg";

                ar.save(savePath, filenamme);

                System.gc();
                return 0;
            }

        } else {
            return -1;
        }
    }

    /**
     * Both branches use the current streamMode; the record button sets its icon from isRecording()
     * right after this call.
     */
    private void toggleRecord() {
        if (!recorder.isRecording()) {
            startRecording(streamMode, true);
        } else {
            stopRecording(streamMode, true);
        }


    }


    /**
     * Sent to device.uid; the new mode comes back through onStateChanged once advanced info is
     * requested again.
     */
    private void setVideoMode(int mode) {
        ChannelManagement.getInstance().SetVideoModeParam(device.uid, mode);
    }
    /**
     * Runs on every onResume, replacing the previous hub listeners. A sessionMain created later by
     * the onCreate task is not reached here, while sessions rebuilt in onSocketFailed set their
     * own stream listener.
     */
    private void registerCallbacks() {
        if (sessionMain != null) sessionMain.setStreamListener(this);
        FrameCallbackHub.getInstance().setListener(new FrameCallback() {
            @Override
            public void onFrame(String uid, byte[] data, int type, int width, int height, int status, AVFrame frame) {
                // Type 1 opens the same gate as frameFlags 1 in onFrameReceived.
                if (type == 1) {
                    hasVideoFrame = true;
                }
                if (recorder.isRecording()) {
                    recorder.saveFrame(frame);
                }
                // Updated for every callback, video or not.
                lastFrameTime = System.currentTimeMillis();
            }

        });
        // Each callback only logs or posts a numbered message to messageHandler, so view work
        // happens on the main thread.
        DeviceControlManager.getInstance().setListener(new AdvancedInfoListener() {
            @Override
            public void onOperatingResult(String uid, int operatingResult, boolean isSucceed) {
                if(isSucceed){
                    messageHandler.sendEmptyMessage(98);
                }else {
                    messageHandler.sendEmptyMessage(99);
                }

                AppLogger.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  operatingResult:"+operatingResult+"  isSucceed："+isSucceed);
            }

            @Override
            public void onServerAddress(String uid, boolean isSucceed, String serverIp) {
                if (isSucceed) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = serverIp;
                    messageHandler.sendMessage(msg);
                }else {
                    // Failure posts 101, which asks for advanced info and resyncs the time.
                    messageHandler.sendEmptyMessage(101);

                }

            }

            @Override
            public void onStateChanged(String uid, int state) {
                Message msg = new Message();
                msg.what = 105;
                msg.arg1 = state;
                // Stored at once on the callback thread, while ready changes only when the handler
                // processes the message.
                viewState = state;
                messageHandler.sendMessage(msg);
                AppLogger.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  state:"+state+"  viewState:"+viewState);


            }


            @Override
            public void onIrWaveLength(String uid, byte[] iRwaveLen, int recLen) {
                int len=iRwaveLen.length;

            }

            @Override
            public void onAlarmValue(String uid, int alarmvalue, int hmd) {
                // Alarm value in arg1 and humidity reading in arg2.
                Message msg = new Message();
                msg.what = 107;
                msg.arg1 = alarmvalue;
                msg.arg2=hmd;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onValueChanged(String uid, int value) {
                Message msg = new Message();
                msg.what = 108;
                msg.arg1 = value;
                messageHandler.sendMessage(msg);

            }

            @Override
            public void onEnvMode(String uid, int mode) {
                AppLogger.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  envMode:"+mode);
            }

            @Override
            public void onIrCutMode(String uid, int mode) {
                AppLogger.debug(" DeviceAdvancedInfoImplement  iRCutMode:"+mode);

            }

            @Override
            public void onDetectArea(String uid, boolean isSucceed, int dAreaXNum, int dAreaYNum) {
                messageHandler.sendEmptyMessage(103);

            }

            @Override
            public void onIvecData(String uid, int i, byte[] ivec) {

            }


            @Override
            public void onWifiInfo(String uid, String wifiInfo) {
                Message msg = new Message();
                msg.what = 111;
                msg.obj = wifiInfo;
                messageHandler.sendMessage(msg);

            }

            @Override
            public void onRecordMode(String uid, int recMode) {
                Message msg = new Message();
                msg.what = 104;
                msg.arg1 = recMode;
                messageHandler.sendMessage(msg);

            }

            @Override
            public void onNetworkStatus(String uid, byte deviceOnline, byte p2pMode, byte serverMode, byte netCardStatus) {

            }

            @Override
            public void onCommandResult(String uid, boolean isSucceed) {

            }

            @Override
            public void onGpio(String uid, byte[] gpio) {

            }

            @Override
            public void onDeviceInfo(String uid, String devName, String pppwd, String pppApiVer, String snr, String logId, String uTimeZoneSign) {
                messageHandler.sendEmptyMessage(102);

            }

            @Override
            public void onIrLedMode(String uid, int mode) {
                AppLogger.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  iRLedMode:"+mode);

            }

            @Override
            public void onInfoList(String uid, List infos) {
                messageHandler.sendEmptyMessage(109);

            }

            @Override
            public void onConnectionCount(String uid, int p2pNum, int xlanNum) {
                // Reuses code 106, which redraws the alarm area; the counts ride along in arg1 and
                // arg2.
                Message msg = new Message();
                msg.what = 106;
                msg.arg1 = p2pNum;
                msg.arg2 = xlanNum;
                messageHandler.sendMessage(msg);

            }

            @Override
            public void onDstEnable(String uid, int enabled) {
                AppLogger.info("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  dSTEnable:"+enabled);

            }

            @Override
            public void onOsdEnable(String uid, int osdEnable) {
                AppLogger.debug(" DeviceAdvancedInfoImplement  osdEnable:"+osdEnable);

            }

            @Override
            public void onDeviceIdInfo(String uid, String deviceID, int unlimit, int nTime) {
                Message msg = new Message();
                msg.what = 110;
                msg.arg1 = unlimit;
                msg.obj = deviceID;
                messageHandler.sendMessage(msg);
            }
        });

    }

    // 提示音：1.5 秒内最多响一次
    private synchronized void playBeep(int count) {
        // synchronized because BackgroundRunner tasks can call it at the same time; the tone and
        // lastBeepTime are touched under that lock.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(5, 100);
        }
        beepCount++;
        // lastBeepTime moves only when a tone is allowed, so calls within 1500 ms of the last tone
        // are dropped: a tone at 0 ms blocks calls up to 1500 ms, and the next one at 1600 ms
        // sounds.
        if (System.currentTimeMillis() - lastBeepTime > 1500) {
            if (count == 1) {
                toneGenerator.startTone(11, 90);
            } else {
                for (int i = 0; i < count * 2; i++) {
                }
            }
            lastBeepTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSocketFailed(String uid) {
        Logger.debug("      mWanStreamHelper  socketFailed: " + uid);
        if (isDestroyed()) {
            if (sessionMain != null) {
                sessionMain.release();
                sessionMain = null;
            }
            if (sessionSecond != null) {
                sessionSecond.release();
                sessionSecond = null;
            }
            if (sessionThird != null) {
                sessionThird.release();
                sessionThird = null;
            }
            if (sessionFourth != null) {
                sessionFourth.release();
                sessionFourth = null;
            }
            Logger.debug("this.isDestroyed():" + isDestroyed());
            return;
        }
        // 断开的会话释放后重新建立
        if (uid.equalsIgnoreCase(cameraUid)) {
            // Runs off the UI thread: it releases the old session, waits 300 ms before
            // reconnecting, creates a new one with this activity as stream listener, connects with
            // the current streamMode and points the views back at the uid.
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    if (sessionMain != null) {
                        sessionMain.release();
                        sessionMain = null;
                        SystemClock.sleep(300);
                    }
                    sessionMain = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    if (sessionMain != null) {
                        sessionMain.setStreamListener(Activity_CAMPROJECT_LiveLanZoomActivity.this);
                        sessionMain.setCredentials("admin", "admin");
                        sessionMain.connect(streamMode);
                    }
                    // The main slot rebinds glView2 to cameraUid too, while the second slot binds
                    // it to cameraUid2, so whichever task runs last decides glView2's uid.
                    mainGLView.setmUid(cameraUid);
                    glView2.setmUid(cameraUid);
                }
            });
        }
        if (uid.equalsIgnoreCase(cameraUid2)) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    if (sessionSecond != null) {
                        sessionSecond.release();
                        sessionSecond = null;
                        SystemClock.sleep(300);
                    }
                    sessionSecond = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid2, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    if (sessionSecond != null) {
                        sessionSecond.setStreamListener(Activity_CAMPROJECT_LiveLanZoomActivity.this);
                        sessionSecond.setCredentials("admin", "admin");
                        sessionSecond.connect(streamMode);
                    }
                    glView2.setmUid(cameraUid2);
                }
            });
        }
        if (uid.equalsIgnoreCase(cameraUid3)) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    if (sessionThird != null) {
                        sessionThird.release();
                        sessionThird = null;
                        SystemClock.sleep(300);
                    }
                    sessionThird = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid3, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    if (sessionThird != null) {
                        sessionThird.setStreamListener(Activity_CAMPROJECT_LiveLanZoomActivity.this);
                        sessionThird.setCredentials("admin", "admin");
                        sessionThird.connect(streamMode);
                    }
                    glView3.setmUid(cameraUid3);
                }
            });
        }
        if (uid.equalsIgnoreCase(cameraUid4)) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    if (sessionFourth != null) {
                        sessionFourth.release();
                        sessionFourth = null;
                        SystemClock.sleep(300);
                    }
                    sessionFourth = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid4, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    if (sessionFourth != null) {
                        sessionFourth.setStreamListener(Activity_CAMPROJECT_LiveLanZoomActivity.this);
                        sessionFourth.setCredentials("admin", "admin");
                        sessionFourth.connect(streamMode);
                    }
                    glView4.setmUid(cameraUid4);
                }
            });
        }
        // Cleared so the next rendered frame hides the loading bar again.
        firstFrameShown = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called on the session's frame thread for every frame. Recording runs before renderFrame
     * because renderFrame clears frameData.data.
     */
    @Override
    public void onFrameReceived(String uid, FrameData frameData) {
        // --- 基础录制与视频帧检查 ---

        if (frameData.frameFlags == 1) hasVideoFrame = true;
        // Until a frameFlags 1 frame has been seen, frames are dropped and their buffer cleared,
        // so recording and drawing begin at such a frame.
        if (!hasVideoFrame) {
            frameData.data = null;
            return;
        }

        if (recorder.isRecording()) {
            // Wraps the raw buffer, with the frame's rate and flags, for the recorder; the rate is
            // also kept in frameRate for the next startRecording.
            AVFrame avFrame = new AVFrame(frameData.data, frameData.dataSize);
            avFrame.setbFramesradio(frameData.frameRate);
            avFrame.setFlags(frameData.frameFlags);
            frameRate = frameData.frameRate;

            Logger.debug("recodeHelper.saveAvFram  mTCPsLanTcpResponseMsgHead.cframeRate:" + frameData.frameRate);
            recorder.saveFrame(avFrame);
        }

        // --- 渲染主画面与额外窗口 ---
        renderFrame(uid, frameData);

        // --- FPS 计算 ---
        final byte currentRate = frameData.frameRate;
        // The count grows on the frame thread; once 1 s has passed, a UI runnable shows it and
        // resets it. lastFpsTime changes only inside that runnable, so frames arriving before it
        // runs each post another one. Example: 14 frames at rate 15 shows "14 FPS" and sets
        // maxFrameRate to 15.
        frameCounter++;
        if (System.currentTimeMillis() - lastFpsTime > 1000) {
            runOnUiThread(() -> {
                if (fpsText != null) {
                    fpsText.setText(frameCounter + "  FPS");
                }
                maxFrameRate = Math.max((int) currentRate, frameCounter);
                lastFpsTime = System.currentTimeMillis();
                frameCounter = 0;
            });
        }
    }


    @Override
    public void onClick(View v) {
        int viewIds = v.getId();

        if (viewIds == IdRes.exitButton) {
            finish();
        } else if (viewIds == IdRes.videoModeButton) {
            // Requests mode 0 when the device reports state 2 and mode 2 otherwise, only once
            // sessionMain exists, then blocks the UI thread 200 ms before asking for advanced
            // info, whose reply updates viewState.
            if (viewState == 2) {
                if (sessionMain != null)
                    setVideoMode(0);
            } else {
                if (sessionMain != null)
                    setVideoMode(2);
            }

            SystemClock.sleep(200);
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(cameraUid);

        } else if (viewIds == IdRes.snapshotButton) {
            // The loading bar is hidden by message 1234 one second later, whatever the save
            // returns.
            loadingBar.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(1234, 1000);
            saveSnapshot();
        } else if (viewIds == IdRes.areaSettingButton) {
            Intent in = new Intent();
            in.setClass(this, Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.class);
            in.putExtra("cameraUid", cameraUid);
            in.putExtra("nameDevice", deviceName);
            // The session and device go to the next screen through static fields, so they must be
            // set before startActivity.
            Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.activityListener = sessionMain;
            Activity_CAMPROJECT_FastSettingAreaDeviceInfoActivity.deviceInfo = device;

            startActivity(in);

        } else if (viewIds == IdRes.recordButton) {
            toggleRecord();
            // The icon is chosen from the recorder's state after the toggle, not from the branch
            // taken.
            ImageView startRecord = (ImageView) this.findViewById(IdRes.recordButton);

            if (!recorder.isRecording()) startRecord.setImageResource(DrawableIds.recordIdle);
            else startRecord.setImageResource(DrawableIds.recordActive);

        } else if (viewIds == IdRes.photoButton) {
            startActivity(new Intent(this, Activity_CAMPROJECT_PhotoForSingleDeviceActivity.class));

    }
}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        panelView = findViewById(IdRes.controlPanel);
        View bottomControlBar = findViewById(IdRes.bottomControlBar);
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            if (landscapeButton != null) {
                landscapeButton.setVisibility(View.VISIBLE);
            }

            if (overlayLayout != null) overlayLayout.setVisibility(View.VISIBLE);

            if (panelView != null) {
                panelView.setVisibility(View.GONE);
            }
            if (bottomControlBar != null) {
                bottomControlBar.setVisibility(View.GONE);
            }
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            if (landscapeButton != null) {
                landscapeButton.setVisibility(View.GONE);
            }
            if (overlayLayout != null) overlayLayout.setVisibility(View.GONE);

            if (bottomControlBar != null) {
                bottomControlBar.setVisibility(View.VISIBLE);
            }
            if (panelView != null) {
                panelView.setVisibility(View.VISIBLE);

            }
        }
        updateLayoutParams();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Default folder; from Android Q on, without legacy external storage, the app-specific
        // DCIM folder replaces it.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Environment.isExternalStorageLegacy()) {
                ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
                File dirCheck=contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                savePath = dirCheck.getAbsolutePath();
            }
        }

        Intent intent = getIntent();
        int NUM = intent.getIntExtra("NUM", 0);
        Logger.debug("NUM>>>>>>>>>>>>" + NUM);

        // NUM above 2 selects the landscape, fullscreen multi-view layout; the window feature is
        // requested before setContentView, as Android requires.
        if (NUM > 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutIds.multiViewLayout);

            glView2 = findViewById(IdRes.glViewSecond);
            glView2.setVisibility(View.VISIBLE);
            glView2.setCanScale(true);

            glView3 = findViewById(IdRes.glViewThird);
            glView3.setVisibility(View.VISIBLE);
            glView3.setCanScale(true);

            glView4 = findViewById(IdRes.glViewFourth);
            glView4.setVisibility(View.VISIBLE);
            glView4.setCanScale(true);
            if (NUM == 1) {
                glView2.setVisibility(View.GONE);
            }


        } else {
            setContentView(LayoutIds.zoomLayout);
        }
        // Looked up again after either layout is set, so glView2 comes from whichever layout is
        // active.
        mainGLView = findViewById(IdRes.glViewMain);
        mainGLView.setVisibility(View.VISIBLE);
        mainGLView.setCanScale(true);
        glView2 = findViewById(IdRes.glViewSecond);
        glView2.setVisibility(View.VISIBLE);
        glView2.setCanScale(true);
        TextView zoomText=findViewById(IdRes.zoomText);
        zoomSeekBar = findViewById(IdRes.zoomSeekBar);
        // Seek bar starts at the shared GLView.zoomScale in tenths.
        zoomSeekBar.setProgress((int) (GLView.zoomScale * 10.0f));
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Logger.debug("id_0604_seekbar onProgressChanged:" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.debug("id_0604_seekbar onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts tenths back to a zoom factor; 0 is rejected and the bar snaps back to
                // the current scale. Otherwise the new scale is stored in the static
                // GLView.zoomScale and the last centre is re-clamped for it, e.g. zoom 3 gives
                // ratio 6, x 106.7 to 533.3 and y 60 to 300.
                float progress = (float) seekBar.getProgress() / 10.0f;
                if (progress <= 0) {
                    seekBar.setProgress((int) (GLView.zoomScale * 10.0f));
                    return;
                }
                GLView.zoomScale = progress;
                touchPointView.setmScale(progress);
                Logger.debug("id_0604_seekbar onStopTrackingTouch:" + seekBar.getProgress());
                zoomText.setText(""+GLView.zoomScale);
                float targetX = lastTargetX;
                float targetY = lastTargetY;// 换算后的移动位置
                float ratio = 2f * GLView.zoomScale;
                float xMin = 640f / ratio, xMax = 640f - 640f / ratio;
                float yMin = 360f / ratio, yMax = 360f - 360f / ratio;
                if (targetX < xMin) targetX = xMin;
                if (targetX > xMax) targetX = xMax;
                if (targetY < yMin) targetY = yMin;
                if (targetY > yMax) targetY = yMax;

                glView2.moveZoomCenter(Activity_CAMPROJECT_LiveLanZoomActivity.this, targetX, targetY);

            }
        });
        zoomText.setText(""+(float) zoomSeekBar.getProgress() / 10.0f);
        previewImage = findViewById(IdRes.previewImage);

        fpsText = findViewById(IdRes.fpsText);
        panelView = findViewById(IdRes.controlPanel);
        mainLayout = findViewById(IdRes.videoLayout);
        overlayLayout = findViewById(IdRes.alarmOverlay);
        Intent intentData = getIntent();
        cameraUid = intentData.getStringExtra("IP1");
        cameraUid2 = intentData.getStringExtra("IP2");
        cameraUid3 = intentData.getStringExtra("IP3");
        cameraUid4 = intentData.getStringExtra("IP4");
        connectType = intentData.getStringExtra("TYPEIN");
        if ("AP".equalsIgnoreCase(connectType)) {
            // Result code 10087 is set for the AP connection type.
            setResult(10087);
        }

        deviceName = intentData.getStringExtra("NAME");
        device = new DeviceInfo(cameraUid, deviceName, "admin", "admin", "admin",false);

        // Preference read here and re-read on every resume.
        soundEnabled = PrefsHelper.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);

        mainGLView.attachDevice(this, deviceName);
        mainGLView.setMyGLViewTouch(new GLView.MyGLViewTouch() {

            @Override
            public void onMove(int type, float x, float y) {
                mainGLView.notifyTouch(Activity_CAMPROJECT_LiveLanZoomActivity.this, deviceName);


                Logger.debug(">>>>>>>>>>>>>>>>>>>>>x:" + x + "    y:" + y+"   GlivewH:"+mainGLView.getHeight()+"  getWidth: "+mainGLView.getWidth());

                // Clamps the touch to the view, then scales pixels to the 640 by 360 space: on a
                // 1080 by 608 view, (540, 304) maps to (320, 180). The height check avoids
                // dividing by zero before layout, and the touch time pauses auto-follow for 5 s.
                if(x>mainGLView.getWidth()) x=mainGLView.getWidth();
                if(y>mainGLView.getHeight()) y=mainGLView.getHeight();
                if(y<0) y=0;
                if(x<0) x=0;
                if(mainGLView.getHeight()!=0){
                    glView2.moveZoomCenter(Activity_CAMPROJECT_LiveLanZoomActivity.this, x * (640f / ((float) mainGLView.getWidth())), y * (360f / ((float)mainGLView.getHeight())));
                    lastTouchTime = System.currentTimeMillis();
                    lastTargetX = x * (640f / ((float) mainGLView.getWidth()));
                    lastTargetY = y * (360f / ((float) mainGLView.getHeight()));
                }

            }

            @Override
            public void onPress(int type) {
                mainGLView.notifyTouch(Activity_CAMPROJECT_LiveLanZoomActivity.this, deviceName);

                Logger.debug(">>>>>>>>>>>>>>>>>>>>>");

            }

        });
        // Each non-null uid gets its own background task that creates, authenticates and connects
        // a session with the current streamMode, then binds that slot's views to the uid.
        if (cameraUid != null) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    sessionMain = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this,cameraUid , Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    sessionMain.setCredentials("admin", "admin");
                    sessionMain.connect(streamMode);
                    mainGLView.setmUid(cameraUid);
                    glView2.setmUid(cameraUid);
                }
            });
        }
        if (cameraUid2 != null) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    sessionSecond = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid2, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    sessionSecond.setCredentials("admin", "admin");
                    sessionSecond.connect(streamMode);
                    glView2.setmUid(cameraUid2);
                }
            });
        }
        if (cameraUid3 != null) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    sessionThird = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid3, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    sessionThird.setCredentials("admin", "admin");
                    sessionThird.connect(streamMode);
                    glView3.setmUid(cameraUid3);
                }
            });
        }
        if (cameraUid4 != null) {
            BackgroundRunner.instance.execute(new Runnable() {
                @Override
                public void run() {
                    sessionFourth = new ActivityListener(Activity_CAMPROJECT_LiveLanZoomActivity.this, cameraUid4, Activity_CAMPROJECT_LiveLanZoomActivity.this);
                    sessionFourth.setCredentials("admin", "admin");
                    sessionFourth.connect(streamMode);
                    glView4.setmUid(cameraUid4);

                }
            });
        }
        // Alarm-area view; its visibility is set again in onResume from the backcarline
        // preference.
        aroundView = (AroundDragView) findViewById(IdRes.aroundDragView);
        if (aroundView != null) {
            aroundView.setShowMode(false);
            aroundView.setVisibility(View.VISIBLE);


        }
        touchPointView = findViewById(IdRes.touchPointView);
        if (touchPointView != null) {
            touchPointView.setVisibility(View.VISIBLE);
            // Same mapping as the main view's onMove, and it also shows the target marker, which
            // auto-follow in renderFrame hides.
            touchPointView.setmAroundDragViewTouch(new TouchPointView.AroundDragViewTouch() {
                @Override
                public void onTouchPoint(float x, float y) {
                    touchPointView.setShowTarget(true);
                    Logger.debug(">>>>>>>>>>>>>>>>>>>>>x:" + x + "    y:" + y+"   GlivewH:"+mainGLView.getHeight()+"  getWidth: "+mainGLView.getWidth());
                    if(x>mainGLView.getWidth()) x=mainGLView.getWidth();
                    if(y>mainGLView.getHeight()) y=mainGLView.getHeight();
                    if(y<0) y=0;
                    if(x<0) x=0;
                    if(mainGLView.getHeight()!=0){
                        glView2.moveZoomCenter(Activity_CAMPROJECT_LiveLanZoomActivity.this, x * (640f / ((float) mainGLView.getWidth())), y * (360f / ((float)mainGLView.getHeight())));
                        lastTouchTime = System.currentTimeMillis();
                        lastTargetX = x * (640f / ((float) mainGLView.getWidth()));
                        lastTargetY = y * (360f / ((float) mainGLView.getHeight()));
                    }



                }
            });
        }

        // All ten tool buttons share onClick.
        findViewById(IdRes.toolButton1).setOnClickListener(this);
        findViewById(IdRes.toolButton2).setOnClickListener(this);
        findViewById(IdRes.toolButton3).setOnClickListener(this);
        findViewById(IdRes.toolButton4).setOnClickListener(this);
        findViewById(IdRes.toolButton5).setOnClickListener(this);
        findViewById(IdRes.toolButton6).setOnClickListener(this);
        findViewById(IdRes.toolButton7).setOnClickListener(this);
        findViewById(IdRes.toolButton8).setOnClickListener(this);
        findViewById(IdRes.toolButton9).setOnClickListener(this);
        findViewById(IdRes.toolButton10).setOnClickListener(this);

        firstButton = findViewById(IdRes.firstButton);
        firstButton.setOnClickListener(this);
        secondButton = findViewById(IdRes.secondButton);
        secondButton.setOnClickListener(this);
        inputEdit = findViewById(IdRes.inputEdit);
        loadingBar = findViewById(IdRes.loadingBar);
        loadingBar.setVisibility(View.VISIBLE);

        ImageView close = findViewById(IdRes.closeButton);

        close.setImageResource(DrawableIds.closeIcon);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ImageView switchImage = findViewById(IdRes.rotateButton);
        switchImage.setImageResource(DrawableIds.rotateIcon);
        switchImage.setVisibility(View.VISIBLE);
        // From landscape it requests portrait and then sensor orientation, so the screen turns
        // upright and then follows the sensor; from portrait it locks landscape.
        switchImage.setOnClickListener(new View.OnClickListener() {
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
        landscapeButton = findViewById(IdRes.landscapeRotateButton);
        if (landscapeButton != null) {
            landscapeButton.setImageResource(DrawableIds.rotateIcon);
            landscapeButton.setVisibility(View.GONE);
            landscapeButton.setOnClickListener(v -> {
                System.gc();
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (!isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            });
        }

    }

    @Override
    protected void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        if (recorder.isRecording()) {
            stopRecording(streamMode, true);
        }
        // 释放所有视频会话资源
        if (sessionMain != null) {
            sessionMain.release();
            sessionMain = null;
        }
        if (sessionSecond != null) {
            sessionSecond.release();
            sessionSecond = null;
        }
        if (sessionThird != null) {
            sessionThird.release();
            sessionThird = null;
        }
        if (sessionFourth != null) {
            sessionFourth.release();
            sessionFourth = null;
        }


        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clearing the frame gate drops incoming frames until a new frameFlags 1 frame after
        // resume.
        super.onPause();
        isForeground = false;
        hasVideoFrame = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        registerCallbacks();
        messageHandler.sendEmptyMessageDelayed(101, 1000);
        soundEnabled = PrefsHelper.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);
        // Default false, which hides the alarm-area view and clears its back-car mode.
        boolean backcarline = PrefsHelper.getInstance(this).getBoolean(deviceName + "backcarline", false);
        if (backcarline) {
            if (aroundView != null) {
                aroundView.setVisibility(View.VISIBLE);
                aroundView.setBackCar(true);
            }
        } else {
            if (aroundView != null)
                aroundView.setVisibility(View.GONE);
            if (aroundView != null) {
                aroundView.setBackCar(false);
            }
        }
        DeviceCallbackHub.getInstance().setListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo( DeviceInfo dev) {
                // device.mdtParam is updated only while the alarm-area view exists, and a null
                // parameter is not drawn.
                if (aroundView != null) {
                    device.mdtParam = dev.mdtParam;
                    if(dev.mdtParam != null){
                        aroundView.setAlarmArea(dev.mdtParam);
                    }
                }
            }
        });


        modeText = (TextView) findViewById(IdRes.streamModeText);
        if (modeText != null) {
            modeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching stream mode is refused while recording; otherwise it flips 1 and
                    // 0, updates the label and asks sessionMain for the new stream.
                    if (recorder.isRecording()) {
                        ToastUtil.show(Activity_CAMPROJECT_LiveLanZoomActivity.this, getString(StringIds.recordingBusy) + " ");
                        return;
                    }
                    if (streamMode == 1) {
                        streamMode = 0;
                        modeText.setText("" + getString(StringIds.streamModeZeroLabel));
                    } else {
                        streamMode = 1;
                        modeText.setText("" + getString(StringIds.streamModeOneLabel));
                    }
                    if (sessionMain != null) {
                        sessionMain.requestStream(streamMode);
                    }

                }
            });
        }
        // 未收到视频帧时每 3 秒重新请求一次
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every run first clears all pending messages and runnables on messageHandler,
                // including a pending 101 or 106, then repeats every 3 s until a video frame has
                // arrived.
                messageHandler.removeCallbacksAndMessages(null);
                if (!hasVideoFrame) {
                    if (sessionMain != null) {
                        sessionMain.requestStream(streamMode);
                    }
                    messageHandler.postDelayed(this,3000);
                    Logger.debug("请求网络数据！！>>>>>>>>>>>>>>>>>>");
                }else {
                    messageHandler.removeCallbacksAndMessages(null);
                }
            }
        },3000);



    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        messageHandler.removeCallbacksAndMessages(null);
        hasVideoFrame = false;
        DeviceCommander.getInstance().stopAll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateLayoutParams();

    }

    /**
     * Creates savePath if it is missing, then starts recording on the main GL view at VRConfig's
     * size and the last frame rate, 15 when none was seen. The file is named
     * savePath/<recordFilePrefix>_<currentTimeMillis>.mp4. A negative return is only logged.
     */
    public void startRecording(int mode, boolean force) {

        File f = new File(savePath);
        String path = savePath;

        if (recorder != null) {
            if (!recorder.isRecording()) {
                File f2 = new File(path);
                if (!f2.exists()) f2.mkdirs();
                Logger.verbose("Thread", "=== recodeHelper StartRecode;===" + path);
                if (!recorder.isRecording()) {
                    VideoInfo videoInfo = new VideoInfo();
                    if (frameRate == 0)
                        frameRate = 15;
                    videoInfo.videoWidth = VRConfig.videoWidth;
                    videoInfo.videoHeight = VRConfig.videoHeight;
                    videoInfo.fps = frameRate;

                    // 調用設置開啟錄像
                    int ret = mainGLView.startRecord(f.getAbsolutePath() + "/" + this.getString(StringIds.recordFilePrefix) + "_" + System.currentTimeMillis() + ".mp4", videoInfo, recorder);
                    if (ret < 0) {
                        Logger.info("SDK", path + " 开启录像失败：" + ret);
                    }
                    Logger.info("SDK", path + " 开启录像>>>>>>>>>：" + ret);
                }
            }

        }
        // Clearing the gate means recording and drawing start only from the next frameFlags 1
        // frame.
        hasVideoFrame = false;
    }

    public void stopRecording(int mode, boolean force) {
        // Clears the frame gate before stopping, then releases the recorder after stopRecord.
        hasVideoFrame = false;
        recorder.stopRecord(this);
        recorder.release();

    }
}
