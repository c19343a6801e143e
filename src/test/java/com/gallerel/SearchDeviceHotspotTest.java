/*
 * Checks device search in hot-spot mode. Three networks are set through a property: two of them
 * are kept as camera hot-spots and the one named Neighbour is left out. Clicking the first row
 * must start LiveLan exactly once, with the address, type and count extras. The helpers row and
 * started come from AddDeviceFlowTest.
 */
package com.gallerel;

import static com.gallerel.AddDeviceFlowTest.row;
import static com.gallerel.AddDeviceFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.gallerel.gallery.CameraUids;
import res.R;

/** Search in hot-spot mode: the camera hot-spots around are listed, the others left out; joining one opens LiveLan on the camera's AP address. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceHotspotTest {
    private ActivityController<GALLEREL_ACT_SearchDeviceActivity> search;

    @After
    public void tearDown() {
        search.pause().stop().destroy();
        System.clearProperty("gallerel.wifi.around");
    }

    @Test
    public void listsTheCameraHotspotsAndOpensLiveLanOnceOneIsJoined() throws Exception {
        // Each entry is the SSID, the MAC and the capabilities, separated by commas, and entries
        // are separated by semicolons.
        System.setProperty("gallerel.wifi.around", "GALLEREL_AP0042,02:00:00:00:00:42,[WPA2-PSK-CCMP][ESS];"
                + "Neighbour,02:00:00:00:00:43,[WPA2-PSK-CCMP][ESS];IPC_77AB01,02:00:00:00:00:44,[ESS]");
        // Set before the activity is built, so the screen starts in photo mode.
        CameraUids.modeDefault = CameraUids.modePhoto;
        search = Robolectric.buildActivity(GALLEREL_ACT_SearchDeviceActivity.class).setup();
        ListView list = search.get().findViewById(R.id.GALLEREL_HD_LOCAL_PANEL_17);

        // Only two of the three networks are listed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("GALLEREL_AP0042", row(list, 0, R.id.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVNAME));
        // The second column of a hot-spot row shows the MAC address.
        assertEquals("02:00:00:00:00:42", row(list, 0, R.id.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVICEIP));
        assertEquals("IPC_77AB01", row(list, 1, R.id.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVNAME));
        // performClick returns true only when a click listener ran, so this asserts that the stop
        // button is wired in this mode.
        assertTrue("Stop in hot-spot mode", search.get().findViewById(R.id.GALLEREL_HD_LOCAL_STOP_BTN).performClick());

        Thread.sleep(1100);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // started returns the next intent the activity started.
        Intent live = started(search.get());
        assertEquals(GALLEREL_ACT_LiveLanActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("127.0.0.1", live.getStringExtra("IP1"));
        assertEquals("AP", live.getStringExtra("TYPEIN"));
        assertEquals(1, live.getIntExtra("NUM", 0));
        // A second call finds no further intent, so the row click started the activity only once.
        assertNull("opened once", started(search.get()));
    }
}
