/*
 * Connects a simulated camera, opens the setting screen on it and checks that labels, bars and
 * toasts show the camera's values. The helpers poll for up to five seconds while idling the main
 * looper, because the answers come back asynchronously. view() looks in a showing dialog before
 * the screen, so the same helpers work for dialog fields.
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylato.homecloud.bean.DeviceInfo;
import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.camera.callback.IotcManager;
import app.device.control.ConnectionManager;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class GALLEREL_ACT_DeviceSettingActivityTest {

    private Activity screen;

    @After
    public void tearDown() {
        // The listener belongs to the IotcManager singleton, so it is cleared before the next test
        // runs.
        IotcManager.getInstance().setListener(null);
        CameraDevice.closeAll();
    }

    /** Connects the camera and opens the screen as the hub does: its list holds the camera. */
    private void open(String uid) throws InterruptedException {
        BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        IotcManager.getInstance().setListener((state, id, ok, result) -> states.add(state));
        ConnectionManager.getInstance().connectDevice("Test", uid, "admin", "admin", "", false);
        // Polls for states until 2 arrives, or until a poll waits five seconds in vain and returns
        // null; the screen is opened either way.
        for (Integer s = 0; s != null && s != 2; ) {
            s = states.poll(5, TimeUnit.SECONDS);
        }
        // The list is static and shared between tests, so it is cleared before the one camera is
        // added.
        GALLEREL_ACT_MainActivity.deviceList.clear();
        GALLEREL_ACT_MainActivity.deviceList.add(new DeviceInfo("Test", uid, "admin", "admin", false));
        screen = Robolectric.buildActivity(GALLEREL_ACT_DeviceSettingActivity.class).setup().get();
    }

    private <T> T waitFor(Supplier<T> value, T expected) throws InterruptedException {
        T now = value.get();
        // Re-reads the value until it equals expected or five seconds pass, and returns the last
        // reading so the caller's assertEquals shows what was there.
        for (long end = System.currentTimeMillis() + 5000; !expected.equals(now) && System.currentTimeMillis() < end; now = value.get()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return now;
    }

    private View view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing decides whether it is
        // searched.
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return v != null ? v : screen.findViewById(id);
    }

    private void shows(int id, String text) throws InterruptedException {
        assertEquals(text, waitFor(() -> ((TextView) view(id)).getText().toString(), text));
    }

    /** Clicks until the screen shows the camera's answer (the record buttons wait for its record configuration). */
    private void change(int button, int id, String text) throws InterruptedException {
        // At most five clicks, each followed by a wait of up to five seconds; shows() then asserts
        // the final text.
        for (int i = 0; i < 5 && !((TextView) view(id)).getText().toString().equals(text); i++) {
            view(button).performClick();
            waitFor(() -> ((TextView) view(id)).getText().toString(), text);
        }
        shows(id, text);
    }

    private void toast(String text) throws InterruptedException {
        assertEquals(text, waitFor(ShadowToast::getTextOfLatestToast, text));
    }

    @Test
    public void showsTheCamerasSettings() throws Exception {
        open("UID-SETTING-READ");
        shows(IdRes.ip_text, "IP:127.0.0.1");
        shows(IdRes.firmware_version, "固件版本:1.0.0");
        shows(IdRes.flip_text, "影像翻转：(正常)");
        shows(IdRes.timezone_text, "时区：((GMT +03:00) Moscow, St. Petersburg)");
        shows(IdRes.detection_status, "移动侦测：(ON)");
        shows(IdRes.detection_level, "(中)");
        shows(IdRes.record_setting, "录像设置：(全天)");
        shows(IdRes.device_name_text, "名称:(Camera)");
        shows(IdRes.wifi_text, "WIFI:未连接");
        // waitFor compares with equals, so the expected 50 is boxed and the result is compared
        // with Integer.valueOf(50).
        assertEquals(Integer.valueOf(50), waitFor(() -> ((SeekBar) view(IdRes.contrast_seekbar)).getProgress(), 50));
        String sd = ((TextView) view(IdRes.sd_card_text)).getText().toString();
        // The free size varies, so only the format is checked, for example SD卡：(12.5G/30.0G) with
        // a 30.0G total.
        assertTrue(sd, sd.matches("SD卡：\\(\\d+\\.\\dG/30\\.0G\\)"));
    }

    @Test
    public void eachChangeIsReadBackFromTheCamera() throws Exception {
        open("UID-SETTING-CHANGE");
        // Waiting for the record label makes sure the screen has its settings before anything is
        // changed.
        shows(IdRes.record_setting, "录像设置：(全天)");
        change(IdRes.flip_both, IdRes.flip_text, "影像翻转：(同时)");
        change(IdRes.timezone3, IdRes.timezone_text, "时区：((GMT +08:00) Beijing, Chongqing, Hong Kong, Urumqi)");
        change(IdRes.level_highest, IdRes.detection_level, "(最高)");
        change(IdRes.detection_disable, IdRes.detection_status, "移动侦测：(OFF)");
        change(IdRes.record_alarm, IdRes.record_setting, "录像设置：(报警)");

        SeekBar brightness = (SeekBar) view(IdRes.brightness_seekbar);
        brightness.setProgress(200);
        // onStopTrackingTouch is called by hand because setProgress alone never fires it.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        // Moving the bar to 0 locally shows that the 200 waited for below comes back from the
        // camera, not from the bar itself.
        brightness.setProgress(0);
        assertEquals(Integer.valueOf(200), waitFor(brightness::getProgress, 200));

        ((TextView) view(IdRes.device_name_input)).setText("Garage");
        view(IdRes.name_save).performClick();
        toast("Successful");
        change(IdRes.nvr_reboot, IdRes.device_name_text, "名称:(Garage)");
    }

    @Test
    public void wifiInputIsCheckedBeforeAnythingIsSent() throws Exception {
        open("UID-SETTING-WIFI");
        shows(IdRes.wifi_text, "WIFI:未连接");
        ((TextView) view(IdRes.wifi_ssid)).setText("HomeNet");
        view(IdRes.wifi_save).performClick();
        toast("完善信息先~");
        // The toast is checked again after 300 ms, so a later toast would be noticed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完善信息先~", ShadowToast.getTextOfLatestToast());

        // From here, view() finds fields in the dialog this click opens.
        view(IdRes.wifi_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80 %", ((TextView) view(IdRes.signal_text)).getText().toString());
        ((TextView) view(IdRes.wifi_dialog_password)).setText("short");
        // A five-letter password is refused with a toast, while the ten-letter one below is
        // accepted.
        view(IdRes.wifi_connect).performClick();
        toast("不够长~");
        ((TextView) view(IdRes.wifi_dialog_password)).setText("longenough");
        view(IdRes.wifi_connect).performClick();
        toast("Successful");
        // wifi_get is clicked until the label shows the joined network read back from the camera.
        change(IdRes.wifi_get, IdRes.wifi_text, "WIFI:(HomeNet)");
    }
}
