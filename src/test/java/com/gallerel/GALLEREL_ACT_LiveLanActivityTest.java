/*
 * Tests the LAN live screen against the loopback camera simulator, opened with the extras Search's
 * LAN connect passes. The first test checks the first frame, the alarm overlay, the default
 * detection area, the HD switch, a snapshot and a recording. It also checks the album and settings
 * buttons, and that frames resume after a visit to the settings screen, using that screen's test
 * helpers. The second test starts with the simulator down and checks that the screen keeps
 * retrying until frames arrive. It then checks that the screen reconnects after the simulator
 * stops again.
 */
package com.gallerel;

import static com.gallerel.GALLEREL_ACT_FastSettingAreaDeviceInfoActivityTest.UID;
import static com.gallerel.GALLEREL_ACT_FastSettingAreaDeviceInfoActivityTest.run;
import static com.gallerel.GALLEREL_ACT_FastSettingAreaDeviceInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylato.homecloud.util.PreferenceUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.AroundDragView;
import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lan.LanCamera;
import res.IdRes;
import res.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class GALLEREL_ACT_LiveLanActivityTest {

    @Before
    public void setUp() {
        // Set before each test and cleared in tearDown, so no other test class sees it.
        System.setProperty("gallerel.lan.alarmEvery", "2");
    }

    @After
    public void tearDown() {
        LanCamera.stop();
        CameraDevice.closeAll();
        System.clearProperty("gallerel.lan.alarmEvery");
    }

    /** As Search's LAN connect button opens it for one checked camera. */
    static ActivityController<GALLEREL_ACT_LiveLanActivity> open() {
        // The intent carries the loopback IP, TYPEIN LAN and NUM 2, with NAME set to the same UID
        // the settings test uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GALLEREL_ACT_LiveLanActivity.class)
                .putExtra("IP1", "127.0.0.1").putExtra("NAME", UID).putExtra("TYPEIN", "LAN").putExtra("NUM", 2);
        return Robolectric.buildActivity(GALLEREL_ACT_LiveLanActivity.class, intent).setup();
    }

    static boolean shown(GALLEREL_ACT_LiveLanActivity a) {
        // The spinner being GONE is this file's sign that frames are showing; it is also used
        // after a capture to wait for saving to end.
        return a.findViewById(IdRes.loadingProgressBar).getVisibility() == View.GONE;
    }

    @Test
    public void liveViewShowsFramesAndAreaSwitchesSnapshotsAndRecords() throws Exception {
        LanCamera.start();
        // Stored under UID + backcarline before the screen is built, so the screen finds it from
        // its first start.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(UID + "backcarline", true);
        ActivityController<GALLEREL_ACT_LiveLanActivity> c = open();
        GALLEREL_ACT_LiveLanActivity a = c.get();
        waitFor("first frame", () -> shown(a));
        assertNotNull(((GLView) a.findViewById(IdRes.RelativeLayout00)).getLastPlayingView());
        waitFor("alarm overlay", () -> a.findViewById(IdRes.main__alarm_overlay).getVisibility() == View.VISIBLE);
        // the camera's detection area (its default: the whole picture)
        AroundDragView area = a.findViewById(IdRes.main__around_view);
        // The area object and its first point are filled from the camera's reply, so both must be
        // non-null before the shape is checked.
        waitFor("area", () -> area.mXm_mdt_param_type != null && area.mXm_mdt_param_type.points[0] != null);
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals(4, area.getNumSide());

        TextView hd = a.findViewById(IdRes.main__hd_btn);
        hd.performClick();
        // The label must change at once on the click, with no wait.
        assertEquals(a.getString(StringIds.stream_hd), hd.getText().toString());

        a.findViewById(IdRes.act__live__capture).performClick();
        // The photo file is read only after the spinner hides again following the capture click.
        waitFor("saved", () -> shown(a));
        File[] photos = new File(a.savePhotoDir).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, photos.length);
        byte[] jpeg = Files.readAllBytes(photos[0].toPath());
        assertTrue((jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8);

        a.findViewById(IdRes.act__live__record).performClick();
        Thread.sleep(1500);
        a.findViewById(IdRes.act__live__record).performClick();
        // Listed from the same savePhotoDir as the photo; exactly one mp4 is expected.
        File[] videos = new File(a.savePhotoDir).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, videos.length);
        String recorded = new String(Files.readAllBytes(videos[0].toPath()), StandardCharsets.ISO_8859_1);
        // Read as ISO-8859-1 so each byte maps to one char. The file must begin with a 00 00 00 01
        // start code, a 0x65 byte and the HD frame's text, and hold no SD frame. This shows the
        // recording starts from HD data taken after the switch.
        assertTrue(recorded.startsWith("\0\0\0\1\u0065LAN HD 1280x720"));
        assertTrue(!recorded.contains("SD 640x360"));

        a.findViewById(IdRes.act__live__album).performClick();
        assertEquals(GALLEREL_ACT_PhotoForSingleDeviceActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(IdRes.act__live__setting).performClick();
        // The live screen is paused before the settings screen is built and stopped only after it,
        // the order Android uses between two activities. The settings' open(Intent) also waits for
        // its own preview.
        c.pause();
        ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> settings =
                GALLEREL_ACT_FastSettingAreaDeviceInfoActivityTest.open(shadowOf(a).getNextStartedActivity());
        c.stop();
        // back from the settings, in Android's order: the live screen resumes before they are destroyed
        settings.pause();
        c.restart().resume();
        settings.stop().destroy();
        run(1500);
        // After run(1500) lets the resumed screen settle, lastActivityTime must grow past the
        // value read here.
        long before = a.lastActivityTime;
        waitFor("frames after the settings", () -> a.lastActivityTime > before);

        // leaving the screen while recording ends the recording
        a.findViewById(IdRes.act__live__record).performClick();
        c.pause().stop().destroy();
        assertFalse(a.recorder.isRecording());
    }

    @Test
    public void aFailedStreamIsOpenedAgain() throws Exception {
        ActivityController<GALLEREL_ACT_LiveLanActivity> c = open();
        GALLEREL_ACT_LiveLanActivity a = c.get();
        // long enough for several failures and the screen's 3 s stream re-request
        run(5000);
        // After 5 s with no simulator, no frame may have been played and the spinner must still
        // show.
        assertNull(((GLView) a.findViewById(IdRes.RelativeLayout00)).getLastPlayingView());
        assertEquals(View.VISIBLE, a.findViewById(IdRes.loadingProgressBar).getVisibility());
        LanCamera.start();
        waitFor("frames after the camera came up", () -> shown(a));
        // the camera closes the stream: the screen connects again
        LanCamera.stop();
        // Two seconds with the simulator down must bring the spinner back before the simulator is
        // started again.
        run(2000);
        assertEquals(View.VISIBLE, a.findViewById(IdRes.loadingProgressBar).getVisibility());
        LanCamera.start();
        waitFor("frames after the camera closed the stream", () -> shown(a));
        c.pause().stop().destroy();
    }
}
