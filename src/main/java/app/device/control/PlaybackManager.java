/*
 * Coordinates live audio listening and talk-back for one device at a time. Decoded samples arrive
 * in onAudioSample and are queued into the static AudioBuffer, but only while the AudioPlayback is
 * running. Microphone data arrives in onAudioData and is fed to the AudioEncoder, which calls back
 * sendAudio to push encoded bytes to the device as codec 144. isAudioStart and isTalking track the
 * two audio directions. Each stop method calls release once both flags are false, which drops the
 * buffer, the player and the registered callbacks. sendAudio and setTimeTick act on did, the
 * device named in the latest call.
 */
package app.device.control;

import android.content.Context;
import android.media.AudioRecord;
import android.os.SystemClock;

import app.audio.AudioBuffer;
import app.audio.AudioDataCallback;
import app.audio.AudioFrame;
import app.audio.AudioPacket;
import app.audio.AudioPlayback;

import app.device.callback.AudioDataListener;

import app.camera.callback.FrameDispatcher;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.homecloud.util.AudioEncoder;

import logging.Logger;

public class PlaybackManager implements AudioDataListener, AudioPlayback.AudioBufferCallback, AudioDataCallback {

    private static PlaybackManager instance;
    private ChannelManagement channel;
    /**
     * Set by nearly every public method; sendAudio and setTimeTick send to this device.
     */
    private String did;
    /**
     * Static. Each initPlayer call replaces it and release sets it to null.
     */
    private static AudioBuffer recorder;
    private AudioPlayback player;
    private AudioEncoder encoder;
    /**
     * True between startTalk and stopTalk, or until release. Microphone data is dropped while it
     * is false.
     */
    private boolean isTalking;
    /**
     * True between startListen and stopAudio or stopListen. Together with isTalking, it decides
     * when release runs.
     */
    private boolean isAudioStart;

    private PlaybackManager() {
        this.channel = ChannelManagement.getInstance();
        this.player = null;
        this.encoder = null;
        this.isTalking = false;
        this.isAudioStart = false;
    }

    /**
     * Under the instance lock, starts the player and empties the buffer. initPlayer calls this
     * last, so playback begins with an empty queue.
     */
    private void releasePlayer() {
        synchronized (this) {
            if (this.player != null) {
                this.player.start();
            }
            if (recorder != null) {
                recorder.clear();
            }
        }
    }

    /**
     * Under the instance lock, stops the player and empties the buffer. release calls this before
     * it drops both references.
     */
    private void pausePlayer() {
        synchronized (this) {
            if (this.player != null) {
                this.player.stop();
            }
            if (recorder != null) {
                recorder.clear();
            }
        }
    }

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackManager.class) {
                instance = new PlaybackManager();
            }
        }
        return instance;
    }

    @Override
    public void onAudioSample(byte[] data, int channel, int bitWidth, long ts) {
        // Reads the fields into locals, so the null and running checks and the enqueue all use the
        // same objects even if release sets the fields to null at the same time.
        AudioBuffer buffer = recorder;
        AudioPlayback currentPlayer = this.player;
        if (buffer != null && currentPlayer != null && currentPlayer.isRunning()) {
            AudioFrame audioFrame = new AudioFrame();
            AudioPacket audioPacket = new AudioPacket();
            audioFrame.channel = channel;
            audioFrame.timestamp = ts;
            audioFrame.bitWidth = bitWidth;
            audioFrame.magic = 0xff00ff;
            audioPacket.header = audioFrame;
            audioPacket.data = data;
            buffer.enqueue(audioPacket);
        }
    }

    @Override
    public void onAudioData(byte[] data, int len) {
        // Microphone data is ignored unless talk-back is active.
        if (!this.isTalking) {
            return;
        }
        // Encoding needs an initialized player and an encoder; startTalk creates the encoder.
        // Otherwise the data is dropped and an error is logged.
        if ((this.player != null) && (this.player.getState() == AudioRecord.STATE_INITIALIZED)
                && (this.encoder != null)) {
            if (this.encoder == null) {
                this.encoder = new AudioEncoder(this);
                this.encoder.setAudioCodec(144);
                this.player.encoderState = 1;
                this.encoder.StartEncoder();
                this.encoder.clearAllBuffer();
                return;
            }
            // Marks the encoder as active on the player, then hands the data over. The encoded
            // output comes back through sendAudio.
            this.player.encoderState = 1;
            this.encoder.StartEncoder();
            this.encoder.callBackAudioData(data, len);
            return;
        }
        Logger.log("error", "audioPlayer.getState() ！= AudioRecord.STATE_INITIALIZED");
    }

    @Override
    public void sendAudio(byte[] data, int len) {
        // Empty encoder output is skipped. Codec id 144 matches the one set on the encoder in
        // startTalk.
        if (len > 0) {
            ChannelManagement.getInstance().PPPPTalkAudioData(this.did, data, len, 144);
        }
    }

    @Override
    public void setTimeTick(long ts) {
        // Passes the timestamp to the device's Camera object if it exists; for an unknown did
        // nothing happens.
        Camera monitorCam = ChannelManagement.getInstance().getexistCamera(this.did);
        if (monitorCam != null) {
            monitorCam.setTimeTick(ts);
        }
    }

    /**
     * Each call replaces the static buffer and the player, stopping the old player first.
     */
    public void initPlayer(Context context) {
        if (this.player != null) {
            this.player.stop();
        }
        recorder = AudioBuffer.create();
        this.player = AudioPlayback.create(recorder, this, context);
        // Registers this object so decoded audio reaches onAudioSample.
        if (FrameDispatcher.getInstance() != null) {
            FrameDispatcher.getInstance().setListener(this);
        }
        releasePlayer();
    }

    /**
     * Starts the live stream. For NVR devices sessionId is also sent; other devices use only
     * connectId.
     */
    public void changeQuality(String did, int connectId, int sessionId, boolean isNVR) {
        Logger.print("开启直播");
        this.did = did;
        if (isNVR) {
            this.channel.StartPPPPLivestreamFromNvr(did, connectId, sessionId);
        } else {
            this.channel.StartPPPPLivestream(did, connectId);
        }
    }

    /**
     * Does the same as changeQuality but without logging, and with the NVR flag and sessionId in a
     * different parameter order.
     */
    public void changeDisplayMode(String did, int connectId, boolean isNVR, int sessionId) {
        this.did = did;
        if (isNVR) {
            ChannelManagement.getInstance().StartPPPPLivestreamFromNvr(did, connectId, sessionId);
        } else {
            ChannelManagement.getInstance().StartPPPPLivestream(did, connectId);
        }
    }

    public void startListen(Context context, String did, int channelNum, int sessionId) {
        // The whole start sequence holds the instance lock: set the flag, build the player, start
        // the audio thread, wait 300 ms, then send the live audio command.
        synchronized (this) {
            this.did = did;
            this.isAudioStart = true;
            initPlayer(context);
            ChannelManagement.getInstance().PPPPStartAudio_Thread(did);
            SystemClock.sleep(300L);
            ChannelManagement.getInstance().PPPPStartAudio_CMD_Live(did, channelNum, sessionId);
        }
    }

    public void startTalk(Context context, String did) {
        this.did = did;
        this.isTalking = true;
        initPlayer(context);
        // Waits 300 ms after building the player, then registers the listener again and starts
        // talk on the device.
        SystemClock.sleep(300L);
        if (FrameDispatcher.getInstance() != null) {
            FrameDispatcher.getInstance().setListener(this);
        }
        ChannelManagement.getInstance().PPPPStartTalk(did);
        // The encoder is built only once per talk session. On the first call it is created, set to
        // codec 144, started and cleared. Later calls only set encoderState to 1, because the
        // encoder stays alive until stopTalk.
        if ((this.player != null) && (this.player.getState() == AudioRecord.STATE_INITIALIZED)) {
            if (this.encoder == null) {
                this.encoder = new AudioEncoder(this);
                this.encoder.setAudioCodec(144);
                this.player.encoderState = 1;
                this.encoder.StartEncoder();
                this.encoder.clearAllBuffer();
                return;
            }
            this.player.encoderState = 1;
        } else {
            Logger.log("error", "audioPlayer.getState() ！= AudioRecord.STATE_INITIALIZED");
        }
    }

    /**
     * Sends action to the device as a PTZ control command.
     */
    public void setPhotoSize(String did, int action) {
        this.did = did;
        ChannelManagement.getInstance().setPPPPPTZControl(did, action);
    }

    /**
     * Stops the command, waits 300 ms, then stops the thread, the reverse of startListen; resources
     * are freed only when talk-back is also off.
     */
    public void stopAudio(String did) {
        this.did = did;
        this.isAudioStart = false;
        ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(did);
        SystemClock.sleep(300L);
        ChannelManagement.getInstance().PPPPStopAudioThread_Audio(did);

        if (!this.isAudioStart && !this.isTalking) {
            release();
        }
    }

    /**
     * Works like stopAudio, but also passes the channel to the stop command.
     */
    public void stopListen(String did, int channel) {
        this.did = did;
        this.isAudioStart = false;
        ChannelManagement.getInstance().PPPPStopAudio_CMD_Live(did, channel);
        SystemClock.sleep(300L);
        ChannelManagement.getInstance().PPPPStopAudioThread_Audio(did);

        if (!this.isAudioStart && !this.isTalking) {
            release();
        }
    }

    /**
     * Stops this live stream and then all streams of the device. The audio flags and the player
     * are not touched.
     */
    public void stopLive(String did) {
        Logger.print("关闭直播");
        this.did = did;
        this.channel.StopPPPPLivestream(did);
        this.channel.StopAllPPPPLivestream(did);
    }

    public void stopTalk(String did) {
        this.did = did;
        this.isTalking = false;
        if (this.encoder != null) {
            this.encoder.clearAllBuffer();
            this.encoder.StopRecord();
            // The encoder is dropped so that the next startTalk builds a new one.
            this.encoder = null;
        }
        ChannelManagement.getInstance().PPPPStopTalk(did);
        // isTalking was just set to false, so this releases resources only when listening is also
        // off.
        if (!this.isAudioStart && !this.isTalking) {
            release();
        }
    }

    /**
     * Clears the buffer and player, resets both flags, and removes this object as the dispatcher
     * listener. The two ChannelManagement callbacks are set to null, so later start calls must
     * register again through initPlayer.
     */
    public void release() {
        pausePlayer();
        if (recorder != null) {
            recorder.clear();
            recorder = null;
        }
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
        this.isAudioStart = false;
        this.isTalking = false;
        FrameDispatcher.getInstance().setListener(null);
        ChannelManagement.getInstance().setgetCountBack(null);
        ChannelManagement.getInstance().setShouldClearBufferBack(null);
    }
}
