package com.gallerel;

import static com.gallerel.GALLEREL_ACT_LiveLanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sylato.vr.GLView;
import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import lan.LanCamera;
import res.IdRes;
import res.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class GALLEREL_ACT_FastSettingAreaDeviceInfoActivityTest {

    @After
    public void tearDown() {
        LanCamera.stop();
        CameraDevice.closeAll();
    }

    private static ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> settings(
            ActivityController<GALLEREL_ACT_LiveLanActivity> live) throws InterruptedException {
        live.get().findViewById(IdRes.act__live__setting).performClick();
        live.pause().stop();
        ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> c = Robolectric.buildActivity(
                GALLEREL_ACT_FastSettingAreaDeviceInfoActivity.class, shadowOf(live.get()).getNextStartedActivity()).setup();
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f = c.get();
        waitFor("preview", () -> f.findViewById(IdRes.loadingProgressBar).getVisibility() == View.GONE
                && ((GLView) f.findViewById(IdRes.videoview)).getLastPlayingView() != null);
        return c;
    }

    private static String text(GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f, int id) {
        return ((TextView) f.findViewById(id)).getText().toString();
    }

    private static void choose(GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f, int row, int option) {
        f.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(option).performClick();
    }

    @Test
    public void settingsChangeTheCameraAndShowItsAnswer() throws Exception {
        LanCamera.start();
        ActivityController<GALLEREL_ACT_LiveLanActivity> live = GALLEREL_ACT_LiveLanActivityTest.open();
        waitFor("live", () -> GALLEREL_ACT_LiveLanActivityTest.shown(live.get()));
        ActivityController<GALLEREL_ACT_FastSettingAreaDeviceInfoActivity> c = settings(live);
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity f = c.get();
        String flipped = f.getString(StringIds.flip_mode_2);
        waitFor("camera's answers", () -> text(f, IdRes.flipText).equals(f.getString(StringIds.flip_mode_0))
                && text(f, IdRes.bitText).equals(" 1024kbps") && f.brightnessBar.getProgress() == 50);

        choose(f, IdRes.flipLayout, IdRes.tv_group);
        waitFor("flip", () -> text(f, IdRes.flipText).equals(flipped));
        choose(f, IdRes.changeDeviceBitRateLayout, IdRes.tv_one_group);
        choose(f, IdRes.alarmAreaLayout, IdRes.tv_one_group);
        f.brightnessBar.setProgress(80);
        f.onStopTrackingTouch(f.brightnessBar);
        Thread.sleep(500);
        f.findViewById(IdRes.headerBackImg).performClick();
        c.pause().stop().destroy();

        live.restart().resume();
        GALLEREL_ACT_FastSettingAreaDeviceInfoActivity again = settings(live).get();
        waitFor("what the camera keeps", () -> text(again, IdRes.flipText).equals(flipped)
                && text(again, IdRes.bitText).equals(" 512kbps") && again.brightnessBar.getProgress() == 80
                && text(again, IdRes.shapeTv).equals(again.getString(StringIds.car_area)));
        assertEquals(4, again.dragView.getNumSide());
    }
}
