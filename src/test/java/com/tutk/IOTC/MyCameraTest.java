package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sylato.homecloud.bean.BitMapTimeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.FrameCallbackHub;
import app.camera.callback.IotcManager;
import app.camera.callback.ListEventHub;
import data.ListEntry;
import app.device.callback.CameraEventListener;
import app.device.control.ConnectionManager;
import app.device.control.PlaybackController;
import app.device.control.PlaybackManager;
import app.timeline.TimeDataDispatcher;

@RunWith(RobolectricTestRunner.class)
public class MyCameraTest {

    @After
    public void tearDown() {
        AdvancedInfoHub.getInstance().setListener(null);
        FrameCallbackHub.getInstance().setListener(null);
        TimeDataDispatcher.getInstance().setListener(null);
        IotcManager.getInstance().setListener(null);
    }

    private static <T> T poll(BlockingQueue<T> queue) throws InterruptedException {
        T value = queue.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing came", value);
        return value;
    }

    private static void online(String uid) throws InterruptedException {
        BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        IotcManager.getInstance().setListener((state, id, ok, result) -> states.add(state));
        ConnectionManager.getInstance().connectDevice("Test", uid, "admin", "admin", "", false);
        while (poll(states) != 2) {
            // connecting
        }
    }

    /** Records the calls of the named CameraEventListener methods as "name:args". */
    private static BlockingQueue<String> listen(String... methods) {
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        List<String> wanted = java.util.Arrays.asList(methods);
        AdvancedInfoHub.getInstance().setListener((CameraEventListener) Proxy.newProxyInstance(
                CameraEventListener.class.getClassLoader(), new Class<?>[] {CameraEventListener.class},
                (proxy, method, args) -> {
                    if (wanted.contains(method.getName())) {
                        StringBuilder s = new StringBuilder(method.getName());
                        for (int i = 1; i < args.length; i++) {
                            s.append(i == 1 ? ":" : ",").append(args[i]);
                        }
                        calls.add(s.toString());
                    }
                    return null;
                }));
        return calls;
    }

    @Test
    public void aSetValueComesBackFromTheMatchingGet() throws Exception {
        online("UID-SETTINGS");
        BlockingQueue<String> calls = listen("setAlarmEnabled", "setVideoQuality", "setFlipMode", "setTimeZone");

        ChannelManagement.getInstance().SetVideoModeParam("UID-SETTINGS", 3);
        assertEquals("setAlarmEnabled:880,true", poll(calls));
        ChannelManagement.getInstance().GetVideoModeParam("UID-SETTINGS");
        assertEquals("setVideoQuality:3", poll(calls));

        ChannelManagement.getInstance().SetMotiondetectParam("UID-SETTINGS", 1, 4);
        assertEquals("setAlarmEnabled:804,true", poll(calls));
        ChannelManagement.getInstance().GetMotiondetectParam("UID-SETTINGS");
        assertEquals("setFlipMode:true,1,4", poll(calls));

        // a formatted card holds nothing any more
        ChannelManagement.getInstance().getSDCardInfo("UID-SETTINGS");
        String before = poll(calls);
        ChannelManagement.getInstance().FormatSD("UID-SETTINGS");
        assertEquals("setAlarmEnabled:896,true", poll(calls));
        ChannelManagement.getInstance().getSDCardInfo("UID-SETTINGS");
        assertEquals("setTimeZone:30720,30720", poll(calls));
        assertTrue(before, !before.equals("setTimeZone:30720,30720"));
    }

    @Test
    public void liveFramesArriveNumberedWithAKeyFrameEveryTenth() throws Exception {
        online("UID-LIVE");
        BlockingQueue<AVFrame> frames = new LinkedBlockingQueue<>();
        FrameCallbackHub.getInstance().setListener((uid, data, flag, size, fps, time, frame) -> {
            assertEquals(frame.getFlags(), flag);
            assertEquals(data.length, size);
            frames.add(frame);
        });
        PlaybackManager.getInstance().changeQuality("UID-LIVE", 1, 0, false);
        for (int i = 0; i < 12; i++) {
            AVFrame f = poll(frames);
            assertEquals(i, f.getFrmNo());
            assertEquals(i % 10 == 0, f.isIFrame());
        }
        PlaybackManager.getInstance().stopLive("UID-LIVE");
    }

    @Test
    public void theDaysRecordBitmapAndThePlaybackFramesFollowTheRequest() throws Exception {
        System.setProperty("gallerel.camera.recordings", "00:00-23:59");
        System.setProperty("gallerel.camera.events", "");
        try {
            online("UID-PLAYBACK");
            BlockingQueue<BitMapTimeData> bitmaps = new LinkedBlockingQueue<>();
            TimeDataDispatcher.getInstance().setListener((btd, all) -> bitmaps.add(btd));
            int now = (int) (System.currentTimeMillis() / 1000);
            int start = now - 3600 - now % 60;
            PlaybackController.getInstance().startRecording("UID-PLAYBACK", 0, start, start + 3600, (byte) 2, false, 1);
            BitMapTimeData btd = poll(bitmaps);
            assertEquals("UID-PLAYBACK", btd.mDevUid);
            assertEquals(start, btd.starttime);
            assertEquals(60 / 8 + 1, btd.bytes);
            assertEquals((byte) 0xff, btd.dataBitMap[0]);

            BlockingQueue<AVFrame> frames = new LinkedBlockingQueue<>();
            FrameCallbackHub.getInstance().setListener((uid, data, flag, size, fps, time, frame) -> frames.add(frame));
            PlaybackController.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
            PlaybackController.getInstance().startPlayback("UID-PLAYBACK", 1, 0, start + 120, 0L, 7, (byte) 2, false);
            // live frames may come before the camera has the request; the screen drops them by serial
            AVFrame first = poll(frames);
            while (first.getbOptionIdex() != 7) {
                first = poll(frames);
            }
            assertEquals(start + 120, first.getTimeStamp());
            PlaybackController.getInstance().stopLive("UID-PLAYBACK");
            PlaybackController.getInstance().release();
        } finally {
            System.clearProperty("gallerel.camera.recordings");
            System.clearProperty("gallerel.camera.events");
        }
    }

    @Test
    public void theEventLogListsTheDaysAlarmsAndPlaybackAtOneShowsItsPicture() throws Exception {
        System.setProperty("gallerel.camera.events", "00:00,06:00,12:00,18:00");
        System.setProperty("gallerel.camera.recordings", "00:00-23:59");
        try {
            online("UID-EVENTS");
            BlockingQueue<List> logs = new LinkedBlockingQueue<>();
            ListEventHub.getInstance().setListener((uid, list) -> logs.add(new java.util.ArrayList(list)));
            int now = (int) (System.currentTimeMillis() / 1000);
            ChannelManagement.getInstance().GetEventList("UID-EVENTS", now - now % 60 - 86400 + 60, now, 1, 0);
            List log = poll(logs);
            assertEquals(4, log.size());
            int time = ((ListEntry) log.get(2)).getTime();

            BlockingQueue<AVFrame> frames = new LinkedBlockingQueue<>();
            FrameCallbackHub.getInstance().setListener((uid, data, flag, size, fps, t, frame) -> frames.add(frame));
            PlaybackController.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
            PlaybackController.getInstance().startPlayback("UID-EVENTS", 1, 0, time, 0L, 3, (byte) -1, false);
            AVFrame picture = poll(frames);
            while (picture.getbOptionIdex() != 3) {
                picture = poll(frames);
            }
            assertEquals(AVFrame.HEAD_PICTURE, picture.getbHeadType());
            assertEquals(time, picture.getTimeStamp());
            assertNotNull(android.graphics.BitmapFactory.decodeByteArray(picture.frmData, 0, picture.frmData.length));
            PlaybackController.getInstance().stopLive("UID-EVENTS");
            PlaybackController.getInstance().release();
        } finally {
            System.clearProperty("gallerel.camera.events");
            System.clearProperty("gallerel.camera.recordings");
            ListEventHub.getInstance().setListener(null);
        }
    }
}
