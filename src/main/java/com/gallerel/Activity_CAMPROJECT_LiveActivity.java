/*
 * Live view of the first device in the main screen's device list. Frames delivered through
 * FrameCallbackHub are drawn into a GLView and, while a recording runs, also written to
 * RecordHelper. Buttons drive DeviceCommander and ChannelManagement for the device's uid: mode
 * changes, listen and talk toggles, stream control, VR commands and log levels. The mode and
 * quality fields carry state between clicks, because listening, stream control and recording read
 * them later. onDestroy tears down the view, the stream, any active listen or talk, and then the
 * commander.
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

import a2.DeviceInfo;

import b2.FrameCallbackHub;

import c2.FrameCallback;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.VideoInfo;
import com.sylato.vr.GLView;

import d2.IdRes;
import d2.LayoutIds;

import e2.DeviceCommander;

import f2.Logger;

import java.io.File;

import p.PermissionCompat;

import s1.RecordHelper;

import x1.BitmapSaver;

public class Activity_CAMPROJECT_LiveActivity extends Activity_CAMPROJECT_BaseActivity implements
        Button.OnClickListener, AdapterView.OnItemClickListener {

    private GLView glView;

    /**
     * Stream choice set by the left (1) and right (0) buttons. startRecord uses it to pick the
     * video size, and it is 0 until one of them is pressed.
     */
    private int quality;
    private EditText commandInput;
    private Button listenButton;
    private Button talkButton;
    private DeviceInfo device;


    private boolean listening = false;
    private boolean talking = false;
    private int frameCount = 0;
    /**
     * Mode chosen by the mode buttons (0 to 3), sent with the listen and stream-control commands.
     */
    private int mode = 0;


    RecordHelper recordHelper = new RecordHelper();
    /**
     * Set true when a frame of type 1 arrives, and cleared by stopRecord and at the end of
     * startRecord. The recorder's own state, not this flag, decides whether frames are written.
     */
    boolean recording = false;

    /**
     * Time of the latest frame, refreshed in the frame callback.
     */
    long lastFrameTime = System.currentTimeMillis();

    /**
     * Saves the last frame the view played as a JPEG under savephoto on external storage, with the
     * result reported to saveHandler. Returns -1 when there is no frame yet and 0 once saving has
     * started. Every capture uses the same file path.
     */
    private int savePhoto(){
        final Bitmap bmp = glView.getLastPlayingView();
        if (bmp != null) {
            synchronized (bmp) {
                BitmapSaver bitmapSaverForRc1 = new BitmapSaver(bmp, this, saveHandler);
                String _sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/savephoto/";
                String _sdCardPathWithFileName = new File(_sdCardPath).getAbsoluteFile() + "/123456789.jpg";
                bitmapSaverForRc1.save(_sdCardPath, _sdCardPathWithFileName);

                System.gc();
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Created during construction on the main thread, so without a looper argument it handles
     * messages on that thread's looper; it only logs the save result.
     */
    Handler saveHandler=   new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 198:
                    Logger.log("SDK", "保成功  SAVE PHOTO SCUESS");
                    break;
                case 199:
                    Logger.log("SDK", "保失败 SAVE PHOTO FAILED");
                    break;

            }

        }
    };

    /**
     * Chooses start or stop from the recorder's state rather than the recording field, passing the
     * current quality as the stream.
     */
    private void toggleRecord() {
        if (!recordHelper.isRecording()) {
            startRecord(quality, true);

        } else {
            stopRecord(quality, true);
        }
    }


    /**
     * For each delivered frame, type 1 sets the recording flag, and the frame goes to the recorder
     * only while it records. The frame time is then stamped and the view draws the frame.
     */
    private void registerFrameCallback() {
        FrameCallbackHub.getInstance().setCallback(new FrameCallback() {
            @Override
            public void onFrame(String uid, byte[] imgData, int frameType, int format, int width,
                          int height, AVFrame avFrame) {

                if (frameType == 1) {
                    recording = true;
                }
                if (recordHelper.isRecording() == true) {
                    recordHelper.writeFrame(avFrame);
                }
                lastFrameTime = System.currentTimeMillis();
                glView.drawFrame(Activity_CAMPROJECT_LiveActivity.this,  uid, imgData, frameType, format, width, height, avFrame,glView);
            }

        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_live);
        // Takes the first device in the main screen's static list, so that list needs at least one
        // entry before this screen opens; the same entry's uid is given to the view.
        device = (DeviceInfo) Activity_CAMPROJECT_MainActivity.deviceList.get(0);
        glView = (GLView) findViewById(IdRes.gl_view);
        glView.setVisibility(View.VISIBLE);
        glView.setmUid(((DeviceInfo) Activity_CAMPROJECT_MainActivity.deviceList.get(0)).getUid());

        findViewById(IdRes.btn_manual).setOnClickListener(this);
        findViewById(IdRes.btn_listen_stop).setOnClickListener(this);

        findViewById(IdRes.btn_screen_shots).setOnClickListener(this);
        findViewById(IdRes.btn_record).setOnClickListener(this);



        findViewById(IdRes.piontImage)
                .setOnClickListener(this);
        findViewById(IdRes.cubeImage)
                .setOnClickListener(this);
        findViewById(IdRes.ballImage)
                .setOnClickListener(this);
        findViewById(IdRes.arrowImage)
                .setOnClickListener(this);

        findViewById(IdRes.btn_left).setOnClickListener(this);
        findViewById(IdRes.btn_right).setOnClickListener(this);

        listenButton = (Button) findViewById(IdRes.btn_start_listen_staus);
        listenButton.setOnClickListener(this);
        talkButton = (Button) findViewById(IdRes.btn_talk);
        talkButton.setOnClickListener(this);
        commandInput = (EditText) findViewById(IdRes.edit_command);
        // Frames reach the view only after this registration, which runs once the view has been
        // found.
        registerFrameCallback();

    }

    @Override
    protected void onDestroy() {
        // Order of teardown: the view is released and the stream stopped, then listen and talk are
        // closed only if their flags are set. Finally the commander releases everything before
        // super runs.
        glView.release();
        DeviceCommander.getInstance().stopStream(device.getUid());
        if (listening)
            DeviceCommander.getInstance().closeListen(device.getUid());
        if (talking)
            DeviceCommander.getInstance().stopTalk(device.getUid());
        DeviceCommander.getInstance().releaseAll();
        super.onDestroy();
    }

    /**
     * The flag and label are updated before the command is sent, and the command carries the
     * current mode and quality.
     */
    private void startListen() {
        listening = true;
        listenButton.setText("监听(Listen ON)");
        DeviceCommander.getInstance().startListen(this, device.getUid() , mode,quality);
    }

    private void startTalk() {
        talking = true;
        talkButton.setText("对讲(Talk ON)");
        DeviceCommander.getInstance().startTalk(this, device.getUid());
    }

    private void stopListen() {
        listening = false;
        listenButton.setText("监听(Listen OFF)");
        DeviceCommander.getInstance().stopListen(device.getUid(), mode);
    }

    private void stopTalk() {
        talking = false;
        talkButton.setText("对讲(Talk OFF)");
        DeviceCommander.getInstance().stopTalk(device.getUid());

    }


    @Override
    public void onClick(View v) {
        // Each mode button stores its mode before sending it, so later listen and control commands
        // use the same value.
        if (IdRes.btn_811 == v.getId()) {
            mode = 0;
            DeviceCommander.getInstance().sendMode(device.getUid(), 1, mode, device.getPassword());
        } else if (IdRes.btn_818 == v.getId()) {
            mode = 1;
            DeviceCommander.getInstance().sendMode(device.getUid(), 1, mode, device.getPassword());
        } else if (IdRes.btn_728 == v.getId()) {
            mode = 2;
            DeviceCommander.getInstance().sendMode(device.getUid(), 1, mode, device.getPassword());
        }else if (IdRes.btn_grey == v.getId()) {
            mode = 3;
            DeviceCommander.getInstance().sendMode(device.getUid(), 1, mode, device.getPassword());
        }
        else if (IdRes.btn_log1 == v.getId()) {
            // Each log button pushes a test first; the third one then sends two levels in a row.
            ChannelManagement.getInstance().testPush(device.getUid());
            ChannelManagement.getInstance().sendLogControl(device.getUid() );
        }
        else if (IdRes.btn_log2 == v.getId()) {
            ChannelManagement.getInstance().testPush(device.getUid());
            ChannelManagement.getInstance().sendLogControl(device.getUid(),189);
        }
        else if (IdRes.btn_log3 == v.getId()) {
            ChannelManagement.getInstance().testPush(device.getUid());
            ChannelManagement.getInstance().sendLogControl(device.getUid(),189);
            ChannelManagement.getInstance().sendLogControl(device.getUid(),110);
        }
        else if (IdRes.btn_log4 == v.getId()) {
            // Non-numeric or empty input is ignored.
            int mylevel;
            try {
                // Prefixing "" turns the Editable into a String. Input "3" gives level 3, while "
                // 3" or an empty field throw and are ignored by the catch.
                mylevel = Integer.parseInt(""+commandInput.getText());
            } catch (NumberFormatException e) {
                return;
            }
            ChannelManagement.getInstance().sendLogControl(device.getUid(),mylevel);
        }
        else if (IdRes.btn_manual == v.getId()) {
            mode = 0;
            DeviceCommander.getInstance().sendMode(device.getUid(), 1, mode, device.getPassword());
        }
        else if (IdRes.btn_listen_stop == v.getId()) {
            // Listening is stopped only if it is on, but the stream stop is sent either way.
            if(listening==true){
                stopListen();
            }
            DeviceCommander.getInstance().stopStream(device.getUid());
        }
        else if (IdRes.btn_start_listen_staus == v.getId()) {
            if(listening==true){
                stopListen();
            }else{
                startListen();
            }

        }else if (IdRes.btn_talk == v.getId()) {
            // The permission is only checked, not requested. Without RECORD_AUDIO a toast is shown
            // and the talk state stays as it was.
            boolean audioPermission =PermissionCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            if (!audioPermission){
                Toast.makeText(this,"没有权限  no audio permission",Toast.LENGTH_LONG).show();
                return;
            }
            if(talking==true){
                stopTalk();
            }
            else{
                startTalk();
            }

        }
        else if (IdRes.piontImage == v.getId()) {
            DeviceCommander.getInstance().sendVrCommand(device.getUid(),1);
        }
        else if (IdRes.cubeImage == v.getId()) {
            DeviceCommander.getInstance().sendVrCommand(device.getUid(),2);
        }
        else if (IdRes.ballImage == v.getId()) {
            DeviceCommander.getInstance().sendVrCommand(device.getUid(),3);
        }
        else if (IdRes.arrowImage == v.getId()) {
            DeviceCommander.getInstance().sendVrCommand(device.getUid(),6);
        }
        else if (IdRes.btn_left == v.getId()) {
            // Switching stream stops listening first and does not restart it. The left button
            // sends 1 and stores 1 in quality, so a later recording is 1280x720.
            if(listening==true){
                stopListen();
            }

            DeviceCommander.getInstance().sendControl(device.getUid(),1,device.getPassword(),mode);
            quality = 1;

        }
        else if (IdRes.btn_right == v.getId()) {
            if(listening==true){
                stopListen();
            }

            DeviceCommander.getInstance().sendControl(device.getUid(),0,device.getPassword(),mode);
            quality = 0;

        }
        else if (IdRes.btn_screen_shots == v.getId()) {
            savePhoto();
        }
        else if (IdRes.btn_record == v.getId()) {
            toggleRecord();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



    /**
     * Stops and releases the recorder, then calls stopListen whether or not listening is on.
     */
    public void stopRecord(int stream, boolean isToastMsg) {

        recording = false;
        recordHelper.stopRecording(this);
        recordHelper.release();

        stopListen();
    }

    /**
     * Starts a recording only when none is running. It makes sure DCIM/Camera exists and starts
     * listening if that is off. It then sizes the video from stream: 0 gives 640x360 at 15 fps, 1
     * gives 1280x720 at 15, 2 gives 1920x1080 at 10, and any other value keeps the VideoInfo
     * defaults. Finally it asks the view to record to a file named with the current time.
     */
    public void startRecord(int stream, boolean isToastMsg) {

        String _sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/";
        if (recordHelper != null && !recordHelper.isRecording()) {
            File dirFile = new File(_sdCardPath);
            if (!dirFile.exists()) {
                boolean mkOK = dirFile.mkdirs();
            }
            Logger.debug("Thread", "=== recodeHelper StartRecode;===");
            if (!recordHelper.isRecording()) {
                if (listening == false) startListen();

                VideoInfo vi = new VideoInfo();
                if (stream == 0) {
                    vi.videoWidth = 640;
                    vi.videoHeight = 360;
                    vi.fps = 15;
                } else if (stream == 1) {
                    vi.videoWidth = 1280;
                    vi.videoHeight = 720;
                    vi.fps = 15;
                } else if (stream == 2) {
                    vi.videoWidth = 1920;
                    vi.videoHeight = 1080;
                    vi.fps = 10;
                }

                // The recorder is registered with the channel for this uid before the view is
                // asked to start recording.
                ChannelManagement.getInstance().setRecodeHelper(device.getUid(),recordHelper);
                int result = glView.startRecord(dirFile.getAbsolutePath()+"/sdkRecord"+System.currentTimeMillis()+"sdkrecord.mp4",vi,recordHelper);

                // A negative result is only logged; the recorder stays registered with the
                // channel.
                if (result < 0) {
                    Logger.log("SDK", "开启录像失败：" + result);
                }

            }
        }
        recording = false;

    }

}
