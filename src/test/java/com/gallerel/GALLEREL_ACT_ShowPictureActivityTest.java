/*
 * Checks the event-log screen. It connects the simulated camera with four events a day through the
 * playback test's helper, opens the screen, and waits for the log list to fill. It then checks one
 * row's text against its entry, clicks that row, and checks the picture that is decoded for the
 * event. tearDown clears the property and closes the camera session, just as the playback test
 * does.
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.camera.callback.IotcManager;
import app.device.control.ConnectionManager;
import data.ListEntry;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GALLEREL_ACT_ShowPictureActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("gallerel.camera.events");
        IotcManager.getInstance().setListener(null);
        // the camera stops sending once its session is closed
        ConnectionManager.getInstance().disconnect("UID-PICTURE");
        CameraDevice.closeAll();
    }

    @Test
    public void theEventLogIsListedAndAPickedEventShowsItsPicture() throws Exception {
        // The events are at 00:00, 06:00, 12:00 and 18:00 of each day, and they are set before the
        // camera connects.
        System.setProperty("gallerel.camera.events", "00:00,06:00,12:00,18:00");
        GALLEREL_ACT_PlaybackActivityTest.online("UID-PICTURE");
        ActivityController<GALLEREL_ACT_ShowPictureActivity> controller =
                Robolectric.buildActivity(GALLEREL_ACT_ShowPictureActivity.class).setup();
        ListView list = controller.get().findViewById(IdRes.logListView);
        // the card keeps 7 days: four events a day
        GALLEREL_ACT_PlaybackActivityTest.waitFor("the event log", () -> list.getAdapter().getCount() >= 4 * 6);
        ListEntry picked = (ListEntry) list.getAdapter().getItem(2);
        // A new row view is built from the adapter, so its text can be compared without a layout
        // pass.
        TextView row = (TextView) list.getAdapter().getView(2, null, list);
        // The row text is the position, then a fixed label, then the entry's time.
        assertEquals("2 日志时间>>>>" + picked.getTime(), row.getText().toString());

        // Clicks position 2, passing 2 as the row id as well.
        list.performItemClick(row, 2, 2);
        ImageView picture = controller.get().findViewById(IdRes.pictureImage);
        GALLEREL_ACT_PlaybackActivityTest.waitFor("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The picture is 320 pixels wide, and the point (160, 90) lies on its middle column.
        assertEquals(320, shown.getWidth());
        // the camera's picture of an event: a red square in the middle
        assertTrue(Integer.toHexString(shown.getPixel(160, 90)), Color.red(shown.getPixel(160, 90)) > 200);
        controller.pause().stop().destroy();
    }
}
