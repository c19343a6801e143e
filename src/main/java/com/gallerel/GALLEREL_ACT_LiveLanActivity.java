/*
 * Shows live video from up to four device streams whose ids arrive as the intent extras IP1 to
 * IP4, and lets the user take photos, record video and switch stream quality from the main view.
 * onCreate opens one WanStreamClient per non-null id on TaskExecutor. Frames that reach
 * onDataReceived wait for a key frame, go to the recorder while it runs, and then pass to
 * handleVideoFrame, which decodes them into mainGLView and updates the alarm overlay and beep.
 * onStreamFailed rebuilds the session for the failed id, and onResume registers the device
 * callbacks and starts the stream re-request loop. uiHandler carries callback results onto the
 * main thread as message codes.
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
import android.graphics.Bitmap;
import android.media.AudioManager;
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
import android.widget.TextView;

import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.DeviceInfoHub;
import app.camera.callback.FrameCallbackHub;

import app.device.callback.CameraEventListener;
import app.device.callback.DeviceInfoListener;
import app.device.callback.VideoFrameListener;

import app.device.control.PlaybackManager;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.util.LogHelper;
import com.sylato.homecloud.util.PreferenceUtil;
import com.sylato.homecloud.util.SavePhoto;
import com.sylato.homecloud.util.ToastUtils;
import com.sylato.vr.GLView;
import com.sylato.vr.VRConfig;
import com.sylato.widget.AroundDragView;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringArrayIds;
import res.StringIds;

import logging.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import app.media.recording.VideoRecorder;

public class GALLEREL_ACT_LiveLanActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener, StreamListener {
    String uid1;
    String uid2;
    String uid3;
    String uid4;
    String connectType;
    String deviceName;
    /**
     * Stamped by the FrameCallbackHub listener on every frame it delivers.
     */
    long lastFrameTime = System.currentTimeMillis();
    private Button secondButton;
    private Button firstButton;
    private EditText inputText;
    private int errorCount = 0;
    private int reconnectCount = 0;
    /**
     * Created lazily by beepTone on the notification stream at volume 100, then reused for every
     * later tone.
     */
    public ToneGenerator toneGenerator;
    private GLView mainGLView, subGLView1, subGLView2, subGLView3;
    /**
     * True only between onStart and onStop; while it is false, handleVideoFrame still decodes but
     * skips the loading bar, beep and overlay updates.
     */
    boolean isStarted = false;
    private boolean hasStartedSession = false;
    private boolean isSessionReady = false;
    int retryIndex = 0;
    int beepCount = 1;
    /**
     * Time of the last tone played; beepTone compares against it to allow at most one tone every
     * 1500 ms.
     */
    long lastBeepTime = 0;
    long lastRetryTime = 0;
    ImageView landscapeRotateButton;
    RelativeLayout overlayLayout;
    /**
     * Set only by onConfigurationChanged; it decides the 16:9 sizing in updateLayoutSize and which
     * way the rotation buttons turn the screen.
     */
    private boolean isLandscape = false;
    /**
     * Target folder for photos and recordings, chosen in onCreate from the storage mode of the
     * running platform.
     */
    String savePhotoDir;
    /**
     * Built in onCreate from uid1 and the NAME extra; its mXm_mdt_param_type is filled by
     * DeviceInfoHub and drawn by aroundDragView.
     */
    DeviceInfo device;
    /**
     * Shared by onDataReceived and the FrameCallbackHub listener, which both write frames to it
     * while isRecording() is true, and by startRecording and stopRecording.
     */
    VideoRecorder recorder = new VideoRecorder();
    /**
     * Gate for incoming frames: onDataReceived drops everything until a frame with frameFlag 1
     * sets it. onStop, startRecording and stopRecording clear it, so each of them makes the stream
     * wait for the next key frame again.
     */
    boolean gotKeyFrame = false;
    /**
     * Time of the last FPS refresh; it starts at 0, so the very first frame triggers a refresh at
     * once.
     */
    long lastActivityTime = 0;
    /**
     * False until the first decoded frame hides the loading bar; onStreamFailed clears it so the
     * bar comes back until the rebuilt stream delivers a frame.
     */
    boolean firstFrameShown = false;
    /**
     * Frames received since the last FPS refresh; the UI runnable in onDataReceived shows it and
     * resets it to 0.
     */
    int frameCount = 0;
    int beepThreshold = 0;
    int errorLimit = 6;
    /**
     * Read from preferences under deviceName + "soundswitch_change_ll" (default true) in onCreate
     * and again in each onResume, so a change made in settings applies on return.
     */
    boolean soundEnabled;
    /**
     * Last endFlag applied to the overlay; handleVideoFrame posts UI work only when a frame's
     * endFlag differs from it.
     */
    int alarmMode = 0;
    /**
     * Floor for the rate handed to the decoder. It starts at 15 and, after each FPS refresh,
     * becomes the larger of the frame's reported rate and the counted frames, so 25 frames counted
     * with a reported rate of 15 gives 25.
     */
    int maxBitRate = 15;
    /**
     * Quality requested from every session: 1 at start. The HD/SD switch in onResume flips it
     * between 1 and 0, and it is passed to startStreamMode, queueStreamCommand and the recording
     * calls.
     */
    private int streamMode = 1;
    LinkedList pendingList = new LinkedList();
    /**
     * One session per id field: session1 serves uid1 and mainGLView, and sessions 2 to 4 serve
     * uid2 to uid4 with the three sub views. They are assigned on TaskExecutor threads and
     * released in onDestroy or when onStreamFailed rebuilds them.
     */
    WanStreamClient session1, session2;
    // 四路视频：1 是主路，2、3、4 是子路
    WanStreamClient session3, session4;
    ProgressBar loadingBar;
    TextView fpsText, switchTextView;
    ImageView stateIcon;
    RelativeLayout playerLayout;
    AroundDragView aroundDragView;
    /**
     * Frame rate of the last frame written while recording; startRecording uses it as the file's
     * fps and falls back to 15 when it is still 0.
     */
    private int frameRate;
    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so its messages and posted runnables run there. Codes with no case in the switch
     * below are received and ignored.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 视图状态
                case 105:
                    // arg1 is the flip state copied from onFlipMode: 0 clears isReady, 1 to 3 set
                    // it, and any other value leaves it as it was.
                    switch (msg.arg1) {
                        case 0:
                            isReady = false;
                            break;
                        case 1:
                            isReady = true;
                            break;
                        case 2:
                            isReady = true;
                            break;
                        case 3:
                            isReady = true;
                            break;
                    }
                    break;
                // 照片保存成功
                case 198:
                    // Both photo results wait one second and then send 1234, which hides the
                    // loading bar shown by the capture click.
                    Logger.info("SDK", "保成功  SAVE PHOTO SCUESS");
                    uiHandler.sendEmptyMessageDelayed(1234, 1000);
                    break;
                // 照片保存失败
                case 199:
                    Logger.info("SDK", "保失败 SAVE PHOTO FAILED");
                    uiHandler.sendEmptyMessageDelayed(1234, 1000);
                    break;
                // 隐藏加载进度
                case 1234:
                    Logger.info("SDK", "保成功  SAVE PHOTO SCUESS");
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    break;
                // 刷新停车线区域
                case 106:
                    // Code 106 also arrives from updateLayoutSize one second after a resize and
                    // from onBrightnessContrast, whose arg1 and arg2 are not read here. Each
                    // arrival just pushes the device's stored region data into the view and
                    // redraws it.
                    if (aroundDragView != null) {
                        if (device.mXm_mdt_param_type != null) {
                            aroundDragView.updateData(device.mXm_mdt_param_type);
                        }
                        if (aroundDragView != null) {
                            aroundDragView.invalidate();
                        }
                        Logger.info("SDK", "mAroundDragView getWidth" + aroundDragView.getWidth());
                    }
                    break;
                // 获取设备高级信息并同步手机时间
                case 101: {
                    // Code 101 is sent one second after each onResume and from onIpInfo when the
                    // device reports no connection. It asks for the device's advanced info for
                    // uid1 and pushes the phone's time using the localized strings.
                    ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(uid1);
                    String[] stringArray = getResources().getStringArray(StringArrayIds.sync_time_strings);
                    ChannelManagement.getInstance().setSynPhoneTime(device.UID, GALLEREL_ACT_LiveLanActivity.this, stringArray);
                    break;
                }
                // 获取 ROI 移动侦测参数
                case 103:
                    // Sent from onMotionDetection, so each motion-detection report is followed by
                    // a request for the ROI parameters.
                    ChannelManagement.getInstance().getROI_Mdt_parm(device.UID);
                    break;
            }

        }

    };
    /**
     * Last flip state reported by onFlipMode, written straight from the callback thread; the HD/SD
     * switch click reads it to choose the next video mode.
     */
    int viewState = 0;
    boolean isReady = true;

    /**
     * Decodes one frame into mainGLView and, while the activity is started, updates the loading
     * bar, alarm beep and alarm overlay from the frame's endFlag. The decoder gets the larger of
     * maxBitRate and the frame's own rate: with maxBitRate 15 and a header rate of 20 it gets 20.
     * Every frame lands in mainGLView whatever uid it carries, and the payload reference is
     * dropped afterwards, so callers must use it before calling here.
     */
    private void handleVideoFrame(String uid, PacketHeader header) {
        long l = System.currentTimeMillis();
        int currentMaxRate = Math.max(maxBitRate, header.frameRate);
        int showbitRate = currentMaxRate;
        byte cendFlag = header.endFlag;
        if(header.frameFlag==1)
            Logger.debug("currentMaxRate:"+maxBitRate+"   mTCPsLanTcpResponseMsgHead.cframeRate:"+ header.frameRate+"   mTCPsLanTcpResponseMsgHead.pointx:"+header.extraHigh+"     showbitRate:"+showbitRate+ " cendFlag:"+cendFlag);
        if (mainGLView != null) {
            mainGLView.decoderVideoDataOpenGL(this, uid, header.payload, header.frameFlag, header.dataLength, showbitRate, 0, null, mainGLView);
        }
        // payload is cleared once it has been handed to the decoder, so the header no longer
        // holds the frame buffer.
        header.payload = null;
        // Everything past this point needs the activity to be started; decoding above has already
        // happened either way.
        Logger.debug("mTCPsLanTcpResponseMsgHead    showbitRate:" + showbitRate + " cendFlag:" + cendFlag);

        if (!isStarted) return;
        // firstFrameShown is set only inside the posted runnable, so frames that arrive before it
        // runs each post another hide of the loading bar.
        if (!firstFrameShown) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                    firstFrameShown = true;
                }
            });
        }
        // endFlag 5 with sound enabled plays the beep on a TaskExecutor thread, keeping
        // ToneGenerator work off the decode path; beepTone's 1500 ms throttle limits how often the
        // tone actually sounds.
        if (cendFlag == 5  && soundEnabled) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    beepTone(1);
                }
            });
        }

        // The overlay changes only on a transition of endFlag. 5 turns it red and shows it, 0
        // turns it green and hides it, and any other value leaves the overlay as it is but is
        // still recorded and passed to aroundDragView. All of this, including the update of
        // alarmMode, happens only when overlayLayout exists.
        if (alarmMode != cendFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (overlayLayout != null) {
                        switch (cendFlag)
                        {
                            case 5:
                                overlayLayout.setBackgroundResource(DrawableRes.alarm_rectangle_background_red);
                                overlayLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (cendFlag == 0 ) {
                            overlayLayout.setBackgroundResource(DrawableRes.alarm_rectangle_background_green);
                            overlayLayout.setVisibility(View.GONE);
                        }
                        alarmMode = cendFlag;
                        firstFrameShown = true;
                        if (aroundDragView != null) {
                            aroundDragView.setAlarmMode(cendFlag);
                            aroundDragView.invalidate();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sizes playerLayout to 16:9 using 0.5625 as height over width. In portrait on a 1080-wide
     * screen the height becomes (int)(1080 * 0.5625) = 607 at full width; in landscape on a
     * 1080-high screen the width becomes (int)(1080 / 0.5625) = 1920 at full height. The 106
     * message one second later redraws aroundDragView after the new size has taken effect.
     */
    private void updateLayoutSize() {
        int newWidth = getWindowManager().getDefaultDisplay().getWidth();
        int newHeight = getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (newWidth * 0.5625f));
        RelativeLayout.LayoutParams params;
        if (isLandscape) {
            params = new RelativeLayout.LayoutParams(
                    (int) ((float) newHeight / 0.5625f),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (newWidth * 0.5625f));
        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (playerLayout != null)
            playerLayout.setLayoutParams(params);
        Logger.debug("mDevice.mXm_mdt_param_type:" + device.mXm_mdt_param_type);
        uiHandler.sendEmptyMessageDelayed(106, 1000);
    }


    /**
     * Saves the last bitmap shown by mainGLView as a JPEG named with the current milliseconds
     * inside savePhotoDir. The bitmap is locked while SavePhoto is set up so other code
     * synchronizing on the same bitmap waits. It returns 0 once the save has been started and -1
     * when the view has no last bitmap.
     */
    private int savePhoto() {
        Bitmap rcdBitmap = mainGLView.getLastPlayingView();
        if (rcdBitmap != null) {
            synchronized (rcdBitmap) {
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                SavePhoto savePhoto = new SavePhoto(rcdBitmap, this, uiHandler);
                File file = new File(savePhotoDir);
                savePhoto.savePhotoToPath(savePhotoDir, file.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".jpg");
                System.gc();
                return 0;
            }
        }
        return -1;
    }


    /**
     * Starts or stops recording according to the recorder's current state, using the current
     * streamMode.
     */
    private void toggleRecording() {
        if (!recorder.isRecording()) {
            startRecording(streamMode, true);
        } else {
            stopRecording(streamMode, true);
        }
    }

    /**
     * Sends the mode to device.UID, which is uid1; the HD/SD switch click uses 0 and 2.
     */
    private void setVideoMode(int state) {
        ChannelManagement.getInstance().SetVideoModeParam(device.UID, state);
    }

    /**
     * Called on every onResume. It sets session1's stream listener only if session1 already exists
     * at that moment, and sets the hub listeners that turn device callbacks into uiHandler
     * messages.
     */
    private void registerCallbacks() {
        if (session1 != null) {
            session1.setStreamListener(this);
        }
        // Marks key frames, writes frames to the recorder while it runs, and stamps lastFrameTime
        // for each frame this hub delivers.
        FrameCallbackHub.getInstance().setListener(new VideoFrameListener() {
            @Override
            public void onVideoFrame(String uid, byte[] frameData, int frameType, int frameSize, int videoWidth, int videoHeight, AVFrame avFrame) {
                if (frameType == 1) {
                    gotKeyFrame = true;
                }
                if (recorder.isRecording()) {
                    recorder.writeFrame(avFrame);
                }
                lastFrameTime = System.currentTimeMillis();
            }
        });

        AdvancedInfoHub.getInstance().setListener(new CameraEventListener() {
            @Override
            public void onOperatingResult(String uid, int operationIndex, boolean isSucceed) {
                if (isSucceed) {
                    uiHandler.sendEmptyMessage(98);
                } else {
                    uiHandler.sendEmptyMessage(99);
                }
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  operatingResult:" + operationIndex
                        + "  isSucceed：" + isSucceed);
            }

            @Override
            public void onIpInfo(String deviceUid, boolean isConnected, String ip) {
                if (isConnected) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = ip;
                    uiHandler.sendMessage(msg);
                } else {
                    uiHandler.sendEmptyMessage(101);
                }
            }

            @Override
            public void onFlipMode(String uid, int viewState) {
                Message msg = new Message();
                msg.what = 105;
                msg.arg1 = viewState;
                GALLEREL_ACT_LiveLanActivity.this.viewState = viewState;
                uiHandler.sendMessage(msg);
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  state:" + viewState
                        + "  viewState:" + GALLEREL_ACT_LiveLanActivity.this.viewState);
            }

            @Override
            public void onRecordConfig(String uid, byte[] data, int dataSize) {
                int count = data.length;
            }

            @Override
            public void onSdCardInfo(String uid, int availableMB, int totalMB) {
                Message msg = new Message();
                msg.what = 107;
                msg.arg1 = availableMB;
                msg.arg2 = totalMB;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onTimeZone(String uid, int timeZone) {
                Message msg = new Message();
                msg.what = 108;
                msg.arg1 = timeZone;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onEnvMode(String uid, int environmentMode) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  envMode:" + environmentMode);
            }

            @Override
            public void onIrCutMode(String uid, int irCutMode) {
                LogHelper.d(" DeviceAdvancedInfoImplement  iRCutMode:" + irCutMode);
            }

            @Override
            public void onMotionDetection(String uid, boolean isSupport, int validity, int sensitivity) {
                uiHandler.sendEmptyMessage(103);
            }

            @Override
            public void onCommandResponse(String uid, int type, byte[] data) {

            }

            @Override
            public void onDeviceName(String uid, String deviceName) {
                Message msg = new Message();
                msg.what = 111;
                msg.obj = deviceName;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onRecordMode(String uid, int recordMode) {
                Message msg = new Message();
                msg.what = 104;
                msg.arg1 = recordMode;
                uiHandler.sendMessage(msg);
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
                uiHandler.sendEmptyMessage(102);
            }

            @Override
            public void onIrLedMode(String uid, int irLedMode) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  iRLedMode:" + irLedMode);
            }

            @Override
            public void onWifiList(String uid, List wifiInfoList) {
                uiHandler.sendEmptyMessage(109);
            }

            @Override
            public void onBrightnessContrast(String uid, int brightness, int contrast) {
                Message msg = new Message();
                msg.what = 106;
                msg.arg1 = brightness;
                msg.arg2 = contrast;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onDstEnable(String uid, int dstEnable) {
                LogHelper.d("DeviceAdvancedInfoImplement", " DeviceAdvancedInfoImplement  dSTEnable:" + dstEnable);
            }

            @Override
            public void onOsdEnable(String uid, int osdEnable) {
                LogHelper.d(" DeviceAdvancedInfoImplement  osdEnable:" + osdEnable);
            }

            @Override
            public void onWifiStatus(String uid, String ssid, int state, int signal) {
                Message message = new Message();
                message.what = 110;
                message.arg1 = state;
                message.obj = ssid;
                uiHandler.sendMessage(message);
            }
        });
    }


    /**
     * Synchronized because handleVideoFrame calls it from TaskExecutor threads. beepCount grows on
     * every call, but a tone sounds only if more than 1500 ms have passed since lastBeepTime; with
     * alarm frames every 66 ms that is at most one tone per 1.5 s. With n equal to 1 it plays tone
     * 11 for 90 ms.
     */
    private synchronized void beepTone(int n) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        }
        beepCount++;
        if (System.currentTimeMillis() - lastBeepTime > 1500) {
            if (n == 1) toneGenerator.startTone(11, 90);
            else {
                for (int i = 0; i < n * 2; i++) {
                }
            }
            lastBeepTime = System.currentTimeMillis();
        }

    }

    /**
     * Once the activity is destroyed, every session is released and cleared instead of rebuilt.
     * Otherwise each id field equal to the failed uid, compared ignoring case, has its session
     * rebuilt on TaskExecutor. A field that is null never matches because equalsIgnoreCase(null)
     * returns false.
     */
    @Override
    public void onStreamFailed(String uid) {
        Logger.debug("      mWanStreamHelper  socketFailed: " + uid);
        if (this.isDestroyed()) {
            if (session1 != null) {
                session1.release();
                session1 = null;
            }
            if (session2 != null) {
                session2.release();
                session2 = null;
            }
            if (session3 != null) {
                session3.release();
                session3 = null;
            }
            if (session4 != null) {
                session4.release();
                session4 = null;
            }
            Logger.debug("this.isDestroyed():" + this.isDestroyed());
            return;
        }
        if (uid.equalsIgnoreCase(uid1)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session1 != null) {
                        // the released session stays in place until replaced: the 3 s stream
                        // re-request of onResume reads it on the UI thread
                        session1.release();
                        SystemClock.sleep(300);
                    }
                    // The rebuild order is release, wait 300 ms, create, set the listener, log in,
                    // request streamMode, then bind the view to the uid; the other three branches
                    // follow the same order.
                    session1 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid1, GALLEREL_ACT_LiveLanActivity.this);
                    if (session1 != null) {
                        session1.setStreamListener(GALLEREL_ACT_LiveLanActivity.this);
                        session1.startWork("admin", "admin");
                        session1.startStreamMode(streamMode);
                    }
                    mainGLView.setmUid(uid1);
                }
            });
        }

        if (uid.equalsIgnoreCase(uid2)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session2 != null) {
                        session2.release();
                        session2 = null;
                        SystemClock.sleep(300);
                    }
                    session2 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid2, GALLEREL_ACT_LiveLanActivity.this);
                    if (session2 != null) {
                        session2.setStreamListener(GALLEREL_ACT_LiveLanActivity.this);
                        session2.startWork("admin", "admin");
                        session2.startStreamMode(streamMode);
                    }
                    subGLView1.setmUid(uid2);
                }
            });
        }
        if (uid.equalsIgnoreCase(uid3)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session3 != null) {
                        session3.release();
                        session3 = null;
                        SystemClock.sleep(300);
                    }
                    session3 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid3, GALLEREL_ACT_LiveLanActivity.this);
                    if (session3 != null) {
                        session3.setStreamListener(GALLEREL_ACT_LiveLanActivity.this);
                        session3.startWork("admin", "admin");
                        session3.startStreamMode(streamMode);
                    }
                    subGLView2.setmUid(uid3);
                }
            });
        }
        if (uid.equalsIgnoreCase(uid4)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session4 != null) {
                        session4.release();
                        session4 = null;
                        SystemClock.sleep(300);
                    }
                    session4 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid4, GALLEREL_ACT_LiveLanActivity.this);
                    if (session4 != null) {
                        session4.setStreamListener(GALLEREL_ACT_LiveLanActivity.this);
                        session4.startWork("admin", "admin");
                        session4.startStreamMode(streamMode);
                    }
                    subGLView3.setmUid(uid4);
                }
            });
        }
        // Clearing firstFrameShown and showing the bar makes the next decoded frame from the
        // rebuilt stream hide it again.
        firstFrameShown = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Called for each received frame. Recording must come before handleVideoFrame, because that
     * method clears result.payload, which the AVFrame wraps.
     */
    @Override
    public void onDataReceived(String UID, PacketHeader result) {
        if (result.frameFlag == 1) {
            gotKeyFrame = true;
        }
        // Frames are dropped until a frame with frameFlag 1 has been seen, so decoding and
        // recording always start on a key frame. Clearing payload releases the buffer early.
        if (!gotKeyFrame) {
            result.payload = null;
            return;
        }
        if (recorder.isRecording()) {
            AVFrame avFrame = new AVFrame(result.payload, result.dataLength);
            avFrame.setbFramesradio(result.frameRate);
            avFrame.setFlags(result.frameFlag);
            // Kept so that a recording started later uses the rate of the live stream.
            frameRate = result.frameRate;
            Logger.debug("recodeHelper.saveAvFram  mTCPsLanTcpResponseMsgHead.cframeRate:" + result.frameRate);
            recorder.writeFrame(avFrame);
        }
        handleVideoFrame(UID, result);
        frameCount++;
        // Once more than 1000 ms have passed since the last refresh, the UI thread shows the count
        // and folds it into maxBitRate. On the very first frame lastActivityTime is 0, so the
        // display shows "1  FPS" and maxBitRate becomes max(rate, 1). lastActivityTime is updated
        // inside the runnable, so frames that arrive before it runs can post extra refreshes.
        byte rate = result.frameRate;
        if (System.currentTimeMillis() - lastActivityTime > 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fpsText != null) {
                        fpsText.setText(frameCount + "  FPS");
                    }
                    maxBitRate = Math.max(rate, frameCount);
                    lastActivityTime = System.currentTimeMillis();
                    frameCount = 0;
                }
            });
        }
    }


    /**
     * Click dispatch by view id for both the single and the multi-view layouts' buttons.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.act__live__back || id == IdRes.main__back_btn) {
           finish();
        } else if (id == IdRes.act__live__hd_sd_switch) {
            // viewState 2 switches the device to mode 0, and any other state switches it to 2. The
            // 200 ms pause blocks the UI thread before the advanced info is read back, which
            // refreshes viewState through onFlipMode.
            if (viewState == 2) {
                if (session1 != null) {
                    setVideoMode(0);
                }
            } else if (session1 != null) {
                setVideoMode(2);
            }
            SystemClock.sleep(200);
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(uid1);
        } else if (id == IdRes.act__live__capture || id == IdRes.main__capture_btn) {
            loadingBar.setVisibility(View.VISIBLE);
            int ret = savePhoto();
        } else if (id == IdRes.act__live__setting) {
            // The settings screen receives the live session1 and device through its static fields
            // instead of the intent, so it controls the same connection as this screen.
            Intent intent = new Intent();
            intent.setClass(this, GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.class);
            intent.putExtra("cameraUid", uid1);
            intent.putExtra("nameDevice", deviceName);
            GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.sharedController =session1;
            GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.currentDevice=device;
            startActivity(intent);
        } else if (id == IdRes.act__live__record || id == IdRes.main__record_btn) {
            // The record icon is set after toggling, so it shows the recorder's new state: red
            // while recording.
            toggleRecording();
            ImageView recordBtn = (ImageView) findViewById(IdRes.act__live__record);
            if (!recorder.isRecording()) {
                recordBtn.setImageResource(DrawableRes.act_live_record);
            } else {
                recordBtn.setImageResource(DrawableRes.act_live_record_red);
            }
        } else if (id == IdRes.act__live__album || id == IdRes.main__album_btn) {
            startActivity(new Intent(this, GALLEREL_ACT_PhotoForSingleDeviceActivity.class));
        }
    }

    View controlBar;

    /**
     * Landscape shows the rotate button and the alarm overlay and hides the control bar and
     * separator; portrait does the reverse. Both cases then resize the player to 16:9 for the new
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controlBar = findViewById(IdRes.act__live__control_bar);
        View separator = findViewById(IdRes.act__live__separator);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            if (landscapeRotateButton != null) {
                landscapeRotateButton.setVisibility(View.VISIBLE);
            }
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
            if (controlBar != null)
                controlBar.setVisibility(View.GONE);
            if (separator != null) {
                separator.setVisibility(View.GONE);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            if (landscapeRotateButton != null) {
                landscapeRotateButton.setVisibility(View.GONE);
            }
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
            }
            if (separator != null) {
                separator.setVisibility(View.VISIBLE);
            }
            if (controlBar != null)
                controlBar.setVisibility(View.VISIBLE);
        }

        updateLayoutSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Legacy storage keeps the public savephoto folder; on Android 10 and later with scoped
        // storage the folder becomes the app's own DCIM directory.
        savePhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            savePhotoDir = new ContextWrapper(getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        int num = getIntent().getIntExtra("NUM", 0);
        Logger.debug("NUM>>>>>>>>>>>>" + num);
        // More than two streams selects the full-screen landscape layout that holds the three sub
        // views; the window feature must be requested before setContentView. In the other layout
        // the sub views are never looked up and stay null.
        if (num > 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutRes.activity_multiple_camera_view_full);
            subGLView1 = (GLView) findViewById(IdRes.RelativeLayout01);
            subGLView1.setVisibility(View.VISIBLE);
            subGLView1.setCanScale(true);
            subGLView2 = (GLView) findViewById(IdRes.RelativeLayout02);
            subGLView2.setVisibility(View.VISIBLE);
            subGLView2.setCanScale(true);
            subGLView3 = (GLView) findViewById(IdRes.RelativeLayout03);
            subGLView3.setVisibility(View.VISIBLE);
            subGLView3.setCanScale(true);
            if (num == 1) {
                subGLView1.setVisibility(View.GONE);
            }
        } else {
            setContentView(LayoutRes.activity__live);
        }
        mainGLView = (GLView) findViewById(IdRes.RelativeLayout00);
        mainGLView.setVisibility(View.VISIBLE);
        mainGLView.setCanScale(true);
        TextView infoText = (TextView) findViewById(IdRes.main__info_text);
        stateIcon = (ImageView) findViewById(IdRes.state_icon);
        fpsText = (TextView) findViewById(IdRes.main__fps);
        playerLayout = (RelativeLayout) findViewById(IdRes.main__player_container);
        overlayLayout = (RelativeLayout) findViewById(IdRes.main__alarm_overlay);
        controlBar = findViewById(IdRes.act__live__control_bar);
        uid1 = getIntent().getStringExtra("IP1");
        uid2 = getIntent().getStringExtra("IP2");
        uid3 = getIntent().getStringExtra("IP3");
        uid4 = getIntent().getStringExtra("IP4");
        connectType = getIntent().getStringExtra("TYPEIN");
        // Result 10087 is reported only for the "AP" type.
        if ("AP".equalsIgnoreCase(connectType))
            setResult(10087);
        // The extras give the stream ids (IP1 to IP4), the connection type (TYPEIN) and the device
        // name (NAME), which also prefixes the preference keys.
        deviceName = getIntent().getStringExtra("NAME");
        device = new DeviceInfo(uid1, deviceName, "admin", "admin", "admin", false);
        soundEnabled = PreferenceUtil.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);
        // Restores the saved view for this device name; single and double taps save the current
        // view back under the same name.
        mainGLView.setDefaultView(this, deviceName);
        mainGLView.setMyGLViewTouch(new GLView.GLViewTouch() {
            @Override
            public void ubiaGLViewClick(int pointerCount, float x, float y) {
               mainGLView.saveDefaultView(GALLEREL_ACT_LiveLanActivity.this, deviceName);

            }

            @Override
            public void ubiaGLViewDoubleClick(int pointerCount) {
                mainGLView.saveDefaultView(GALLEREL_ACT_LiveLanActivity.this, deviceName);
                Logger.debug(">>>>>>>>>>>>>>>>>>>>>");
            }

            @Override
            public void ubiaGLViewMove(int pointerCount, float x, float y) {
                Logger.debug(">>>>>>>>>>>>>>>>>>>>>x:" + x + "    y:" + y + "   GlivewH:" + mainGLView.getHeight() + "  getWidth: " + mainGLView.getWidth());
            }
        });

        // Each non-null id gets its session created, logged in and set to the current streamMode
        // on a TaskExecutor thread, and only then is its view bound to the id. The session fields
        // are therefore assigned off the UI thread and can still be null when onResume runs.
        if (uid1 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session1 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid1, GALLEREL_ACT_LiveLanActivity.this);
                    session1.startWork("admin", "admin");
                    session1.startStreamMode(streamMode);
                    mainGLView.setmUid(uid1);
                }
            });
        }


        if (uid2 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session2 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid2, GALLEREL_ACT_LiveLanActivity.this);
                    session2.startWork("admin", "admin");
                    session2.startStreamMode(streamMode);
                    subGLView1.setmUid(uid2);
                }
            });
        }
        if (uid3 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session3 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid3, GALLEREL_ACT_LiveLanActivity.this);
                    session3.startWork("admin", "admin");
                    session3.startStreamMode(streamMode);
                    subGLView2.setmUid(uid3);
                }
            });
        }
        if (uid4 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session4 = new WanStreamClient(GALLEREL_ACT_LiveLanActivity.this, uid4, GALLEREL_ACT_LiveLanActivity.this);
                    session4.startWork("admin", "admin");
                    session4.startStreamMode(streamMode);
                    subGLView3.setmUid(uid4);
                }
            });
        }
        aroundDragView = findViewById(IdRes.main__around_view);
        if (aroundDragView != null) {
            aroundDragView.setShowMode(false);
            aroundDragView.setVisibility(View.VISIBLE);

        }
        findViewById(IdRes.main__back_btn).setOnClickListener(this);
        findViewById(IdRes.main__album_btn).setOnClickListener(this);
        findViewById(IdRes.main__capture_btn).setOnClickListener(this);
        findViewById(IdRes.main__record_btn).setOnClickListener(this);
        findViewById(IdRes.main__ri_btn).setOnClickListener(this);
        findViewById(IdRes.main__le_btn).setOnClickListener(this);
        findViewById(IdRes.main__up_btn).setOnClickListener(this);
        findViewById(IdRes.main__dw_btn).setOnClickListener(this);
        findViewById(IdRes.main__turn_btn).setOnClickListener(this);
        findViewById(IdRes.main__multi_btn).setOnClickListener(this);

        firstButton = (Button) findViewById(IdRes.button);
        firstButton.setOnClickListener(this);
        secondButton = (Button) findViewById(IdRes.main__fun_btn);
        secondButton.setOnClickListener(this);
        inputText = (EditText) findViewById(IdRes.inputtext);

        // The loading bar stays visible until handleVideoFrame hides it on the first frame, or
        // until a photo save finishes.
        loadingBar = findViewById(IdRes.loadingProgressBar);
        loadingBar.setVisibility(View.VISIBLE);
        ImageView backBtn = findViewById(IdRes.activity__file_swipe_music__bar__back);
        backBtn.setImageResource(DrawableRes.back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In landscape, requesting portrait and then sensor first turns the screen upright and
        // then lets the sensor choose again; in portrait it forces landscape.
        // landscapeRotateButton below does the same from the landscape layout.
        ImageView rotationButton = findViewById(IdRes.act__fullscreen_button);
        rotationButton.setImageResource(DrawableRes.act_full_screen);
        rotationButton.setVisibility(View.VISIBLE);
        rotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                if (isLandscape) {
                    GALLEREL_ACT_LiveLanActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    GALLEREL_ACT_LiveLanActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    if (!isLandscape) {
                        GALLEREL_ACT_LiveLanActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        });
        landscapeRotateButton = findViewById(IdRes.landscape_rotation_button);
        if (landscapeRotateButton != null) {
            landscapeRotateButton.setImageResource(DrawableRes.act_full_screen);
            landscapeRotateButton.setVisibility(View.GONE);
            landscapeRotateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.gc();
                    if (isLandscape) {
                        GALLEREL_ACT_LiveLanActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        GALLEREL_ACT_LiveLanActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else {
                        if (!isLandscape) {
                            GALLEREL_ACT_LiveLanActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            });
        }

    }


    /**
     * Recording is stopped first so the file is finished before the sessions feeding it are
     * released, and handler messages, including the re-request loop, are dropped so nothing runs
     * against released sessions.
     */
    @Override
    protected void onDestroy() {
        if (recorder.isRecording()) {
            stopRecording(streamMode, true);
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (session1 != null) {
            session1.release();
            session1 = null;
        }
        if (session2 != null) {
            session2.release();
            session2 = null;
        }
        if (session3 != null) {
            session3.release();
            session3 = null;
        }
        if (session4 != null) {
            session4.release();
            session4 = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Message 101 one second after resuming fetches the advanced info and syncs the phone time
        // for uid1.
        registerCallbacks();
        uiHandler.sendEmptyMessageDelayed(101, 1000);
        soundEnabled = PreferenceUtil.getInstance(this).getBoolean(deviceName + "soundswitch_change_ll", true);
        // The backcarline preference, default false, shows or hides the region overlay and tells
        // it whether reversing-line mode is on.
        boolean backcarline = PreferenceUtil.getInstance(this).getBoolean(deviceName + "backcarline", false);
        if (aroundDragView != null) {
            if (backcarline) {
                aroundDragView.setVisibility(View.VISIBLE);
            } else {
                aroundDragView.setVisibility(View.GONE);
            }
            aroundDragView.setBackCar(backcarline);
        }
        // Copies the region parameters from each device report into device and redraws them, so
        // message 106 can restore them after a resize.
        DeviceInfoHub.getInstance().setListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo(DeviceInfo info) {
                if (aroundDragView != null) {
                    device.mXm_mdt_param_type = info.mXm_mdt_param_type;
                    if (info.mXm_mdt_param_type != null) {
                        aroundDragView.updateData(info.mXm_mdt_param_type);
                    }
                }
            }
        });

        switchTextView = findViewById(IdRes.main__hd_btn);
        if (switchTextView != null) {
            switchTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quality cannot change during a recording, because the recorder was set up
                    // for the stream it started with.
                    if (recorder.isRecording()) {
                        ToastUtils.showLong(GALLEREL_ACT_LiveLanActivity.this,getString(StringIds.recording_busy)+" ");
                        return;
                    }
                    if (streamMode == 1) {
                        streamMode = 0;
                        switchTextView.setText("" + getString(StringIds.stream_hd));
                    } else {
                        streamMode = 1;
                        switchTextView.setText("" + getString(StringIds.stream_sd));
                    }
                    if (session1 != null) {
                        session1.queueStreamCommand(streamMode);
                    }

                }
            });
        }
        // 未收到关键帧前每 3 秒重新请求一次码流
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs every 3 s until a key frame arrives, asking session1 to resend the stream
                // in the current mode. Each run first clears everything queued on uiHandler,
                // including any pending 1234 or 106 message. Once gotKeyFrame is true it stops
                // rescheduling itself.
                uiHandler.removeCallbacksAndMessages(null);
                if (!gotKeyFrame) {
                    if (session1 != null) {
                        session1.queueStreamCommand(streamMode);
                    }
                    uiHandler.postDelayed(this, 3000);
                    Logger.debug("请求网络数据！！>>>>>>>>>>>>>>>>>>");
                } else
                    uiHandler.removeCallbacksAndMessages(null);
            }
        }, 3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets handleVideoFrame update the UI from incoming frames again.
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        uiHandler.removeCallbacksAndMessages(null);
        // Clearing the key-frame flag makes frames after a restart wait for a new key frame, and
        // also lets the re-request loop restart from the next onResume.
        gotKeyFrame = false;
        PlaybackManager.getInstance().release();
        isStarted = false;
        gotKeyFrame = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resized here as well because the window only has its final size once it gains focus.
        updateLayoutSize();

    }

    /**
     * 开启视频录制
     */
    public void startRecording(int mode, boolean allowSound) {
        // Sets up an MP4 named with the localized record prefix and the current milliseconds in
        // savePhotoDir, creating the folder if needed. The size comes from VRConfig and the fps
        // from frameRate, so frameRate 0 records at 15 fps. mainGLView.startRecodeHelper does the
        // actual start, and a negative return is only logged.
        int retValue = -1;
        File dir = new File(savePhotoDir);
        String starttimestring = savePhotoDir;
        if (recorder != null && !recorder.isRecording()) {
            File file = new File(starttimestring);

            if (!file.exists()) {
                file.mkdirs();
            }
            Logger.verbose("Thread", "=== recodeHelper StartRecode;===" + starttimestring);
            if (!recorder.isRecording()) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.videoWidth = VRConfig.width;
                videoInfo.videoHeight = VRConfig.height;
                if (frameRate == 0)
                    frameRate = 15;
                videoInfo.fps = frameRate;
                String file_name = file.getAbsolutePath() + "/" + getString(StringIds.record_file_prefix) + "_" + System.currentTimeMillis()  + ".mp4";
                // 下面开启
                retValue = mainGLView.startRecodeHelper(file_name, videoInfo, recorder);
                if (retValue < 0) {
                    Logger.info("SDK", starttimestring + " 开启录像失败：" + retValue);
                }
                Logger.info("SDK", starttimestring + " 开启录像" + ">>>>>>>>>：" + retValue);
            }
        }
        // Clearing the key-frame flag makes onDataReceived drop frames until the next key frame,
        // so the recording's first written frame is a key frame.
        gotKeyFrame = false;

    }

    /**
     * Clears the key-frame flag so the stream resynchronizes on a key frame, then finishes the
     * file and releases the recorder in that order.
     */
    public void stopRecording(int mode, boolean allowSound) {
        gotKeyFrame = false;
        recorder.stopRecord(this);
        recorder.release();
    }


}
