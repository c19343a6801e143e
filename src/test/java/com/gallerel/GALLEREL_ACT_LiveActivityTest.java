package com.gallerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.vr.GLView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CameraDevice;
import com.tutk.IOTC.Packet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.camera.callback.IotcManager;
import app.device.control.ConnectionManager;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class GALLEREL_ACT_LiveActivityTest {

    private String uid;
    private ActivityController<GALLEREL_ACT_LiveActivity> controller;
    private final AtomicInteger played = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener player = (track, data, format) -> played.addAndGet(data.length);

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowAudioTrack.removeAudioDataListener(player);
        IotcManager.getInstance().setListener(null);
        ConnectionManager.getInstance().disconnect(uid);
        CameraDevice.closeAll();
    }

    /** The hub: one listed camera, connected with its connect button's call, then its live button. */
    private GALLEREL_ACT_LiveActivity open(String uid) throws InterruptedException {
        this.uid = uid;
        GALLEREL_ACT_MainActivity.deviceList.clear();
        GALLEREL_ACT_MainActivity.deviceList.add(new DeviceInfo("Test", uid, "admin", "admin", false));
        BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        IotcManager.getInstance().setListener((state, id, ok, result) -> states.add(state));
        ConnectionManager.getInstance().connectDevice("Test", uid, "admin", "admin", "", false);
        Integer state;
        while ((state = states.poll(5, TimeUnit.SECONDS)) != null && state != 2) {
            // connecting
        }
        assertEquals(Integer.valueOf(2), state);
        controller = Robolectric.buildActivity(GALLEREL_ACT_LiveActivity.class).setup();
        return controller.get();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!done.getAsBoolean()) {
            assertTrue(what, System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(GALLEREL_ACT_LiveActivity live, int id) {
        assertTrue(live.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(GALLEREL_ACT_LiveActivity live, int id) {
        return ((Button) live.findViewById(id)).getText().toString();
    }

    @Test
    public void liveViewShowsTheCameraAndSendsItsCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioTrack.addAudioDataListener(player);
        GALLEREL_ACT_LiveActivity live = open("UID-LIVE");
        CameraDevice camera = CameraDevice.get(uid);
        GLView glView = live.findViewById(IdRes.live_glview);

        // a quality button starts the stream (type 1): frames reach the view
        click(live, IdRes.live_360_quality_button_2);
        await("frames", () -> glView.getLastPlayingView() != null && camera.value(512) != null);
        assertArrayEquals(AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1), camera.value(512));

        // the PTZ commands and the level typed for the log
        click(live, IdRes.live_photo_1440_button);
        ((EditText) live.findViewById(IdRes.tb_ett_ptz)).setText("");
        click(live, IdRes.tb_ptz_down);
        ((EditText) live.findViewById(IdRes.tb_ett_ptz)).setText("7");
        click(live, IdRes.tb_ptz_down);
        await("commands", () -> camera.value(4097) != null && camera.value(65615) != null);
        assertEquals(3, camera.value(4097)[0]);
        assertEquals(7, Packet.byteArrayToInt_Little(camera.value(65615), 4));

        // listen plays the camera's audio; talk sends the microphone's, through one player
        long players = players();
        click(live, IdRes.tb_audio_listen);
        assertEquals("监听(Listen ON)", text(live, IdRes.tb_audio_listen));
        await("audio played", () -> played.get() > 0);
        // leaving the screen for a while and coming back, listening goes on
        controller.pause().stop().restart().start().resume();
        played.set(0);
        await("audio played after coming back", () -> played.get() > 0);
        click(live, IdRes.tb_audio_talk);
        assertEquals("对讲(Talk ON)", text(live, IdRes.tb_audio_talk));
        await("talk sent", () -> camera.talkBytes > 0);
        assertEquals(players + 1, players());
        click(live, IdRes.tb_audio_talk);
        assertEquals("对讲(Talk OFF)", text(live, IdRes.tb_audio_talk));
        click(live, IdRes.tb_audio_listen);
        assertEquals("监听(Listen OFF)", text(live, IdRes.tb_audio_listen));

        // the snapshot
        File photo = new File(Environment.getExternalStorageDirectory(), "savephoto/123456789.jpg");
        click(live, IdRes.live_photo_btn);
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);

        // the recording holds the frames between the two clicks, from a key frame on, none lost
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        click(live, IdRes.record_btn);
        Thread.sleep(1500);
        click(live, IdRes.record_btn);
        File[] files = dir.listFiles((d, name) -> name.startsWith("sdkRecord") && name.endsWith("sdkrecord.mp4"));
        assertNotNull(files);
        assertEquals(1, files.length);
        byte[] video = Files.readAllBytes(files[0].toPath());
        int frames = 0;
        int last = -1;
        for (int at = 0; at < video.length; frames++) {
            assertEquals(1, video[at + 3]);
            boolean key = video[at + 4] == 0x65;
            int no = Packet.byteArrayToInt_Little(video, at + 5);
            assertTrue(frames == 0 ? key : no == last + 1);
            last = no;
            at += key ? 64 : 24;
        }
        assertTrue("frames recorded: " + frames, frames >= 5);
        assertEquals("监听(Listen OFF)", text(live, IdRes.tb_audio_listen));
    }

    private static long players() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("audio-play")).count();
    }

    @Test
    public void talkWithoutTheMicrophonePermissionOnlySaysSo() throws Exception {
        GALLEREL_ACT_LiveActivity live = open("UID-LIVE-NOMIC");
        click(live, IdRes.tb_audio_talk);
        assertEquals("没有权限  no audio permission", ShadowToast.getTextOfLatestToast());
        assertEquals("对讲(Talk OFF)", text(live, IdRes.tb_audio_talk));
        Thread.sleep(300);
        assertFalse(CameraDevice.get(uid).talkBytes > 0);
    }
}
