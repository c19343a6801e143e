/*
 * Checks the hub's status line for its one listed camera in three cases chosen by system
 * properties: reachable with the right password, a wrong password, and no answer. connect builds
 * the activity, clicks connect and polls the status for up to 5 s. Each test then compares the
 * whole line: UID, status text and a trailing newline. The first test also clicks each screen
 * button and checks which activity it starts.
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class GALLEREL_ACT_MainActivityTest {

    private ActivityController<GALLEREL_ACT_MainActivity> hub;

    @After
    public void tearDown() {
        hub.pause().stop().destroy();
        // Both properties are cleared whichever test set them, so later tests see the defaults.
        System.clearProperty("gallerel.camera.password");
        System.clearProperty("gallerel.camera.reachable");
        CameraDevice.closeAll();
    }

    /** Starts the hub, presses connect and waits until the listed camera's status line settles on one. */
    private String connect(String expected) throws InterruptedException {
        hub = Robolectric.buildActivity(GALLEREL_ACT_MainActivity.class).setup();
        hub.get().findViewById(IdRes.connect_button).performClick();
        TextView status = hub.get().findViewById(IdRes.status_text);
        // Polls until the text contains expected or 5 s pass. The text is returned either way, so
        // a timeout shows up as a mismatch in the caller's assertEquals, showing the actual line.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !status.getText().toString().contains(expected); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status.getText().toString();
    }

    @Test
    public void theListedCameraComesOnlineAndTheButtonsOpenTheScreens() throws InterruptedException {
        assertEquals(GALLEREL_ACT_MainActivity.deviceUid + ":在线 Online\n", connect("Online"));

        int[] buttons = {IdRes.live_button, IdRes.playback_button, IdRes.search_device_button,
                IdRes.one_key_pair_button, IdRes.device_setting_button, IdRes.show_picture_button};
        Class<?>[] screens = {GALLEREL_ACT_LiveActivity.class, GALLEREL_ACT_PlaybackActivity.class,
                GALLEREL_ACT_SearchDeviceActivity.class, GALLEREL_ACT_OneKeyPairDeviceActivity.class,
                GALLEREL_ACT_DeviceSettingActivity.class, GALLEREL_ACT_ShowPictureActivity.class};
        // buttons and screens are parallel arrays: the i-th button must start the i-th activity.
        // getNextStartedActivity consumes each started intent, so every click is checked against
        // its own.
        for (int i = 0; i < buttons.length; i++) {
            hub.get().findViewById(buttons[i]).performClick();
            Intent started = shadowOf(hub.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aWrongPasswordIsShown() throws InterruptedException {
        System.setProperty("gallerel.camera.password", "another");
        assertEquals(GALLEREL_ACT_MainActivity.deviceUid + ":密码错误 password error\n", connect("password error"));
    }

    @Test
    public void aCameraThatDoesNotAnswerIsShownOffline() throws InterruptedException {
        System.setProperty("gallerel.camera.reachable", "false");
        assertEquals(GALLEREL_ACT_MainActivity.deviceUid + ":离线 Offline\n", connect("Offline"));
    }
}
