/*
 * Live view of the first device in GALLEREL_ACT_MainActivity.deviceList. A VideoFrameListener
 * registered on FrameCallbackHub receives each frame. Frames go to the recorder while it is
 * recording, then to the GLView for decoding and display. Buttons drive PlaybackManager for
 * quality, display mode, photo size, listening and talking, and ChannelManagement for test pushes
 * and log-control codes. The listening and talking flags track the audio sessions, so stop calls
 * are made only for a session that is active, in onDestroy as well. Starting a recording also
 * starts listening, and stopping a recording stops listening.
 */
package com.gallerel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.camera.callback.FrameCallbackHub;

import app.device.callback.VideoFrameListener;

import app.device.control.PlaybackManager;

import com.sylato.homecloud.bean.DeviceInfo;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.homecloud.util.SavePhoto;
import com.sylato.vr.GLView;

import res.IdRes;
import res.LayoutRes;

import logging.Logger;

import java.io.File;

import p.b_2;

import app.media.recording.VideoRecorder;

public class GALLEREL_ACT_LiveActivity extends GALLEREL_ACT_BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private GLView glView;
    private DeviceInfo device;
    private boolean listening = false;
    private boolean talking = false;
    private Button listenButton, talkButton;
    private EditText commandInput;
    private int audioMode = 0;
    /**
     * Last quality index chosen, 0 to 3. It is also passed to changeDisplayMode and copied into
     * listenQuality when listening starts.
     */
    private int streamQuality = 0;
    /**
     * Quality taken when listening starts, so stopListen passes that same value even if
     * streamQuality has changed since.
     */
    private int listenQuality = 0;



	VideoRecorder recorder = new VideoRecorder();
    /**
     * Set to true by a frame whose length is 1, and cleared by both startRecord and stopRecord;
     * toggleRecord checks the recorder itself, not this flag.
     */
    boolean recording = false;
    /**
     * Overwritten with the wall-clock time of every incoming frame.
     */
    long lastFrameTime = System.currentTimeMillis();
  
    /**
     * Display mode last chosen: 1 for circle, 0 for the screen-mode button, 0 at start. It is also
     * the mode passed to startRecord, so mode 0 records 640x360 and mode 1 records 1280x720.
     */
    private int resolution;
    
    /**
     * Returns -1 when the GLView has no last bitmap. Otherwise it hands the bitmap and
     * photoHandler to SavePhoto and returns 0. The file name is fixed, so every save targets the
     * same path under savephoto.
     */
    private int savePhoto() {
        Bitmap currentBitmap = glView.getLastPlayingView();
        if (currentBitmap != null) {
            // Holds the bitmap's lock while saving, so other code synchronizing on that bitmap
            // waits until the save call returns.
            synchronized (currentBitmap) {
                SavePhoto sp = new SavePhoto(currentBitmap, this, photoHandler);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
                File file = new File(path).getAbsoluteFile();
                sp.savePhotoToPath(path, file + "/" + "123456789" + ".jpg");
                System.gc();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Logs the save outcome: 199 as failure and 198 as success. Any other code is ignored.
     */
    Handler photoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 199: {
                    Logger.error("SDK", "保失败 SAVE PHOTO FAILED");
                    break;
                }
                case 198: {
                    Logger.error("SDK", "保成功  SAVE PHOTO SCUESS");
                    break;
                }
            }
        }

    };

    /**
     * Chooses by the recorder's own state and passes the current resolution as the recording mode.
     */
    private void toggleRecord() {
        if (recorder.isRecording())
            stopRecord(resolution, true);
        else
            startRecord(resolution, true);
    }



    /**
     * Replaces any listener already on the hub with one bound to this activity. Each frame is
     * written to the recorder only while it records, then always passed to the GLView.
     */
    private void registerFrameListener() {
        FrameCallbackHub.getInstance().setListener(new VideoFrameListener() {

            @Override
            public void onVideoFrame(String uid, byte[] videoData, int length, int width, int height, int type, AVFrame frame) {
                if (length == 1)
                    recording = true;
                if (recorder.isRecording()) {
                    recorder.writeFrame(frame);
                }
                lastFrameTime = System.currentTimeMillis();
                glView.decoderVideoDataOpenGL(GALLEREL_ACT_LiveActivity.this, uid, videoData, length, width, height, type, frame, glView);
            }
        });
    }

    /**
     * The listen quality is taken from streamQuality at this moment, and the current display mode
     * is passed with it.
     */
    private void startListen() {
        listening = true;

        listenButton.setText("监听(Listen ON)");
        listenQuality = streamQuality;
        PlaybackManager.getInstance().startListen(this, device.getUid(), listenQuality, resolution);
    }

    private void startTalk() {
        talking = true;
        talkButton.setText("对讲(Talk ON)");
        PlaybackManager.getInstance().startTalk(this, device.getUid());
    }

    private void stopListen() {
        listening = false;
        listenButton.setText("监听(Listen OFF)");
        PlaybackManager.getInstance().stopListen(device.getUid(), listenQuality);
    }

    private void stopTalk() {
        talking = false;
        talkButton.setText("对讲(Talk OFF)");
        PlaybackManager.getInstance().stopTalk(device.getUid());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four quality buttons set the index and send it with a fixed channel argument of 1;
        // for example, button 2 calls changeQuality(uid, 1, 2, type).
        if (id == IdRes.live_360_quality_button_0) {
            streamQuality = 0;
            PlaybackManager.getInstance().changeQuality(device.getUid(), 1, streamQuality, device.getDeviceType());
        } else if (id == IdRes.live_360_quality_button_1) {
            streamQuality = 1;
            PlaybackManager.getInstance().changeQuality(device.getUid(), 1, streamQuality, device.getDeviceType());
        } else if (id == IdRes.live_360_quality_button_2) {
            streamQuality = 2;
            PlaybackManager.getInstance().changeQuality(device.getUid(), 1, streamQuality, device.getDeviceType());
        } else if (id == IdRes.live_360_quality_button_3) {
            streamQuality = 3;
            PlaybackManager.getInstance().changeQuality(device.getUid(), 1, streamQuality, device.getDeviceType());
        } else if (id == IdRes.tb_ptz_right) {
            ChannelManagement.getInstance().testPush(device.getUid());
            ChannelManagement.getInstance().sendLogControl(device.getUid());
        } else if (id == IdRes.tb_ptz_up) {
            ChannelManagement.getInstance().testPush(device.getUid());
            ChannelManagement.getInstance().sendLogControl(device.getUid(), 189);
        } else if (id == IdRes.tb_ptz_left) {
            ChannelManagement.getInstance().testPush(device.getUid());
            ChannelManagement.getInstance().sendLogControl(device.getUid(), 189);
            ChannelManagement.getInstance().sendLogControl(device.getUid(), 110);

        } else if (id == IdRes.tb_ptz_down) {
            // The input is parsed as an integer; empty or non-numeric text is ignored.
            String channel = commandInput.getText() + "";
            int ch;
            try {
                ch = Integer.parseInt(channel);
            } catch (NumberFormatException e) {
                return;
            }
            ChannelManagement.getInstance().sendLogControl(device.getUid(), ch);
        } else if (id == IdRes.live_360_screen_default) {
            streamQuality = 0;
            PlaybackManager.getInstance().changeQuality(device.getUid(), 1, streamQuality, device.getDeviceType());
        } else if (id == IdRes.tb_camera_aud) {
            // Listening is stopped before the live stream so the listen flag and button text stay
            // consistent.
            if (listening)
                stopListen();
            PlaybackManager.getInstance().stopLive(device.getUid());
        } else if (id == IdRes.tb_audio_listen) {
            if (listening)
                stopListen();
            else {
                startListen();
            }
        } else if (id == IdRes.tb_audio_talk) {
            // The talk state toggles only when RECORD_AUDIO is reported as PERMISSION_GRANTED;
            // otherwise a toast is shown and nothing changes.
            if (!(b_2.b(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "没有权限  no audio permission", Toast.LENGTH_LONG).show();
                return;
            }
            if (talking)
                stopTalk();
            else {
                startTalk();
            }
        } else if (id == IdRes.live_photo_2560_button) {
            // The size codes are not sequential: 2560 sends 1, 2160 sends 2, 1440 sends 3 and 1080
            // sends 6.
            PlaybackManager.getInstance().setPhotoSize(device.getUid(), 1);
        } else if (id == IdRes.live_photo_2160_button) {
            PlaybackManager.getInstance().setPhotoSize(device.getUid(), 2);
        } else if (id == IdRes.live_photo_1440_button) {
            PlaybackManager.getInstance().setPhotoSize(device.getUid(), 3);
        } else if (id == IdRes.live_photo_1080_button) {
            PlaybackManager.getInstance().setPhotoSize(device.getUid(), 6);
        } else if (id == IdRes.live_mode_circle_button) {
            // Switching the display mode stops listening first. resolution then follows the mode,
            // so the next recording uses the matching size.
            if (listening)
                stopListen();
            PlaybackManager.getInstance().changeDisplayMode(device.getUid(), 1, device.getDeviceType(), streamQuality);
            resolution = 1;
        } else if (id == IdRes.av_screen_mode_button) {
            if (listening)
                stopListen();
            PlaybackManager.getInstance().changeDisplayMode(device.getUid(), 0, device.getDeviceType(), streamQuality);
            resolution = 0;
        } else if (id == IdRes.live_photo_btn) {
            savePhoto();
        } else if (id == IdRes.record_btn) {
            toggleRecord();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.gallerel_ui_live2_layout);
        // The device list must be non-empty, because the first entry is taken both here and for
        // the GLView's UID.
        device = (DeviceInfo) GALLEREL_ACT_MainActivity.deviceList.get(0);
        glView = (com.sylato.vr.GLView) findViewById(IdRes.live_glview);
        glView.setVisibility(View.VISIBLE);
        glView.setmUid(((DeviceInfo) GALLEREL_ACT_MainActivity.deviceList.get(0)).getUid());
        findViewById(IdRes.live_360_screen_default).setOnClickListener(this);
        findViewById(IdRes.tb_camera_aud).setOnClickListener(this);
        findViewById(IdRes.live_photo_btn).setOnClickListener(this);
        findViewById(IdRes.record_btn).setOnClickListener(this);
        findViewById(IdRes.live_photo_2560_button).setOnClickListener(this);
        findViewById(IdRes.live_photo_2160_button).setOnClickListener(this);
        findViewById(IdRes.live_photo_1440_button).setOnClickListener(this);
        findViewById(IdRes.live_photo_1080_button).setOnClickListener(this);

        findViewById(IdRes.live_mode_circle_button).setOnClickListener(this);
        findViewById(IdRes.av_screen_mode_button).setOnClickListener(this);


        listenButton = (Button) findViewById(IdRes.tb_audio_listen);
        listenButton.setOnClickListener(this);
        talkButton = (Button) findViewById(IdRes.tb_audio_talk);
        talkButton.setOnClickListener(this);
        commandInput = (EditText) findViewById(IdRes.tb_ett_ptz);
        // Registered last, after glView is bound, because the frame callback dereferences glView.
        registerFrameListener();

    }

    @Override
    protected void onDestroy() {
        // The camera is detached, the stream stopped and the playback manager released before
        // super.onDestroy().
        glView.deattachCamera();
        PlaybackManager.getInstance().stopLive(device.getUid());
        // Calls stopAudio rather than stopListen, so the button text and flags are left alone
        // while the activity is closing.
        if (listening)
            PlaybackManager.getInstance().stopAudio(device.getUid());
        if (talking)
            PlaybackManager.getInstance().stopTalk(device.getUid());
        PlaybackManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Creates DCIM/Camera if it is missing and starts listening if it is not already on. It then
     * picks a size by mode: 0 gives 640x360 at 15 fps, 1 gives 1280x720 at 15 fps, 2 gives
     * 1920x1080 at 10 fps, and other values leave VideoInfo's defaults. The file name embeds the
     * current time in milliseconds, so successive recordings get distinct names.
     */
    public void startRecord(int mode, boolean flag) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        if (recorder != null && !recorder.isRecording()) {
            File path2 = new File(path);
            File f = path2;
            if (!f.exists()) {
                f.mkdirs();
            }
            Logger.info("Thread", "=== recodeHelper StartRecode;===");
            if (!recorder.isRecording()) {
                if (!listening)
                    startListen();
                VideoInfo info = new VideoInfo();
                if (mode == 0) {
                    info.videoWidth = 640;
                    info.videoHeight = 360;
                    info.fps = 15;
                } else if (mode == 1) {
                    info.videoWidth = 1280;
                    info.videoHeight = 720;
                    info.fps = 15;
                } else if (mode == 2) {
                    info.videoWidth = 1920;
                    info.videoHeight = 1080;
                    info.fps = 10;
                }
                // The recorder is registered with ChannelManagement for this UID before the GLView
                // starts writing to it.
                ChannelManagement.getInstance().setRecodeHelper(device.getUid(), recorder);
                int ret = glView.startRecodeHelper(path2.getAbsolutePath() + "/" + "sdkRecord" + System.currentTimeMillis() + "sdkrecord" + ".mp4",
                        info, recorder);
                // A negative result is only logged; listening, started above, stays on.
                if (ret < 0) {
                    Logger.error("SDK", "开启录像失败：" + ret);
                }
            }
        }
        recording = false;
    }

    /**
     * Stops and releases the recorder, then stops listening even if listening was already on
     * before the recording started.
     */
    public void stopRecord(int mode, boolean flag) {
        recording = false;
        recorder.stopRecord(this);
        recorder.release();
        stopListen();
    }

}
