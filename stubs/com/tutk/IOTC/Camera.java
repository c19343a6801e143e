/*
 * Runs one in-process session with the simulated camera for a UID. Connect and disconnect open and
 * close it on the CameraDevice, and IO-control requests and talk-back audio are forwarded there.
 * The device calls the protected receive methods back from its own thread.
 */
package com.tutk.IOTC;

import java.net.DatagramSocket;

import app.media.recording.VideoRecorder;

/**
 * Stand-in for the camera SDK's Camera (outside code, not to be had here): one session with a
 * camera by UID. The camera at the other end is simulated in-process by {@link CameraDevice}.
 * What the camera sends comes back through the protected receive methods, on the camera's thread;
 * the app's subclass overrides them.
 */
public class Camera {

    public boolean isNvrHost;
    public boolean isLowPowerDevice;
    /** Protocol version of the camera: 1 or more takes the newer requests. */
    public int versionData = 1;
    /** Set while the app stops a playback. */
    public boolean Stop;

    private String uid;
    private String viewAcc;
    private String viewPwd;
    private CameraDevice device;
    private volatile boolean showing;
    private volatile boolean listening;
    private volatile boolean speaking;
    private DatagramSocket lanSocket;
    private VideoRecorder recodeHelper = new VideoRecorder();

    public Camera() {
    }

    protected Camera(String uid) {
        this.uid = uid;
    }

    public static void init() {
    }

    public static void uninit() {
        CameraDevice.closeAll();
    }

    public String getUID() {
        return uid;
    }

    public String getViewAcc() {
        return viewAcc;
    }

    public String getViewPwd() {
        return viewPwd;
    }

    protected void setViewAccount(String account, String password) {
        viewAcc = account;
        viewPwd = password;
    }

    /** Opens the session; the states it goes through arrive in {@link #receiveSessionInfo}. */
    public void connect(String uid) {
        disconnect();
        this.uid = uid;
        device = CameraDevice.get(uid);
        device.open(this);
    }

    public void disconnect() {
        CameraDevice d = device;
        device = null;
        if (d != null) {
            d.close(this);
        }
    }

    /** Starts AV channel avChannel with the viewer's account and password. */
    public void start(int avChannel, String account, String password) {
        // Only the account and password are stored here. The SDK's start also starts the AV
        // channel client, which this stub leaves out.
        viewAcc = account;
        viewPwd = password;
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        CameraDevice d = device;
        if (d != null) {
            d.request(this, avChannel, type, data == null ? new byte[0] : data);
        }
    }

    public void startShow(int avChannel, boolean reset) {
        // Only a flag is set here, for CameraDevice to read; no decoding starts as it does in the
        // SDK.
        showing = true;
    }

    public void stopShow(int avChannel) {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void startListening(int avChannel) {
        listening = true;
    }

    public void stopListening(int avChannel) {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    public void startSpeaking(int avChannel) {
        speaking = true;
    }

    public void stopSpeaking(int avChannel) {
        speaking = false;
    }

    /** Sends talk-back audio to the camera while speaking. */
    public void avSendAudioData(byte[] data, int length, int codec) {
        CameraDevice d = device;
        if (d != null && speaking) {
            d.talk(this, data, length, codec);
        }
    }

    /** Drops the frames buffered for the channel; tells the app through {@link #receiveBufferCleared}. */
    public void ClearBuf(int avChannel) {
        CameraDevice d = device;
        if (d != null) {
            d.clearBuffer(this);
        }
        receiveBufferCleared();
    }

    public void ClearAllBuf() {
        ClearBuf(0);
    }

    public void setTimeTick(long timeTick) {
    }

    public void setStartLiveStream(boolean start) {
    }

    /** LAN mode: the session runs over the given socket, the account names the camera. */
    public void setSocketModeLan(DatagramSocket socket, String account) {
        lanSocket = socket;
    }

    public DatagramSocket getSocketModeLan() {
        return lanSocket;
    }

    public VideoRecorder getRecodeHelper() {
        return recodeHelper;
    }

    public void setRecodeHelper(VideoRecorder helper) {
        recodeHelper = helper == null ? new VideoRecorder() : helper;
    }

    /** Stops the recording the app registered with {@link #setRecodeHelper}. */
    public void stopRecode(int avChannel, boolean release) {
        recodeHelper.stopRecord(LoadLibConfig.mContext);
        if (release) {
            recodeHelper.release();
        }
    }

    // ---- what the camera sends; the app's subclass overrides these

    /** Session state: 0 connecting, 10 connected, 2 online, 8 wrong password, 9 too many viewers, 6 not reachable (no answer: offline), 12 gone. */
    protected void receiveSessionInfo(int state) {
    }

    /** The reply to an IO-control request: type = request + 1 (layouts: {@link CameraDevice}). */
    protected void receiveIOCtrlData(int avChannel, int type, byte[] data) {
    }

    /** A video frame (live or playback) or, during playback, an event picture. */
    protected void receiveFrameData(int avChannel, AVFrame frame) {
    }

    /** 20 ms of audio: 16-bit mono PCM, 8000 Hz; timestamp in ms. */
    protected void receiveAudioData(int avChannel, byte[] pcm, long timestamp) {
    }

    /** The number of playback frames buffered on the app's side. */
    protected void receiveBufferCount(int count) {
    }

    /** The frame buffer was cleared. */
    protected void receiveBufferCleared() {
    }
}
