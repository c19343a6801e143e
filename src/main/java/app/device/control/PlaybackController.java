/*
 * Drives recorded-video playback through ChannelManagement. init builds the shared audio buffer,
 * player and encoder. startPlayback or seekPlayback then stores the target device, registers this
 * object for count and buffer-clear callbacks, restarts audio and installs a FrameDispatcher
 * listener that wraps each sample as an AudioPacket for the player. Count callbacks pause or
 * resume the stream to keep the backlog between two thresholds, using the device, channel, index
 * and stream type kept from the last start call. release tears this down, and stopLive ends live
 * streams separately.
 */
package app.device.control;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import app.camera.callback.FrameDispatcher;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.getCountBack;
import com.sylato.homecloud.util.AudioEncoder;

import app.device.callback.AudioDataListener;

import app.callback.SimpleCompletionCallback;

import app.audio.AudioPlayback;
import app.audio.AudioBuffer;
import app.audio.AudioFrame;
import app.audio.AudioPacket;
import app.audio.AudioDataCallback;

import logging.Logger;

/**
 * PlaybackController - 视频回放控制器
 * 负责管理视频回放的核心功能，包括回放音频、录像位图查询、暂停/恢复等
 * 实现单例模式，提供统一的回放控制接口
 */
public class PlaybackController implements 
        AudioPlayback.AudioBufferCallback,
        AudioDataCallback,
        getCountBack,
        SimpleCompletionCallback {
    
    // 单例实例
    private static PlaybackController instance;
    // 音频播放器
    private AudioPlayback bufferPlayer = null;
    /**
     * Static, so it outlives any one instance; created by init and set to null by release, which
     * is why the sample listeners re-check it for null.
     */
    private static AudioBuffer audioBuffer;
    // 音频编码器
    private AudioEncoder audioEncoder = null;
    // TUTK SDK相关
    byte streamType;
    int channelIndex = 1;
    private String deviceId;
    private boolean isNvr = false;
    private ChannelManagement channelManager = ChannelManagement.getInstance();
    // 回放相关状态
    private boolean muted;
    /**
     * Set to the NVR channel by startPlayback and to 0 by seekPlayback, then passed to the pause
     * and resume commands.
     */
    int playbackIndex = 0;
    /**
     * lastCountback is the count at which the last pause or resume decision fired; countbackStreak
     * counts qualifying callbacks since then and is shared by both directions.
     */
    int lastCountback = 0;
    int countbackStreak = 0;
    
    // 私有构造函数，实现单例模式
    private PlaybackController() {
    }


    /**
     * 重置播放器并清空音频缓冲区
     */
    private void releaseBuffers() {
        // Holds the instance lock so restarting the player and emptying the queue happen as one
        // step; the player is started here, not stopped, and either object may still be null
        // before init, so both are checked.
        synchronized (this) {
            if (bufferPlayer != null) {
                bufferPlayer.start();
            }
            if (audioBuffer != null) {
                audioBuffer.clear();
            }
        }
    }

    /**
     * 获取PlaybackController单例实例
     * 懒加载，线程安全
     */
    public static synchronized PlaybackController getInstance() {
        if (instance == null) {
            synchronized (PlaybackController.class) {
                instance = new PlaybackController();
            }
        }
        return instance;
    }

    /**
     * 暂停播放命令
     * 通过TUTK SDK发送暂停命令到设备
     */
    private void pausePlayback() {
        Logger.log("onTouch", "button_say.StartAudio setPausePlay");
        // Relies on the device, channel, index and stream type stored by the latest startPlayback
        // or seekPlayback call.
        ChannelManagement.getInstance().PauseBitMapPlayPlayBack(
                deviceId, channelIndex, playbackIndex, streamType);
    }

    /**
     * 恢复播放命令
     * 通过TUTK SDK发送恢复播放命令到设备
     */
    private void resumePlayback() {
        Logger.log("onTouch", "button_say.StartAudio setResumePlay");
        ChannelManagement.getInstance().PauseBitMapResumePlayBack(
                deviceId, channelIndex, playbackIndex, streamType);
    }

    /**
     * 收到清空缓冲区的回调时清空音频缓冲区
     */
    @Override
    public void onComplete() {
        // Registered through setShouldClearBufferBack when playback starts; drops queued audio
        // without touching the player.
        Logger.log("AudioBuffer", "shouldClearBuffer.AudioBuffer.ClearAll");
        if (audioBuffer != null) {
            audioBuffer.clear();
        }
    }

    /**
     * 接收音频数据并交给音频编码器处理
     */
    @Override
    public void onAudioData(byte[] data, int length) {
        // A missing encoder is rebuilt here and the current chunk is dropped, so only the next
        // call reaches the encoder.
        if (audioEncoder == null) {
            Log.v("main", "audioEncoder ==null");
            // 重新实例化音频编码器，本次数据丢弃
            audioEncoder = new AudioEncoder(this);
        } else {
            // 交给音频编码器处理
            audioEncoder.callBackAudioData(data, length);
        }
    }

    /**
     * 丢弃音频数据
     */
    @Override
    public void sendAudio(byte[] data, int length) {
    }

    /**
     * getCountBack接口实现
     * 根据计数回调自动暂停/恢复回放
     */
    @Override
    public void countback(int count) {
        // Hysteresis on the reported count: above 300 it must keep rising, below 150 keep falling,
        // and counts from 150 to 300 change nothing. Example: with lastCountback 0, callbacks of
        // 301, 302 … 311 raise the streak to 11, so at 311 lastCountback becomes 311, the streak
        // resets and playback pauses; a later resume needs eleven counts under 150, each below
        // 311. Non-qualifying counts do not reset the streak, so qualifying calls need not be
        // consecutive.
        if (count > 300) {
            // 计数持续上升并超过上限
            if (count > lastCountback) {
                countbackStreak++;
                if (countbackStreak > 10) {
                    lastCountback = count;
                    countbackStreak = 0;
                    // 暂停回放
                    if (!muted) {
                        pausePlayback();
                    }
                }
            }
        } else if (count < 150) {
            // 计数持续下降并低于下限
            if (count < lastCountback) {
                countbackStreak++;
                if (countbackStreak > 10) {
                    lastCountback = count;
                    countbackStreak = 0;
                    // 恢复回放
                    if (!muted) {
                        resumePlayback();
                    }
                }
            }
        }
    }

    /**
     * 更新摄像头的时间戳
     */
    @Override
    public void setTimeTick(long timeTick) {
        // The timestamp is only forwarded if a camera object already exists for the stored device
        // id; otherwise it is just logged.
        Camera camera = ChannelManagement.getInstance().getexistCamera(deviceId);
        Log.v("main", "PlayDataTime  timetick =  " + timeTick);
        if (camera != null) {
            camera.setTimeTick(timeTick);
        }
    }

    /**
     * 开始回放流
     * 根据是否为NVR设备选择不同的回放方式
     *
     * @param deviceId 设备ID
     * @param channel 通道号
     * @param nvrChannel NVR通道号
     * @param startSeconds 开始时间
     * @param endSeconds 结束时间
     * @param recordType 录制类型
     * @param streamType 流类型
     * @param isNvr 是否为NVR设备
     * @return 始终返回0
     */
    public int startPlayback(String deviceId, int channel, int nvrChannel,
            long startSeconds, long endSeconds, int recordType, byte streamType, boolean isNvr) {
        // The NVR path stores channel and NVR index, wires callbacks and audio first and only then
        // seeks; the plain-device path in seekPlayback seeks before wiring them.
        if (isNvr) {
            // NVR设备回放
            this.playbackIndex = nvrChannel;
            this.isNvr = true;
            this.channelIndex = channel;
            this.deviceId = deviceId;
            this.streamType = (byte) (streamType & 0xff);
            
            // 设置回调监听器
            ChannelManagement.getInstance().setgetCountBack(this);
            ChannelManagement.getInstance().setShouldClearBufferBack(this);
            // init must have run before this point: audioBuffer and bufferPlayer are used directly
            // after releaseBuffers and would throw if still null.
            releaseBuffers();
            audioBuffer.clear();
            bufferPlayer.start();
            ChannelManagement.getInstance().PPPPStartAudio_Thread(deviceId);
            // Installs the sample listener through setListener; release later passes null to
            // detach it.
            FrameDispatcher.getInstance().setListener(
                    new AudioDataListener() {
                        public void onAudioSample(byte[] bytes, int len, int flags,
                                long timestamp) {
                            // Fields are copied to locals so a concurrent release, which nulls
                            // them, cannot make the checks and the enqueue see different objects.
                            AudioPlayback player = bufferPlayer;
                            AudioBuffer buffer = audioBuffer;
                            if (player == null || !player.isRunning()) {
                                return;
                            }
                            if (buffer != null && player != null
                                    && player.isRunning()) {
                                AudioFrame audioFrame = new AudioFrame();
                                AudioPacket audioPacket = new AudioPacket();
                                // The sample length is carried in the frame's channel field and
                                // the raw byte array is queued as is, with the fixed marker value
                                // in magic.
                                audioFrame.channel = len;
                                audioFrame.timestamp = timestamp;
                                audioFrame.magic = 0xff00ff;
                                audioPacket.header = audioFrame;
                                audioPacket.data = bytes;
                                buffer.enqueue(audioPacket);
                            }
                        }
                    });
            // 开始NVR回放
            channelManager.SeekNVRBitMapPlayBack(deviceId, channel, nvrChannel,
                    startSeconds, endSeconds, (byte)(recordType & 0xff), this.streamType);
        } else {
            // 普通设备回放
            seekPlayback(deviceId, startSeconds, endSeconds, recordType, streamType);
        }
        return 0;
    }

    /**
     * 寻找并开始普通设备回放
     * 
     * @param deviceId 设备ID
     * @param startSeconds 开始时间
     * @param endSeconds 结束时间
     * @param recordType 录制类型
     * @param streamType 流类型
     */
    public void seekPlayback(String deviceId, long startSeconds, long endSeconds, 
            int recordType, int streamType) {
        // A plain device always uses playback index 0, which pause and resume then send.
        this.playbackIndex = 0;
        this.deviceId = deviceId;
        this.isNvr = false;
        this.streamType = (byte) (streamType & 0xff);
        
        // 开始普通设备回放
        channelManager.SeekBitMapPlayBack(deviceId, startSeconds, endSeconds, 
                (byte)(recordType & 0xff), this.streamType);
        
        // 设置回调监听器
        ChannelManagement.getInstance().setgetCountBack(this);
        ChannelManagement.getInstance().setShouldClearBufferBack(this);
        // Same audio restart as the NVR path, done after the seek command has already been sent.
        releaseBuffers();
        audioBuffer.clear();
        bufferPlayer.start();
        ChannelManagement.getInstance().PPPPStartAudio_Thread(deviceId);
        FrameDispatcher.getInstance().setListener(
                new AudioDataListener() {
                    public void onAudioSample(byte[] bytes, int len, int flags,
                            long timestamp) {
                        AudioPlayback player = bufferPlayer;
                        AudioBuffer buffer = audioBuffer;
                        if (player == null || !player.isRunning()) {
                            return;
                        }
                        if (buffer != null && player != null
                                && player.isRunning()) {
                            AudioFrame audioFrame = new AudioFrame();
                            AudioPacket audioPacket = new AudioPacket();
                            audioFrame.channel = len;
                            audioFrame.timestamp = timestamp;
                            audioFrame.magic = 0xff00ff;
                            audioPacket.header = audioFrame;
                            audioPacket.data = bytes;
                            buffer.enqueue(audioPacket);
                        }
                    }
                });
    }

    /**
     * 查询录像位图
     * 根据是否为NVR设备选择不同的查询方式
     * 
     * @param deviceId 设备ID
     * @param streamType 流类型
     * @param isNvr 是否为NVR设备
     */
    public void startRecording(String deviceId, int resolution, int channel,
            int nvrChannel, byte streamType, boolean isNvr, int frameRate) {
        // Only requests the record bitmap; frameRate and resolution are sent only for NVR devices,
        // while the plain-device call gets channel and nvrChannel.
        if (isNvr) {
            // NVR设备
            ChannelManagement.getInstance().getUserNVR_NVRRecordBitmap(
                    deviceId, frameRate, resolution, channel, nvrChannel, streamType);
        } else {
            // 普通设备
            ChannelManagement.getInstance().userIPCRecordBitmap(
                    deviceId, channel, nvrChannel, streamType);
        }
    }

    /**
     * 初始化控制器
     * 创建音频缓冲区、播放器和编码器，并重置缓冲区
     */
    public void init(Context context) {
        // Must run before startPlayback or seekPlayback; the player reads from the new buffer and
        // reports back to this object, and a second call builds fresh objects in their place.
        audioBuffer = AudioBuffer.create();
        bufferPlayer = AudioPlayback.create(audioBuffer, this, context);
        audioEncoder = new AudioEncoder(this);
        releaseBuffers();
    }

    /**
     * 释放所有相关资源
     * 包括音频缓冲区、播放器、编码器和相关监听器
     */
    public void release() {
        if (audioBuffer != null) {
            audioBuffer.clear();
            audioBuffer = null;
        }
        if (bufferPlayer != null) {
            bufferPlayer.stop();
            bufferPlayer = null;
        }
        if (audioEncoder != null) {
            audioEncoder.clearAllBuffer();
            audioEncoder.StopRecord();
            audioEncoder = null;
        }
        // Clears the sample listener and both callbacks registered by the start methods.
        FrameDispatcher.getInstance().setListener(null);
        ChannelManagement.getInstance().setgetCountBack(null);
        ChannelManagement.getInstance().setShouldClearBufferBack(null);
    }

    /**
     * 停止实时流
     * 停止所有PPPP直播流和音频线程
     * 
     * @param deviceId 要停止流的设备ID
     */
    public void stopLive(String deviceId) {
        // Live streams are stopped first; the audio stop command and the audio-thread stop run
        // under the instance lock with a 200 ms pause between them, blocking the calling thread
        // for that time.
        channelManager.StopAllPPPPLivestream(deviceId);
        synchronized (this) {
            channelManager.PPPPStopAudio_CMD_Live(deviceId);
            SystemClock.sleep(200);
            channelManager.PPPPStopAudioThread_Audio(deviceId);
        }
    }


}
