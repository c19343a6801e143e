/*
 * Simulates one camera per UID in process. Sessions that Camera opens get delayed session states.
 * Each request is answered after the reply delay by the responder registered for its type. While a
 * session is logged in and showing or listening, a single-thread scheduler per camera pushes
 * numbered frames, a tone and playback buffer counts to it. Every callback runs on that camera's
 * thread.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the camera itself (a device, not rebuilt here): one simulated camera per UID, in
 * process. It answers what the SDK's {@link Camera} sessions send it, later and on its own thread:
 * session states, an IO-control reply of type request + 1 for every request (from the responder
 * registered for the request type, see {@link #respond}; layouts in com.tutk.IOTC.MyCamera), video
 * frames while a session shows, audio while it listens, and playback frames and buffer counts
 * during SD playback (from a recorded minute only). What it answers is computed from what it
 * holds: the settings last set, the recordings and the event log of its SD card.
 * <p>
 * Settings (system properties, read when used): gallerel.camera.password (admin),
 * gallerel.camera.account (admin), gallerel.camera.reachable (true), gallerel.camera.maxViewers (4),
 * gallerel.camera.replyDelayMs (50), gallerel.camera.fps (15), gallerel.camera.keyFrameEvery (10),
 * and those of {@link CameraResponders}.
 */
public class CameraDevice {

    /** Answers one IO-control request; the returned bytes are sent as reply type + 1, null sends none. */
    public interface Responder {
        byte[] reply(CameraDevice camera, Camera session, byte[] request);
    }

    private static final Map<Integer, Responder> RESPONDERS = new ConcurrentHashMap<>();
    private static final Map<String, CameraDevice> DEVICES = new ConcurrentHashMap<>();

    static {
        // one line per screen's responder set
        CameraResponders.install();
        LiveResponders.install();
        EventPictureResponders.install();
        LanResponders.install();
    }

    /** Registers the responder of a request type (another one for the same type replaces it). */
    public static void respond(int requestType, Responder responder) {
        RESPONDERS.put(requestType, responder);
    }

    public static CameraDevice get(String uid) {
        return DEVICES.computeIfAbsent(uid, CameraDevice::new);
    }

    /** Forgets every simulated camera (its settings included) and stops their threads. */
    public static void closeAll() {
        for (CameraDevice d : DEVICES.values()) {
            d.executor.shutdownNow();
        }
        DEVICES.clear();
    }

    static String setting(String name, String def) {
        return System.getProperty("gallerel.camera." + name, def);
    }

    static int setting(String name, int def) {
        try {
            return Integer.parseInt(setting(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** What one session has reached and asked for. */
    static final class Session {
        volatile boolean connected;
        volatile boolean loggedIn;
        volatile boolean audioOn;
        int frameNo;
        // SD playback
        volatile boolean playing;
        volatile boolean paused;
        int serial;
        long startSec;
        int played;
        int buffered;
    }

    public final String uid;
    private final ScheduledExecutorService executor;
    private final Map<Camera, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> values = new ConcurrentHashMap<>();
    private final Set<Camera> viewers = new CopyOnWriteArraySet<>();
    private ScheduledFuture<?> videoTask;
    private ScheduledFuture<?> audioTask;
    /** UTC seconds of the last SD-card format: recordings before it are gone. */
    volatile long formattedAt;
    /** The bytes of talk-back audio received. */
    public volatile long talkBytes;
    /** The PIR values set by JSON command 1022. */
    final Map<String, Integer> pir = new ConcurrentHashMap<>();

    private CameraDevice(String uid) {
        this.uid = uid;
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "camera-" + uid);
            t.setDaemon(true);
            return t;
        });
    }

    /** The payload of the last request of this type, or null. */
    public byte[] value(int requestType) {
        return values.get(requestType);
    }

    public void store(int requestType, byte[] payload) {
        values.put(requestType, payload.clone());
    }

    // ---------------------------------------------------------------- session

    void open(Camera camera) {
        Session s = new Session();
        sessions.put(camera, s);
        later(() -> camera.receiveSessionInfo(0));
        executor.schedule(() -> {
            if (sessions.get(camera) != s) {
                return;
            }
            if (!Boolean.parseBoolean(setting("reachable", "true"))) {
                sessions.remove(camera);
                camera.receiveSessionInfo(6);
                return;
            }
            s.connected = true;
            camera.receiveSessionInfo(10);
        }, 2L * setting("replyDelayMs", 50), TimeUnit.MILLISECONDS);
        startStreams();
    }

    void close(Camera camera) {
        sessions.remove(camera);
        viewers.remove(camera);
        synchronized (this) {
            if (sessions.isEmpty() && videoTask != null) {
                videoTask.cancel(false);
                audioTask.cancel(false);
                videoTask = null;
                audioTask = null;
            }
        }
    }

    private void later(Runnable r) {
        executor.schedule(r, setting("replyDelayMs", 50), TimeUnit.MILLISECONDS);
    }

    void request(Camera camera, int avChannel, int type, byte[] data) {
        Session s = sessions.get(camera);
        // a real session can't send before it is connected, nor anything but the log-in before
        // it is logged in (a LAN session is, by its start)
        if (s == null || !s.connected
                || (!s.loggedIn && camera.getSocketModeLan() == null && type != 8508 && type != 16402)) {
            return;
        }
        byte[] request = data.clone();
        later(() -> {
            if (sessions.get(camera) != s) {
                return;
            }
            Responder r = RESPONDERS.get(type);
            byte[] reply = r != null ? r.reply(this, camera, request) : Packet.intToByteArray_Little(0);
            if (reply != null) {
                camera.receiveIOCtrlData(avChannel, type + 1, reply);
            }
        });
    }

    /** The log-in (8508/16402): online, or wrong password, or too many viewers. */
    int login(Camera camera, String account, String password) {
        Session s = sessions.get(camera);
        boolean ok = setting("account", "admin").equals(account) && password().equals(password);
        int state;
        if (!ok) {
            state = 8;
        } else if (!viewers.contains(camera) && viewers.size() >= setting("maxViewers", 4)) {
            state = 9;
        } else {
            viewers.add(camera);
            s.loggedIn = true;
            state = 2;
        }
        camera.receiveSessionInfo(state);
        return state == 2 ? 0 : -1;
    }

    private volatile String changedPassword;

    private String password() {
        String p = changedPassword;
        return p != null ? p : setting("password", "admin");
    }

    /** The password change (818): 0 when the old password was right, else -1. */
    int changePassword(String oldPassword, String newPassword) {
        if (!password().equals(oldPassword) || newPassword.isEmpty()) {
            return -1;
        }
        changedPassword = newPassword;
        return 0;
    }

    void talk(Camera camera, byte[] data, int length, int codec) {
        // Talk-back audio is only counted here, never played as a real camera's speaker would.
        talkBytes += length;
    }

    void clearBuffer(Camera camera) {
        Session s = sessions.get(camera);
        if (s != null) {
            s.buffered = 0;
        }
    }

    /**
     * Starts a playback for the request serial at the first recorded minute at or after startSec of
     * that day (from startSec itself when it is recorded); the event picture there goes first. When
     * none is left that day, it sends nothing.
     */
    void startPlayback(Camera camera, long startSec, int serial) {
        Session s = sessions.get(camera);
        s.startSec = CameraResponders.firstRecorded(this, startSec);
        s.serial = serial;
        s.played = 0;
        s.paused = false;
        s.playing = true;
        byte[] picture = s.startSec < 0 ? null : CameraResponders.eventPicture(this, s.startSec);
        if (picture != null) {
            AVFrame f = new AVFrame(picture, picture.length);
            f.setbHeadType(AVFrame.HEAD_PICTURE);
            f.setFlags(AVFrame.FLAG_KEY);
            f.setTimeStamp(s.startSec);
            f.setbOptionIdex(serial);
            camera.receiveFrameData(0, f);
        }
    }

    void pausePlayback(Camera camera, boolean paused) {
        sessions.get(camera).paused = paused;
    }

    void stopPlayback(Camera camera) {
        sessions.get(camera).playing = false;
    }

    void setAudio(Camera camera, boolean on) {
        sessions.get(camera).audioOn = on;
    }

    // ---------------------------------------------------------------- streams

    private synchronized void startStreams() {
        if (videoTask == null) {
            int fps = Math.max(1, setting("fps", 15));
            videoTask = executor.scheduleAtFixedRate(this::videoTick, 0, 1000 / fps, TimeUnit.MILLISECONDS);
            audioTask = executor.scheduleAtFixedRate(this::audioTick, 0, 20, TimeUnit.MILLISECONDS);
        }
    }

    private void videoTick() {
        int fps = Math.max(1, setting("fps", 15));
        int every = Math.max(1, setting("keyFrameEvery", 10));
        for (Map.Entry<Camera, Session> e : sessions.entrySet()) {
            Camera camera = e.getKey();
            Session s = e.getValue();
            if (!s.loggedIn || !camera.isShowing()) {
                continue;
            }
            if (!s.playing) {
                camera.receiveFrameData(0, frame(s.frameNo++, every, fps, System.currentTimeMillis() / 1000, 0));
                continue;
            }
            // playback runs at twice the frame rate while the app plays one frame a tick, so the
            // app's buffer grows until the app pauses the camera
            if (!s.paused && s.startSec >= 0) {
                for (int i = 0; i < 2; i++) {
                    camera.receiveFrameData(0, frame(s.played, every, fps, s.startSec + s.played / fps, s.serial));
                    s.played++;
                    s.buffered++;
                }
            }
            s.buffered = Math.max(0, s.buffered - 1);
            camera.receiveBufferCount(s.buffered);
        }
    }

    /** A numbered H.264-like frame: start code, NAL type (5 key, 1 other), frame number, time. */
    private static AVFrame frame(int no, int every, int fps, long sec, int serial) {
        // A frame holds only a start code, a NAL type byte and two counters. It is not decodable
        // video, unlike the H.264 a real camera streams.
        boolean key = no % every == 0;
        byte[] data = new byte[key ? 64 : 24];
        data[3] = 1;
        data[4] = (byte) (key ? 0x65 : 0x41);
        System.arraycopy(Packet.intToByteArray_Little(no), 0, data, 5, 4);
        System.arraycopy(Packet.intToByteArray_Little((int) sec), 0, data, 9, 4);
        AVFrame f = new AVFrame(data, data.length);
        f.setFlags(key ? AVFrame.FLAG_KEY : 0);
        f.setbFramesradio((byte) fps);
        f.setTimeStamp(sec);
        f.setbOptionIdex(serial);
        return f;
    }

    private int audioPhase;

    /** 20 ms of a 440 Hz tone, 16-bit mono PCM at 8000 Hz, to each session listening. */
    private void audioTick() {
        byte[] pcm = null;
        for (Map.Entry<Camera, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (!s.loggedIn || !e.getKey().isListening() || !(s.audioOn || s.playing && !s.paused && s.startSec >= 0)) {
                continue;
            }
            if (pcm == null) {
                pcm = new byte[320];
                for (int i = 0; i < 160; i++) {
                    // The samples are a synthetic sine tone, not captured sound.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * (audioPhase + i) / 8000.0));
                    pcm[2 * i] = (byte) v;
                    pcm[2 * i + 1] = (byte) (v >> 8);
                }
                audioPhase += 160;
            }
            e.getKey().receiveAudioData(0, pcm, System.currentTimeMillis());
        }
    }
}
