/*
 * Shows live video from up to four camera sessions in GL views, with a magnified view whose focus
 * follows either the user's touch or a point carried in each frame header. onCreate opens one
 * WanStreamClient per device id taken from the intent, each on a TaskExecutor worker. Incoming
 * frames enter onDataReceived, which waits for a key frame, feeds the recorder and passes the
 * header to handleVideoFrame for decoding, zoom steering and alarm-border updates. onStreamFailed
 * rebuilds only the failed session and onDestroy releases all of them. Device replies come through
 * listener hubs registered in onResume and become handler messages that do the UI-side work.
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
import android.widget.SeekBar;
import android.widget.TextView;

import model.MdtParam;

import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.DeviceInfoHub;
import app.camera.callback.FrameCallbackHub;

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
import com.sylato.widget.TouchPointView;

import app.device.callback.CameraEventListener;
import app.device.callback.DeviceInfoListener;
import app.device.callback.VideoFrameListener;

import app.device.control.PlaybackManager;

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

/**
 * Serves as the click listener for every button in the layout and as the StreamListener of all
 * four sessions; the uid string passed to each stream callback tells which session it came from.
 */
public class GALLEREL_ACT_LiveLanZoomActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener, StreamListener {
    private EditText inputField;
    private Button firstButton;
    private Button secondButton;

    /**
     * Full picture of the first device; touches on it are mapped to a focus point for zoomView.
     */
    private GLView mainView;
    /**
     * Magnified view; its focus is moved with setNewViewAnimator by touches, by the seek bar and
     * by the point reported in frame headers.
     */
    private GLView zoomView;
    /**
     * Looked up only in the four-window layout, so viewB and viewC stay null with the other
     * layout; every use in the frame path checks for null first.
     */
    private GLView viewB;
    private GLView viewC;
    /**
     * Overlay redrawn from the device's MdtParam and the current alarm mode; touchPointView
     * reports taps and shows or hides a target marker.
     */
    AroundDragView aroundDragView;
    TouchPointView touchPointView;
    /**
     * Current zoom focus in the 640-by-360 frame space that touches are mapped into;
     * handleVideoFrame compares it with the header's extraHigh and extraLow to decide whether the
     * reported point has moved away.
     */
    float targetX;
    float targetY;

    /**
     * One client per device id, created on worker threads in onCreate, replaced in onStreamFailed
     * and released in onDestroy; session1 also receives stream-quality commands and is handed to
     * the settings screen.
     */
    WanStreamClient session1;
    WanStreamClient session2;
    WanStreamClient session3;
    WanStreamClient session4;
    /**
     * Built from deviceUid1 and the name; its mXm_mdt_param_type is filled by the DeviceInfoHub
     * listener and read when the overlay is redrawn.
     */
    DeviceInfo device;
    String deviceUid1;
    String deviceUid2;
    String deviceUid3;
    String deviceUid4;
    String deviceName;
    String typeIn;
    /**
     * Target folder for both snapshots and recordings, chosen in onCreate by storage mode.
     */
    String savePhotoDir;
    View optionalView;

    RelativeLayout previewLayout;
    RelativeLayout alarmLayout;
    SeekBar scaleSeekBar;
    ImageView snapshotImage;
    ImageView landscapeToggleImage;
    TextView fpsText;

    public ToneGenerator toneGenerator;
    boolean soundEnabled;
    TextView modeText;
    /**
     * Fed from two paths, the FrameCallbackHub listener with raw AVFrames and onDataReceived with
     * AVFrames built from headers, whenever isRecording() is true.
     */
    VideoRecorder recorder = new VideoRecorder();
    /**
     * Gate for onDataReceived: set by any frame with frameFlag 1 and cleared in onPause, onStop,
     * startRecording and stopRecording, so after each of those, frames are dropped until the next
     * key frame.
     */
    boolean hasKeyFrame = false;
    /**
     * Toggled between 1 and 0 by the mode label and passed to startStreamMode and
     * queueStreamCommand; the label shows the high-quality string for 1 and the low-quality string
     * for 0.
     */
    private int streamQuality = 1;
    /**
     * Last header frame rate seen while recording; startRecording substitutes 15 when it is still
     * zero.
     */
    private int frameRate;
    private ProgressBar progressBar;

    private boolean pendingFlag = false;
    private boolean secondaryFlag = false;
    private int pendingCount = 0;
    private int secondaryCount = 0;

    LinkedList frameQueue = new LinkedList<>();
    /**
     * True after onStart and onResume, false after onPause; while false, handleVideoFrame still
     * decodes and steers the zoom but returns before the spinner, beep and border updates.
     */
    boolean isStarted = false;
    /**
     * Last flip mode reported by onFlipMode; the setting button chooses mode 0 when it is 2 and
     * mode 2 otherwise.
     */
    int viewState = 0;
    /**
     * Set by message 105: arg1 0 makes it false, 1 to 3 make it true, and any other value leaves
     * it as it was.
     */
    boolean beepAllowed = true;
    long lastFrameTime = System.currentTimeMillis();
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, which is the main thread; hub callbacks post codes here so that their view
     * work happens on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // Code 101 is sent one second after each onResume and again whenever onIpInfo
                    // reports no connection; it re-queries advanced info for deviceUid1 and pushes
                    // the phone time together with the localized week names.
                    ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(deviceUid1);
                    String [] strWeeks = getResources().getStringArray(StringArrayIds.array_week); // 返回星期
                    ChannelManagement.getInstance().setSynPhoneTime(device.UID,GALLEREL_ACT_LiveLanZoomActivity.this,strWeeks);
                    break;
                case 1234:
                    // Code 1234 is posted by the snapshot button one second after it shows the
                    // spinner, so the spinner is hidden after that fixed delay whatever the save
                    // itself returns.
                    Logger.info("SDK","保成功  SAVE PHOTO SCUESS");
                    progressBar.setVisibility(View.GONE);
                    break;
                case 198:
                    Logger.info("SDK","保成功  SAVE PHOTO SCUESS");
                    break;
                case 199:
                    Logger.info("SDK","保失败 SAVE PHOTO FAILED");
                    break;
                case 103:
                    // Code 103 comes from onMotionDetection and asks for the region parameters of
                    // device.UID.
                    ChannelManagement.getInstance().getROI_Mdt_parm(device.UID);
                    break;
                case 106:
                    // Code 106 is sent one second after each updateLayout and also by
                    // onBrightnessContrast, whose arguments are not read here; it reloads the
                    // overlay from the device's current MdtParam and redraws it, skipping the
                    // reload while no parameter has arrived.
                    if (aroundDragView != null) {
                        MdtParam param = device.mXm_mdt_param_type;
                        if (param != null) {
                            aroundDragView.updateData(param);
                        }
                        if (aroundDragView != null) {
                            aroundDragView.invalidate();
                        }
                        Logger.info("SDK", "mAroundDragView getWidth" + aroundDragView.getWidth());
                    }

                  break;
                case 105:
                    // Flip mode 0 turns beepAllowed off and modes 1 to 3 turn it on.
                    switch (msg.arg1){
                        case 0:
                            beepAllowed = false;
                            break;
                        case 1:
                            beepAllowed = true;
                            break;
                        case 2:
                            beepAllowed = true;
                            break;
                        case 3:
                            beepAllowed = true;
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
     * endFlag value last applied to the border; each frame compares against it so the UI work is
     * posted only when the flag changes.
     */
    int alarmMode = 0;
    /**
     * Stays false until the first frame that passes the isStarted check hides the spinner;
     * onStreamFailed resets it so the spinner shows again until frames resume.
     */
    boolean loadingShown = false;
    /**
     * Counted once per onDataReceived call across all sessions; about once a second the count is
     * shown, folded into maxFps and reset, together with lastFpsTime.
     */
    int frameCount = 0;
    long lastFpsTime = 0;
    /**
     * Lower bound on the rate passed to the decoders; starts at 15 and becomes the larger of the
     * header rate and the measured frame count at each once-a-second update.
     */
    int maxFps = 15;
    /**
     * Time of the last touch or drag that moved the zoom; auto-follow from frame headers is held
     * off for 5000 ms after it.
     */
    long lastTouchTime = 0;
    /**
     * Count consecutive frames whose reported point lies more than 20 units in x or 40 units in y
     * from the current target; either count passing jitterLimit (6), that is seven such frames in
     * a row, triggers a re-aim.
     */
    int xJitterCount = 0;
    int yJitterCount = 0;
    int jitterLimit = 6;
    int toneCount = 1;
    /**
     * Time of the last tone played; playBeep plays nothing while less than 1500 ms have passed
     * since it.
     */
    long lastBeepTime = 0l;
    private boolean isLandscape = false;

    /**
     * Decodes one frame header into every view, then decides whether the reported point should
     * move the zoom, then updates spinner, beep and alarm border; socketFailed is the uid of the
     * session the frame came from and is passed to each decoder alongside the payload.
     */
    private void handleVideoFrame(String socketFailed, PacketHeader mTCPsLanTcpResponseMsgHead) {
        long currentTime = System.currentTimeMillis();
        // The decode rate is never below maxFps: with maxFps 15 a header rate of 10 gives 15,
        // while a header rate of 25 gives 25.
        int showbitRate = Math.max(maxFps, mTCPsLanTcpResponseMsgHead.frameRate);
        // Read before the payload is released because the beep and border runnables need it after
        // this method has moved on.
        final byte endFlag = mTCPsLanTcpResponseMsgHead.endFlag;
        if (mTCPsLanTcpResponseMsgHead.frameFlag == 1) {
            Logger.debug("currentMaxRate:" + maxFps + "   mTCPsLanTcpResponseMsgHead.cframeRate:" + (int) mTCPsLanTcpResponseMsgHead.frameRate + "   mTCPsLanTcpResponseMsgHead.pointx:" + mTCPsLanTcpResponseMsgHead.extraHigh + "     showbitRate:" + showbitRate + " cendFlag:" + (int) endFlag);
        }
        if (mainView != null) {
            mainView.decoderVideoDataOpenGL(this, socketFailed, mTCPsLanTcpResponseMsgHead.payload, mTCPsLanTcpResponseMsgHead.frameFlag, mTCPsLanTcpResponseMsgHead.dataLength, showbitRate, 0, null, mainView);
        }

        if (zoomView != null) {
            zoomView.decoderVideoDataOpenGL(this, socketFailed, mTCPsLanTcpResponseMsgHead.payload, mTCPsLanTcpResponseMsgHead.frameFlag, mTCPsLanTcpResponseMsgHead.dataLength, showbitRate, 0, null, zoomView);
        }

        if (viewB != null) {
            viewB.decoderVideoDataOpenGL(this, socketFailed, mTCPsLanTcpResponseMsgHead.payload, mTCPsLanTcpResponseMsgHead.frameFlag, mTCPsLanTcpResponseMsgHead.dataLength, showbitRate, 0, null, viewB);
        }

        if (viewC != null) {
            viewC.decoderVideoDataOpenGL(this, socketFailed, mTCPsLanTcpResponseMsgHead.payload, mTCPsLanTcpResponseMsgHead.frameFlag, mTCPsLanTcpResponseMsgHead.dataLength, showbitRate, 0, null, viewC);
        }
        // 判断 y 坐标是否有显著变化
        if (Math.abs(targetY - mTCPsLanTcpResponseMsgHead.extraLow) > 40) {
            yJitterCount++;
        } else {
            yJitterCount = 0;
        }

        // 判断 x 坐标是否有显著变化
        if (Math.abs(targetX - mTCPsLanTcpResponseMsgHead.extraHigh) > 20) {
            xJitterCount++;
        } else {
            xJitterCount = 0;
        }
        // Auto-follow runs only when no touch has moved the zoom in the last five seconds. For
        // example, with targetX 200 a header extraHigh of 230 differs by 30, more than 20, so
        // xJitterCount grows; after seven such frames in a row the zoom is re-aimed at the
        // reported point, while a single frame within 20 resets the count to 0.
        if(System.currentTimeMillis() - lastTouchTime > 5000) {
            // A header with extraHigh or extraLow equal to zero does not trigger a re-aim, though
            // it still feeds the jitter counters above.
            if (mTCPsLanTcpResponseMsgHead.extraHigh != 0 && mTCPsLanTcpResponseMsgHead.extraLow != 0) {
                if (xJitterCount > jitterLimit || yJitterCount > jitterLimit) {
                    final float tempX = mTCPsLanTcpResponseMsgHead.extraHigh;
                    final float tempY = mTCPsLanTcpResponseMsgHead.extraLow;
                    // Runs on the UI thread because it animates zoomView and changes
                    // touchPointView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clamps the focus so the zoomed window stays inside the 640-by-360
                            // frame: at SCALE 2 the half-width is 640/4 = 160 and the half-height
                            // 360/4 = 90, so x is held in 160..480 and y in 90..270.
                            float widthx = (float) 640 / (GLView.SCALE * 2);
                            float xx = tempX;
                            if (xx < widthx) {
                                xx = widthx;
                            }
                            if (xx > 640 - widthx) {
                                xx = 640 - widthx;
                            }
                            float ww = (float) 360 / (GLView.SCALE * 2);
                            float yy = tempY;
                            if (yy < ww) {
                                yy = ww;
                            }
                            if (yy > 360 - ww) {
                                yy = 360 - ww;
                            }
                            float foucusPointX = xx;
                            float foucusPointY = yy;
                            // The target is stored only when the animator accepts the new focus;
                            // if it refuses, the counters keep exceeding the limit and the next
                            // frame tries again. The stored target is the unclamped reported
                            // point, so later jitter checks compare against that.
                            if(zoomView.setNewViewAnimator(GALLEREL_ACT_LiveLanZoomActivity.this, foucusPointX, foucusPointY)) {
                                targetX = tempX;
                                targetY = tempY;
                            }
                            // The touch marker is hidden once the focus follows the reported point
                            // instead of a touch.
                            touchPointView.setShowTarget(false);
                        }
                    });
                }
            }

        }
        // Drops the reference to the frame bytes once all decoders have been called; the code
        // below uses only the header fields and the captured endFlag.
        mTCPsLanTcpResponseMsgHead.payload = null;
        if (!isStarted) {
            return;
        }
        // loadingShown is set inside the posted runnable, so several frames may post this before
        // the first one runs; each only hides the spinner again.
        if (!loadingShown) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);

                    loadingShown = true;
                }
            });

        }

        // An endFlag of 5 with sound enabled plays a beep on a worker thread; playBeep itself
        // limits this to one tone per 1.5 seconds.
        if (endFlag == 5 && soundEnabled) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    playBeep(1);
                }
            });

        }
        // On a change, endFlag 5 shows the alarm layout with the red border and 0 hides it with
        // the white border; any other value only updates alarmMode and the overlay's alarm state.
        // alarmMode changes only inside the runnable and only when alarmLayout exists.
        if (alarmMode != endFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (alarmLayout != null) {
                        if (endFlag == 5) {
                            alarmLayout.setBackgroundResource(DrawableRes.shape_stroke_red);
                            alarmLayout.setVisibility(View.VISIBLE);
                        }
                        if (endFlag == 0) {
                            alarmLayout.setBackgroundResource(DrawableRes.shape_stroke_white);
                            alarmLayout.setVisibility(View.GONE);
                        }
                        alarmMode = endFlag;
                        loadingShown = true;

                        if (aroundDragView != null) {
                            aroundDragView.setAlarmMode(alarmMode);
                            aroundDragView.invalidate();
                        }
                    }

                }
            });

        }


    }

    /**
     * Sizes the preview container to a fixed 1.125 height-to-width ratio: in portrait a
     * 1080-pixel-wide screen gives a full-width box 1215 pixels tall; in landscape a
     * 1080-pixel-high screen gives a full-height box 960 pixels wide. The display size is read at
     * call time, so it reflects the current orientation.
     */
    private void updateLayout() {

        int screenWidth = getWindowManager()
                .getDefaultDisplay()
                .getWidth();
        int screenHeight = getWindowManager()
                .getDefaultDisplay()
                .getHeight();

        int previewHeight = (int) (screenWidth * 1.125F);
        // -1 is MATCH_PARENT; the params built here are replaced in both branches below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, previewHeight);
        if (isLandscape) {
            params = new RelativeLayout.LayoutParams((int) (screenHeight / 1.125F), -1);
        } else {
            params = new RelativeLayout.LayoutParams(-1, previewHeight);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (previewLayout != null) {
            previewLayout.setLayoutParams(params);
        }

        Logger.debug("mDevice.mXm_mdt_param_type:" + device.mXm_mdt_param_type);
        // Schedules code 106 so the overlay is reloaded and redrawn a second after the new layout
        // params are applied.
        handler.sendEmptyMessageDelayed(106, 1000);
    }

    /**
     * Saves the most recent bitmap of mainView as a JPEG named by the current milliseconds inside
     * savePhotoDir; returns 0 once the bitmap has been handed to SavePhoto and -1 when mainView
     * has no frame yet. SavePhoto also receives the handler.
     */
    private int savePhoto() {
        Bitmap lastPlayingView = mainView.getLastPlayingView();
        if (lastPlayingView != null) {
            // Holds the bitmap's monitor for the whole save, so any code that synchronizes on the
            // same bitmap waits until the save call returns.
            synchronized (lastPlayingView) {
                Environment.getExternalStorageDirectory().getAbsolutePath();
                SavePhoto photo = new SavePhoto(lastPlayingView, this, handler);
                File file = new File(savePhotoDir);
                photo.savePhotoToPath(savePhotoDir, file.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".jpg");
                System.gc();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Starts or stops recording from the recorder's own state, passing the current streamQuality
     * along.
     */
    private void toggleRecording() {
        if (!recorder.isRecording()) {
            startRecording(streamQuality,true);
        } else {
            stopRecording(streamQuality,true);
        }
    }

    /**
     * Sends the video mode for device.UID, which is deviceUid1.
     */
    private void setVideoMode(int modeMirror) {
        ChannelManagement.getInstance().SetVideoModeParam(device.UID, modeMirror);
    }

    /**
     * Called on every onResume; each hub holds one listener, so these calls replace whatever
     * listener was set before with this activity's. session1 is also re-attached as the stream
     * listener.
     */
    private void registerListeners() {
        if (session1 != null) {
            session1.setStreamListener(this);
        }

        // Second frame path alongside onDataReceived: marks a key frame, writes the raw AVFrame to
        // the recorder while recording and stamps lastFrameTime.
        FrameCallbackHub.getInstance().setListener(new VideoFrameListener() {
            @Override
            public void onVideoFrame(String sessionID, byte[] payload, int mediaFlag, int w, int h, int pbRatio, AVFrame rawAvFrame) {
                if (mediaFlag == 1) {
                    hasKeyFrame = true;
                }
                if (recorder.isRecording()) {
                    recorder.writeFrame(rawAvFrame);
                }
                lastFrameTime = System.currentTimeMillis();
            }
        });

        // Turns device replies into handler messages; codes 101, 103, 105 and 106 have a case in
        // the handler, and every other code sent here reaches its default branch and does nothing.
        AdvancedInfoHub.getInstance().setListener(new CameraEventListener() {
            @Override
            public void onOperatingResult(String uid, int operationIndex, boolean isSucceed) {
                if (isSucceed){
                    handler.sendEmptyMessage(98);
                }else {
                    handler.sendEmptyMessage(99);
                }
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  operatingResult:"+operationIndex+"  isSucceed："+isSucceed);
            }

            @Override
            public void onIpInfo(String ResultId, boolean isConnected, String ip) {
                if (isConnected){
                    Message message = new Message();
                    message.what = 100;
                    message.obj = ip;
                    handler.sendMessage(message);
                }else{
                    // A failed IP query sends code 101, which repeats the advanced-info query and
                    // the time sync.
                    handler.sendEmptyMessage(101);
                }
            }

            @Override
            public void onFlipMode(String uid, int flipMode) {
                Message message = new Message();
                message.what = 105;
                message.arg1 = flipMode;
                // viewState is written on the callback's own thread right away, while beepAllowed
                // changes only when the handler processes code 105.
                viewState = flipMode;
                handler.sendMessage(message);
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  state:"+flipMode+"  viewState:"+viewState);
            }

            @Override
            public void onRecordConfig(String ResultId, byte[] data, int dataLen) {
                int size = data.length;
            }

            @Override
            public void onSdCardInfo(String ResultId, int availableMB, int totalMB) {
                Message message_alarm_query = new Message();
                message_alarm_query.what = 107;
                message_alarm_query.arg1 = availableMB;
                message_alarm_query.arg2 = totalMB;
                handler.sendMessage(message_alarm_query);
            }

            @Override
            public void onTimeZone(String ResultId, int timeZone) {
                Message message = new Message();
                message.what = 108;
                message.arg1 = timeZone;
                handler.sendMessage(message);
            }

            @Override
            public void onEnvMode(String uid, int envMode) {
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  envMode:"+envMode);
            }

            @Override
            public void onIrCutMode(String uid, int irCutMode) {
                LogHelper.d(" DeviceAdvancedInfoImplement  iRCutMode:"+irCutMode);

            }

            @Override
            public void onMotionDetection(String uid, boolean isSupport, int validity, int sensitivity) {
                // Motion-detection info triggers code 103, which requests the region parameters
                // used by the overlay.
                handler.sendEmptyMessage(103);
            }

            @Override
            public void onCommandResponse(String ResultId, int type, byte[] data) {

            }

            @Override
            public void onDeviceName(String ResultId, String deviceName) {

                Message message_fireware= new Message();
                message_fireware.what=111;
                message_fireware.obj=deviceName;
                handler.sendMessage(message_fireware);
            }

            @Override
            public void onRecordMode(String ResultId, int recordMode) {
                Message message = new Message();
                message.what = 104;
                message.arg1 = recordMode;
                handler.sendMessage(message);
            }

            @Override
            public void onCscAttrCtrlInfo(String ResultId, byte brightness, byte contrast, byte sharpness, byte denoise) {

            }

            @Override
            public void onSupportResult(String uid, boolean isSupport) {

            }

            @Override
            public void onColorLedHSV(String ResultId, byte[] ledParams) {

            }

            @Override
            public void onVersionInfo(String UID, String drivers, String hardwareVersion, String bootVersion, String kernelVersion, String systemVersion, String firmwareVersion) {
                handler.sendEmptyMessage(102);
            }

            @Override
            public void onIrLedMode(String uid, int irLedMode) {
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  iRLedMode:"+irLedMode);

            }

            @Override
            public void onWifiList(String uid, List wifiInfoList) {
                handler.sendEmptyMessage(109);
            }

            @Override
            public void onBrightnessContrast(String ResultId, int brightness, int contrast) {
                Message message = new Message();
                message.what = 106;
                message.arg1 = brightness;
                message.arg2 = contrast;
                // Reuses code 106, so a brightness reply makes the handler reload and redraw the
                // overlay; the two values in arg1 and arg2 are not read there.
                handler.sendMessage(message);
            }

            @Override
            public void onDstEnable(String uid, int dstEnable) {
                LogHelper.d("DeviceAdvancedInfoImplement"," DeviceAdvancedInfoImplement  dSTEnable:"+dstEnable);

            }

            @Override
            public void onOsdEnable(String uid, int osdEnable) {
                LogHelper.d(" DeviceAdvancedInfoImplement  osdEnable:"+osdEnable);

            }

            @Override
            public void onWifiStatus(String ResultId, String ssid, int state, int signal) {
                Message msg = new Message();
                msg.what = 110;
                msg.arg1 = state;
                msg.obj = ssid;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Synchronized because beeps are started from TaskExecutor tasks that can overlap; the
     * ToneGenerator is created on first use on the notification stream at volume 100.
     */
    private synchronized void playBeep(int times) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        }
        toneCount++;
        // Throttle: with calls at 0, 1000 and 1600 ms, tones play at 0 and 1600; the call at 1000
        // plays nothing and leaves lastBeepTime unchanged. toneCount grows on every call, played
        // or not.
        if (System.currentTimeMillis() - lastBeepTime > 1500) {
            // 播放一次beep
            if (times == 1) {
                // Plays the tone for 90 ms; the only caller passes times 1.
                toneGenerator.startTone(11, 90);

            } else {
                for (int i = 0; i < times * 2; i++) {
                }
            }
            lastBeepTime = System.currentTimeMillis();
        }
    }

    /**
     * socketFailed is the uid of the failed session. Once the activity is destroyed, all four
     * sessions are released and nothing is rebuilt.
     */
    @Override
    public void onStreamFailed(String socketFailed) {
        Logger.debug("      mWanStreamHelper  socketFailed: " + socketFailed);
        if (this.isDestroyed()) {
            if (this.session1 != null) {
                this.session1.release();
                this.session1 = null;
            }
            if (this.session2 != null) {
                this.session2.release();
                this.session2 = null;
            }
            if (this.session3 != null) {
                this.session3.release();
                this.session3 = null;
            }
            if (this.session4 != null) {
                this.session4.release();
                this.session4 = null;
            }
            Logger.debug("this.isDestroyed():" + this.isDestroyed());
            return;
        }
        // Only the session whose uid failed is rebuilt, on a worker thread. The 300 ms pause after
        // release gives the old connection time to close before a new one opens on the same uid.
        if (socketFailed.equalsIgnoreCase(this.deviceUid1)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session1 != null) {
                        // the released session stays in place until replaced: the 3 s stream
                        // re-request of onResume reads it on the UI thread
                        session1.release();
                        SystemClock.sleep(300);
                    }
                    session1 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid1, GALLEREL_ACT_LiveLanZoomActivity.this);
                    if (session1 != null) {
                        session1.setStreamListener(GALLEREL_ACT_LiveLanZoomActivity.this);
                        session1.startWork("admin", "admin");
                        session1.startStreamMode(streamQuality);
                    }
                    mainView.setmUid(deviceUid1);

                    zoomView.setmUid(deviceUid1);

                }
            });
        }
        // The checks are independent ifs, so if the same uid was passed in two extras both
        // sessions are rebuilt; a null deviceUid2, 3 or 4 does not match, because equalsIgnoreCase
        // returns false for null.
        if (socketFailed.equalsIgnoreCase(deviceUid2)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    // Unlike session1, session2 is set to null during the pause, so code reading
                    // it in that time sees null rather than the released client.
                    if (session2 != null) {
                        session2.release();
                        session2 = null;
                        SystemClock.sleep(300);
                    }
                    session2 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid2, GALLEREL_ACT_LiveLanZoomActivity.this);
                    if (session2 != null) {
                        session2.setStreamListener(GALLEREL_ACT_LiveLanZoomActivity.this);
                        session2.startWork("admin", "admin");
                        session2.startStreamMode(streamQuality);
                    }
                    // The rebuilt second session rebinds zoomView to deviceUid2, just as the
                    // session1 rebuild binds it to deviceUid1.
                    zoomView.setmUid(deviceUid2);

                }
            });
        }
        if (socketFailed.equalsIgnoreCase(deviceUid3)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session3 != null) {
                        session3.release();
                        session3 = null;
                        SystemClock.sleep(300);
                    }
                    session3 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid3, GALLEREL_ACT_LiveLanZoomActivity.this);
                    if (session3 != null) {
                        session3.setStreamListener(GALLEREL_ACT_LiveLanZoomActivity.this);
                        session3.startWork("admin", "admin");
                        session3.startStreamMode(streamQuality);
                    }
                    // The third and fourth sessions rebind viewB and viewC, which exist only in
                    // the four-window layout.
                    viewB.setmUid(deviceUid3);

                }
            });
        }
        if (socketFailed.equalsIgnoreCase(deviceUid4)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (session4 != null) {
                        session4.release();
                        session4 = null;
                        SystemClock.sleep(300);
                    }
                    session4 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid4, GALLEREL_ACT_LiveLanZoomActivity.this);
                    if (session4 != null) {
                        session4.setStreamListener(GALLEREL_ACT_LiveLanZoomActivity.this);
                        session4.startWork("admin", "admin");
                        session4.startStreamMode(streamQuality);
                    }
                    viewC.setmUid(deviceUid4);

                }
            });
        }
        // Runs on the calling thread right after the rebuild tasks are queued, so the spinner
        // returns at once and the next frame that passes the isStarted check hides it.
        loadingShown = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Frames before the first key frame are dropped with their payload released; from then on each
     * frame is written to the recorder while recording, decoded through handleVideoFrame and
     * counted for the FPS display.
     */
    @Override
    public void onDataReceived(String socketFailed, PacketHeader incomingData) {
        if (incomingData.frameFlag == 1) {
            hasKeyFrame = true;
        }
        if (!hasKeyFrame) {
            incomingData.payload = null;
            return;
        }
        if (recorder.isRecording()) {
            // Wraps the header's payload and length in an AVFrame carrying the header's frame rate
            // and flag, so the recorder sees the same key-frame marking as the decoders; frameRate
            // is kept for the next startRecording.
            AVFrame nr = new AVFrame(incomingData.payload, incomingData.dataLength);
            nr.setbFramesradio(incomingData.frameRate);
            nr.setFlags(incomingData.frameFlag);
            frameRate = incomingData.frameRate;
            Logger.debug("recodeHelper.saveAvFram  mTCPsLanTcpResponseMsgHead.cframeRate:" + (int) incomingData.frameRate);
            recorder.writeFrame(nr);
        }

        handleVideoFrame(socketFailed, incomingData);

        frameCount++;
        final byte cframeRate = incomingData.frameRate;
        // About once a second the count is shown and reset: 20 frames since the last update show
        // "20  FPS" and set maxFps to the larger of 20 and the header rate. lastFpsTime changes
        // only inside the runnable, so several frames may post updates before the first one runs.
        if (System.currentTimeMillis() - lastFpsTime > 1000) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fpsText != null) {
                        fpsText.setText(frameCount + "  FPS");
                    }
                    maxFps = Math.max((int) cframeRate, frameCount);
                    lastFpsTime = System.currentTimeMillis();
                    frameCount = 0;
                }
            });
        }
    }

    /**
     * Dispatches on the clicked view's id; ids with no branch do nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id == IdRes.goBack)
        {
            this.finish();
        }
        else
        if(id == IdRes.setting)
        {
            // Sends mode 0 when the last reported flip mode is 2 and mode 2 otherwise, only when
            // session1 exists; after a 200 ms pause on the UI thread it re-queries advanced info,
            // whose onFlipMode reply updates viewState for the next tap.
            if (viewState == 2) {
                if(session1 != null)
                    this.setVideoMode(0);
            } else {
                if(session1 != null)
                    this.setVideoMode(2);
            }
            SystemClock.sleep(200);
            ChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(deviceUid1);
        }
        else
        if(id == IdRes.voice)
        {
            // Shows the spinner and schedules code 1234 to hide it one second later, then saves
            // the current mainView frame.
            progressBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1234, 1000);
            savePhoto();
        }
        else
        if(id == IdRes.set)
        {

            Intent fastFunctionIndentFromLive = new Intent();
            fastFunctionIndentFromLive.setClass(this, GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.class);
            fastFunctionIndentFromLive.putExtra("cameraUid", deviceUid1);
            fastFunctionIndentFromLive.putExtra("nameDevice", deviceName);
            // The settings screen gets session1 and the device through its static fields, not
            // through the intent; only the uid and name travel as extras.
            GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.sharedController = session1;
            GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.currentDevice = device;
            startActivity(fastFunctionIndentFromLive);
        }
        else
        if(id == IdRes.recore)
        {
            this.toggleRecording();
            // The icon is chosen from the recorder state after toggling.
            ImageView imageView = (ImageView) this.findViewById(IdRes.recore);
            if (!recorder.isRecording()) {
                imageView.setImageResource(DrawableRes.record_started);
            } else {
                imageView.setImageResource(DrawableRes.record_stoped);
            }
        }
        else
        if(id == IdRes.shutter_click)
        {
            Intent intent = new Intent(this, GALLEREL_ACT_PhotoForSingleDeviceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Looked up again on each change because the views are found by id; missing views are
        // skipped by the null checks below.
        optionalView = this.findViewById(IdRes.video_layout2);
        View mRelativeLayout2 = this.findViewById(IdRes.m_relativeLayout2);
        switch (getResources().getConfiguration().orientation)
        {
            // Landscape shows the screen toggle and the alarm layout and hides the two lower
            // panels; portrait does the reverse, including hiding the alarm layout even during an
            // alarm until endFlag next changes. updateLayout then resizes the preview for the new
            // orientation.
            case Configuration.ORIENTATION_LANDSCAPE:  //横屏
                isLandscape = true;

                if (landscapeToggleImage != null) {
                    landscapeToggleImage.setVisibility(View.VISIBLE);
                }
                if (alarmLayout != null) {
                    alarmLayout.setVisibility(View.VISIBLE);
                }
                if (optionalView != null) {
                    optionalView.setVisibility(View.GONE);
                }
                if (mRelativeLayout2 != null) {
                    mRelativeLayout2.setVisibility(View.GONE);
                }
                break;

            case Configuration.ORIENTATION_PORTRAIT :
                isLandscape = false;

                if (landscapeToggleImage != null) {
                    landscapeToggleImage.setVisibility(View.GONE);
                }
                if (alarmLayout != null) {
                    alarmLayout.setVisibility(View.GONE);
                }
                if (mRelativeLayout2 != null) {
                    mRelativeLayout2.setVisibility(View.VISIBLE);
                }
                if (optionalView != null) {
                    optionalView.setVisibility(View.VISIBLE);
                }
                break;
        }

        updateLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Photos and recordings go to a folder on shared external storage when the device is below
        // API 29 or in legacy storage mode, and otherwise to the app's own DCIM folder from
        // getExternalFilesDir.
        savePhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/savephoto/"; //本地照片存储路径
        if (Build.VERSION.SDK_INT < 29 || Environment.isExternalStorageLegacy()) {
            // Android 10 以下版本可以使用外部存储
        } else {
            // Android 10 及以上版本使用私有目录
            savePhotoDir = new ContextWrapper(getApplicationContext())
                    .getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }

        int windowNum = getIntent().getIntExtra("NUM",0);
        Logger.debug("NUM>>>>>>>>>>>>"+ windowNum);
        // More than two windows selects the four-view landscape layout; requestWindowFeature must
        // run before setContentView, which is why the window setup comes first in this branch.
        // With any other count the single layout is used and viewB and viewC stay null.
        if (windowNum > 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(LayoutRes.activity_live_look_4_4_land);
            zoomView = (GLView) findViewById(IdRes.mainView2);
            zoomView.setVisibility(View.VISIBLE);
            zoomView.setCanScale(true);

            viewB = (GLView) findViewById(IdRes.mainViewb2);
            viewB.setVisibility(View.VISIBLE);
            viewB.setCanScale(true);

            viewC = (GLView) findViewById(IdRes.mainViewc2);
            viewC.setVisibility(View.VISIBLE);
            viewC.setCanScale(true);
            if (windowNum == 1) {
                zoomView.setVisibility(View.GONE);
            }

        } else {

            setContentView(LayoutRes.activity_live_look_land3);
        }
        mainView =  (GLView) findViewById(IdRes.mainView);
        mainView.setVisibility(View.VISIBLE);
        mainView.setCanScale(true);

        // zoomView is looked up again after either branch, so both layouts need a view with this
        // id.
        zoomView = (GLView) findViewById(IdRes.mainView2);
        zoomView.setVisibility(View.VISIBLE);
        zoomView.setCanScale(true);

        TextView id_0604_tv = (TextView) findViewById(IdRes.id_0604_tv);
        scaleSeekBar = (SeekBar) findViewById(IdRes.id_0604_seekbar);
        // The bar stores the scale times ten: SCALE 2.0 shows as progress 20.
        scaleSeekBar.setProgress((int)(GLView.SCALE*10));
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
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
                // A progress of 0 is rejected and the bar restored, so SCALE stays positive for
                // the half-window divisions below.
                if (seekBar.getProgress() == 0) {
                    seekBar.setProgress((int)(GLView.SCALE*10));
                    return;
                }
                // GLView.SCALE is static, so the new scale applies to every GLView, and the zoom
                // is re-aimed at the current target clamped to the new window: going to SCALE 4
                // makes the half-width 80, so an x of 50 becomes 80.
                GLView.SCALE = (float)seekBar.getProgress() / 10f;
                touchPointView.setmScale(GLView.SCALE);
                Logger.debug("id_0604_seekbar onStopTrackingTouch:" + seekBar.getProgress());
                id_0604_tv.setText(""+GLView.SCALE);
                float foucusPointX = targetX;
                float foucusPointY = targetY;
                float widthx = (float) 640 / (GLView.SCALE * 2);
                float xx = foucusPointX;
                if (xx < widthx) {
                    xx = widthx;
                }
                if (xx > 640 - widthx) {
                    xx = 640 - widthx;
                }
                float w = (float) 360 / (GLView.SCALE * 2);
                float yy = foucusPointY;
                if (yy < w) {
                    yy = w;
                }
                if (yy > 360 - w) {
                    yy = 360 - w;
                }
                foucusPointX = xx;
                foucusPointY = yy;
                zoomView.setNewViewAnimator(GALLEREL_ACT_LiveLanZoomActivity.this, foucusPointX, foucusPointY);
            }
        });
        id_0604_tv.setText(""+  scaleSeekBar.getProgress()/10f);

        snapshotImage = (ImageView) findViewById(IdRes.snapshotImage);
        fpsText = (TextView) findViewById(IdRes.videoFPSText2);
        optionalView = findViewById(IdRes.video_layout2);
        previewLayout = (RelativeLayout) findViewById(IdRes.m_relativeLayout);
        alarmLayout = (RelativeLayout) findViewById(IdRes.m_relativeLayout3);

        Intent inten = getIntent();
        deviceUid1 = inten.getStringExtra("IP1");
        deviceUid2 = inten.getStringExtra("IP2");
        deviceUid3 = inten.getStringExtra("IP3");
        deviceUid4 = inten.getStringExtra("IP4");
        typeIn = inten.getStringExtra("TYPEIN");
        if ("AP".equalsIgnoreCase(typeIn)) {
            setResult(10087);
        }

        deviceName = inten.getStringExtra("NAME");
        device = new DeviceInfo(deviceUid1,deviceName,"admin","admin","admin",false);

        soundEnabled = PreferenceUtil.getInstance(this).getBoolean(deviceName+"soundswitch_change_ll",true);


        // Restores the saved default view for this device name; each tap or double tap saves it
        // again.
        mainView.setDefaultView(this, deviceName);
        mainView.setMyGLViewTouch(new GLView.GLViewTouch() {
            @Override
            public void ubiaGLViewClick(int tag, float x, float y) {
                mainView.saveDefaultView(GALLEREL_ACT_LiveLanZoomActivity.this, deviceName);
                Logger.debug(">>>>>>>>>>>>>>>>>>>>>x:" + x + "    y:" + y + "   GlivewH:" + mainView.getHeight() + "  getWidth: " + mainView.getWidth());
                // Clamps the touch to the view, then maps it into the 640-by-360 frame space: on a
                // view 1080 wide and 608 high, a tap at (540, 304) becomes (320, 180). The height
                // check avoids dividing by zero before layout.
                if (x > mainView.getWidth()) {
                    x = mainView.getWidth();
                }
                if (y > mainView.getHeight()) {
                    y = mainView.getHeight();
                }
                if (y < 0) {
                    y = 0;
                }
                if (x < 0) {
                    x = 0;
                }
                if (mainView.getHeight()!=0){
                    zoomView.setNewViewAnimator(GALLEREL_ACT_LiveLanZoomActivity.this, 640.0F / mainView.getWidth() * x, 360.0F / mainView.getHeight() * y);
                    // Recording the touch time holds off header-driven auto-follow for five
                    // seconds.
                    lastTouchTime = System.currentTimeMillis();
                    targetX = 640.0F / mainView.getWidth() * x;
                    targetY = 360.0F / mainView.getHeight() * y;
                }

            }

            @Override
            public void ubiaGLViewDoubleClick(int tag) {
                mainView.saveDefaultView(GALLEREL_ACT_LiveLanZoomActivity.this, deviceName);
                Logger.debug(">>>>>>>>>>>>>>>>>>>>>");
            }

            @Override
            public void ubiaGLViewMove(int tag, float x, float y) {
                // Dragging follows the same clamp and mapping as a tap, so the zoom tracks the
                // finger.
                Logger.debug(">>>>>>>>>>>>>>>>>>>>>x:" + x + "    y:" + y + "   GlivewH:" + mainView.getHeight() + "  getWidth: " + mainView.getWidth());
                if (x > mainView.getWidth()) {
                    x = mainView.getWidth();
                }
                if (y > mainView.getHeight()) {
                    y = mainView.getHeight();
                }
                if (y < 0) {
                    y = 0;
                }
                if (x < 0) {
                    x = 0;
                }
                if (mainView.getHeight()!=0) {
                    zoomView.setNewViewAnimator(GALLEREL_ACT_LiveLanZoomActivity.this, 640.0F / mainView.getWidth() * x, 360.0F / mainView.getHeight() * y);
                    lastTouchTime = System.currentTimeMillis();
                    targetX = 640.0F / mainView.getWidth() * x;
                    targetY = 360.0F / mainView.getHeight() * y;
                }
            }
        });
        // One worker task per non-null id. The first and second tasks both set zoomView's uid, so
        // whichever of them runs last decides the binding.
        if (deviceUid1 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session1 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid1, GALLEREL_ACT_LiveLanZoomActivity.this);
                    session1.startWork("admin", "admin");
                    session1.startStreamMode(streamQuality);

                    mainView.setmUid(deviceUid1);

                    zoomView.setmUid(deviceUid1);
                }
            });
        }
        if (deviceUid2 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session2 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid2, GALLEREL_ACT_LiveLanZoomActivity.this);
                    session2.startWork("admin", "admin");
                    session2.startStreamMode(streamQuality);

                    zoomView.setmUid(deviceUid2);
                }
            });
        }
        if (deviceUid3 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session3 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid3, GALLEREL_ACT_LiveLanZoomActivity.this);
                    session3.startWork("admin", "admin");
                    session3.startStreamMode(streamQuality);

                    viewB.setmUid(deviceUid3);
                }
            });
        }
        if (deviceUid4 != null) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    session4 = new WanStreamClient(GALLEREL_ACT_LiveLanZoomActivity.this, deviceUid4, GALLEREL_ACT_LiveLanZoomActivity.this);
                    session4.startWork("admin", "admin");
                    session4.startStreamMode(streamQuality);

                    viewC.setmUid(deviceUid4);
                }
            });
        }
        aroundDragView = (AroundDragView) findViewById(IdRes.mAroundDragView);
        if (aroundDragView != null) {

            aroundDragView.setShowMode(false);

            aroundDragView.setVisibility(View.VISIBLE);
        }

        touchPointView = (TouchPointView) findViewById(IdRes.mTouchPointView);
        // A tap on the overlay shows the target marker and moves the zoom with the same clamp and
        // mapping as a touch on mainView.
        if (touchPointView != null) {
            touchPointView.setVisibility(View.VISIBLE);
            touchPointView.setmAroundDragViewTouch(new TouchPointView.TouchPointViewViewTouch() {
                @Override
                public void TouchPointViewPoint(float x, float y) {
                    touchPointView.setShowTarget(true);
                    Logger.debug(">>>>>>>>>>>>>>>>>>>>>x:" + x + "    y:" + y + "   GlivewH:" + mainView.getHeight() + "  getWidth: " + mainView.getWidth());
                    if (x > mainView.getWidth()) {
                        x = mainView.getWidth();
                    }
                    if (y > mainView.getHeight()) {
                        y = mainView.getHeight();
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (x < 0) {
                        x = 0;
                    }
                    if (mainView.getHeight()!=0){
                        zoomView.setNewViewAnimator(GALLEREL_ACT_LiveLanZoomActivity.this, 640.0F / mainView.getWidth() * x, 360.0F / mainView.getHeight() * y);
                        lastTouchTime = System.currentTimeMillis();
                        targetX = 640.0F / mainView.getWidth() * x;
                        targetY = 360.0F / mainView.getHeight() * y;
                    }

                }

                @Override
                public void AroundDragViewCancel(int degree) {

                }
            });
        }
        // None of these lookups is checked for null, so every layout chosen in onCreate must
        // contain all these ids.
        View v = this.findViewById(IdRes.back_button);
        v.setOnClickListener(this);
        View v2 = this.findViewById(IdRes.setting_button);
        v2.setOnClickListener(this);
        View v3 = this.findViewById(IdRes.locker);
        v3.setOnClickListener(this);
        View v4 = this.findViewById(IdRes.voice_button);
        v4.setOnClickListener(this);
        View photo = this.findViewById(IdRes.shutter_button);
        photo.setOnClickListener(this);
        View photo2 = this.findViewById(IdRes.photo);
        photo2.setOnClickListener(this);
        View hand = this.findViewById(IdRes.hand);
        hand.setOnClickListener(this);
        View three = this.findViewById(IdRes.three);
        three.setOnClickListener(this);
        View recore = this.findViewById(IdRes.record_button);
        recore.setOnClickListener(this);

        View recordPlan = this.findViewById(IdRes.recordPlan);
        recordPlan.setOnClickListener(this);
        firstButton = (Button) findViewById(IdRes.left);
        firstButton.setOnClickListener(this);
        secondButton = (Button) findViewById(IdRes.right);
        secondButton.setOnClickListener(this);
        inputField = (EditText) findViewById(IdRes.text);
        // The spinner stays visible until the first started frame hides it.
        progressBar = (ProgressBar) findViewById(IdRes.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        {ImageView back = (ImageView) findViewById(IdRes.back_image);
            back.setImageResource(DrawableRes.back_window_logo);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });}

        {ImageView music = (ImageView) findViewById(IdRes.screen);
            music.setImageResource(DrawableRes.window_icon_screen);
            music.setVisibility(View.VISIBLE);
            // From landscape it forces portrait and then hands control back to the sensor so the
            // screen can rotate again; from portrait it forces landscape.
            music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.gc();
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else if (!isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
                    }
                }
            });}

        {ImageView lauout_screen = (ImageView) findViewById(IdRes.layout_screen);
            // This second toggle starts hidden and is shown only in landscape by
            // onConfigurationChanged.
            landscapeToggleImage = lauout_screen;
            if (landscapeToggleImage != null) {
                landscapeToggleImage.setImageResource(DrawableRes.window_icon_screen);
                landscapeToggleImage.setVisibility(View.GONE);
                landscapeToggleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.gc();
                        if (isLandscape) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else if (!isLandscape) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
                        }
                    }
                });}}
    }

    @Override
    protected void onDestroy() {
        // Pending messages and callbacks are removed first so no delayed 101, 106 or retry runs
        // against sessions that are released below; recording is stopped before the sessions go.
        handler.removeCallbacksAndMessages(null);
        if (recorder.isRecording()) {
            stopRecording(streamQuality, true);
        }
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
        // Clearing hasKeyFrame makes the stream path drop frames after a pause until a new key
        // frame arrives.
        isStarted = false;
        hasKeyFrame = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStarted = true;
        // Hub listeners are re-registered on every resume, so a screen opened in between cannot
        // keep them.
        registerListeners();
        handler.sendEmptyMessageDelayed(101, 1000);
        // The sound and guide-line preferences are re-read here so a change made while this screen
        // was in the background takes effect on return.
        soundEnabled = PreferenceUtil.getInstance(this).getBoolean(deviceName+"soundswitch_change_ll",true);
        boolean backCar = PreferenceUtil.getInstance(this).getBoolean(deviceName+"backcarline",false);
        if (aroundDragView != null) {
            if (backCar) {
                aroundDragView.setVisibility(View.VISIBLE);
            } else {
                aroundDragView.setVisibility(View.GONE);
            }
            aroundDragView.setBackCar(backCar);
        }
        DeviceInfoHub.getInstance().setListener(new DeviceInfoListener() {
            @Override
            public void onDeviceInfo(DeviceInfo info) {
                if (aroundDragView != null) {
                    // The parameter is stored on the device for later 106 redraws and applied to
                    // the overlay at once; both steps are skipped when the overlay view is
                    // missing.
                    device.mXm_mdt_param_type = info.mXm_mdt_param_type;
                    MdtParam param = info.mXm_mdt_param_type;
                    if (param != null) {
                        aroundDragView.updateData(param);
                    }
                }
            }
        });
        modeText = (TextView) findViewById(IdRes.mode);
        if (modeText != null) {
            modeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quality cannot change while recording; otherwise it toggles between 1 and 0
                    // and sends the new value through session1.
                    if (recorder.isRecording()) {
                        ToastUtils.showLong(GALLEREL_ACT_LiveLanZoomActivity.this,
                                getString(StringIds.recording_in_progress) + " ");
                        return;
                    }
                    if (streamQuality == 1) {
                        streamQuality = 0;
                        modeText.setText("" + getString(StringIds.quality_low));
                    } else {
                        streamQuality = 1;
                        modeText.setText("" + getString(StringIds.quality_high));
                    }
                    if (session1 != null) {
                        session1.queueStreamCommand(streamQuality);
                    }
                }
            });
        }
        // Keep requesting the stream until the first key frame arrives
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run first clears every pending message and callback on the handler,
                // including any delayed 106 or 1234, then re-requests the stream every three
                // seconds until a key frame has arrived.
                handler.removeCallbacksAndMessages(null);
                if (!hasKeyFrame) {
                    if (session1 != null) {
                        session1.queueStreamCommand(streamQuality);
                    }
                    handler.postDelayed(this, 3000);
                    Logger.debug("\u8bf7\u6c42\u7f51\u7edc\u6570\u636e\uff01\uff01>>>>>>>>>>>>>>>>>>");
                } else {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isStarted also becomes true here, before onResume sets it again.
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        hasKeyFrame = false;
        // Stopping also releases the PlaybackManager singleton and clears pending handler work.
        PlaybackManager.getInstance().release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus, so the preview is resized and the overlay redraw
        // scheduled each time.
        updateLayout();
    }

    /**
     * Creates savePhotoDir when missing and starts recording through mainView into a file named
     * from the app name and the current milliseconds with an .mp4 suffix; the size comes from
     * VRConfig and the rate from the last seen frame rate, or 15 when none was seen. A negative
     * result from startRecodeHelper is logged as a failure.
     */
    public void startRecording(int mode, boolean captureAudio) {
        File videoDir = new File(savePhotoDir);
        String path = savePhotoDir;
        if (recorder != null && !recorder.isRecording()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            Logger.trace("Thread", "=== recodeHelper StartRecode;===" + path);
            if (!recorder.isRecording()) {
                VideoInfo info = new VideoInfo();
                if (frameRate == 0) {
                    frameRate = 15;
                }
                info.videoWidth = VRConfig.width;
                info.videoHeight = VRConfig.height;
                info.fps = frameRate;
                StringBuilder sb = new StringBuilder();
                sb.append(file.getAbsolutePath());
                sb.append("/");
                sb.append(getString(StringIds.app_name));
                sb.append("_");
                long millis = System.currentTimeMillis();
                sb.append(millis);
                sb.append(".mp4");
                int mFileNum = mainView.startRecodeHelper(sb.toString(), info, recorder);

                if (mFileNum < 0) {
                    Logger.info("SDK", path + " 开启录像失败：" + mFileNum);
                }

                Logger.info("SDK", path + " 开启录像>>>>>>>>>：" + mFileNum);
            }
        }
        // Clearing hasKeyFrame makes onDataReceived drop frames until the next key frame, so the
        // recorder's frames begin at a key frame.
        hasKeyFrame = false;
    }

    public void stopRecording(int mode, boolean stopAudio) {
        // The gate is cleared before the recorder is stopped and released, so the stream path
        // drops frames until a new key frame arrives.
        hasKeyFrame = false;
        recorder.stopRecord(this);
        recorder.release();
    }
}
