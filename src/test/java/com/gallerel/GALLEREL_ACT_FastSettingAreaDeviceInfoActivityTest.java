/*
 * Drives the device settings screen against a LAN camera simulator on the loopback address. It
 * checks that choices made on the screen reach the camera and come back when the screen is opened
 * again. The test starts the simulator and a stream client, puts that client and a device record
 * in the activity's static fields, then opens the screen with the camera's address and UID as
 * extras. waitFor and run keep the main looper's clock in step with wall time, so the screen's
 * timers and background replies can progress. The LiveLan test reuses UID, waitFor, run and
 * open(Intent).
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.vr.GLView;
import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media.WanStreamClient;
import lan.LanCamera;
import res.IdRes;
import res.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class GALLEREL_ACT_FastSettingAreaDeviceInfoActivityTest {

    /**
     * Passed as the nameDevice extra and to DeviceInfo, and shared with the LiveLan test, so both
     * screens refer to the same camera.
     */
    static final String UID = "GALLEREL0000LANCAM01";

    private WanStreamClient stream;

    @After
    public void tearDown() {
        // Undoes the test's setup: the stream client, the simulator and every open CameraDevice,
        // so the next test starts with no live connection.
        stream.release();
        LanCamera.stop();
        CameraDevice.closeAll();
    }

    /** Lets the app run (the main thread's clock moving with the real one) until done. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Each round checks done and fails once 10 s of wall time have passed. It then sleeps 20
        // ms of real time and advances the main looper by the same 20 ms. For example, a reply
        // arriving after 300 ms of real time is seen after about 15 rounds, with the looper's
        // timers also 300 ms further on.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The description is empty because this condition can only end by the clock. A request of
        // 10000 ms or more would trip waitFor's own timeout first.
        waitFor("", () -> System.currentTimeMillis() >= end);
    }

    /** As LiveLan's settings button opens it: its stream and device in the statics, the camera in the extras. */
    private static ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> open() throws InterruptedException {
        // Only open(Intent) waits for the preview; this form supplies the extras, with the
        // loopback address as cameraUid and UID as nameDevice.
        return open(new Intent(RuntimeEnvironment.getApplication(), GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.class)
                .putExtra("cameraUid", "127.0.0.1").putExtra("nameDevice", UID));
    }

    /** Opens the screen and waits for its preview to show a frame. */
    static ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> open(Intent intent) throws InterruptedException {
        ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> c =
                Robolectric.buildActivity(GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.class, intent).setup();
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f = c.get();
        // The preview counts as shown only when the loading spinner is gone and the GL view has
        // played at least one frame; both conditions must hold.
        waitFor("preview", () -> f.findViewById(IdRes.loadingProgressBar).getVisibility() == View.GONE
                && ((GLView) f.findViewById(IdRes.videoview)).getLastPlayingView() != null);
        return c;
    }

    private static String text(GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f, int id) {
        return ((TextView) f.findViewById(id)).getText().toString();
    }

    private static void choose(GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f, int row, int option) {
        // The row click must show its dialog at once, because getLatestDialog returns the most
        // recent dialog and the option is clicked inside it.
        f.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(option).performClick();
    }

    @Test
    public void settingsChangeTheCameraAndShowItsAnswer() throws Exception {
        LanCamera.start();
        stream = new WanStreamClient(RuntimeEnvironment.getApplication(), "127.0.0.1", null);
        stream.startWork("admin", "admin");
        stream.startStreamMode(1);
        // The screen reads its stream and device from these statics, so they must be set before
        // open() builds the activity.
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.sharedController = stream;
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.currentDevice =
                new DeviceInfo("127.0.0.1", UID, "admin", "admin", "admin", false);
        ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> c = open();
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f = c.get();
        String flipped = f.getString(StringIds.flip_mode_2);
        // First waits for the camera's initial state (flip mode 0, 1024 kbps and brightness 50),
        // so the later changes are measured from known values.
        waitFor("camera's answers", () -> text(f, IdRes.flipText).equals(f.getString(StringIds.flip_mode_0))
                && text(f, IdRes.bitText).equals(" 1024kbps") && f.brightnessBar.getProgress() == 50);

        // The option ids are matched by the checks after reopening. tv_group on the flip row
        // yields flip_mode_2. tv_one_group yields 512 kbps on the bit-rate row, and the car_area
        // shape with a four-sided area on the alarm row.
        choose(f, IdRes.flipLayout, IdRes.tv_group);
        waitFor("flip", () -> text(f, IdRes.flipText).equals(flipped));
        choose(f, IdRes.changeDeviceBitRateLayout, IdRes.tv_one_group);
        choose(f, IdRes.alarmAreaLayout, IdRes.tv_one_group);
        f.brightnessBar.setProgress(80);
        // The callback is invoked directly, as the end of a drag would, because setProgress alone
        // calls onProgressChanged but never onStopTrackingTouch.
        f.onStopTrackingTouch(f.brightnessBar);
        // Half a second of real time for the last commands to go out before the screen is left;
        // the looper is not advanced meanwhile.
        Thread.sleep(500);
        f.findViewById(IdRes.headerBackImg).performClick();
        // The first screen is destroyed fully, so the values checked next can only come from what
        // the camera kept.
        c.pause().stop().destroy();

        c = open();
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity again = c.get();
        waitFor("what the camera keeps", () -> text(again, IdRes.flipText).equals(flipped)
                && text(again, IdRes.bitText).equals(" 512kbps") && again.brightnessBar.getProgress() == 80
                && text(again, IdRes.shapeTv).equals(again.getString(StringIds.car_area)));
        assertEquals(4, again.dragView.getNumSide());
        c.pause().stop().destroy();
    }
}
