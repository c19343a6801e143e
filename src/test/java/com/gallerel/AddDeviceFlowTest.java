package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.gallerel.gallery.CameraUids;
import lan.LanCamera;
import res.R;

/** Add device, reset, then the LAN search lists the camera, refreshes and opens LiveLan. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {
    private ActivityController<GALLEREL_ACT_SearchDeviceActivity> search;

    @After
    public void tearDown() {
        // Null when the test failed before reaching the search screen.
        if (search != null) {
            search.pause().stop().destroy();
        }
        // Stops the camera that LanCamera.start began, also when the test failed.
        LanCamera.stop();
    }

    /** The next screen the activity started, skipping the system screens (location settings). */
    static Intent started(Activity from) {
        // Each call consumes one started intent; intents without a component, the implicit system
        // ones, are skipped and lost.
        for (Intent it; (it = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (it.getComponent() != null) {
                return it;
            }
        }
        return null;
    }

    static void awaitRows(ListView list, int rows) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper so posted
        // list updates are applied; it returns quietly on timeout and leaves the caller's
        // assertion to report it.
        for (int i = 0; i < 250 && list.getAdapter().getCount() < rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String row(ListView list, int row, int id) {
        // Builds a fresh row through the adapter, with no view to recycle, and reads the TextView
        // with the given id.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addDeviceLeadsThroughResetToTheLanSearchWhichListsRefreshesAndOpensTheCamera() throws Exception {
        String uid = LanCamera.start().getUid();
        Activity add = Robolectric.buildActivity(GALLEREL_ACT_AddDeviceMainActivity.class).setup().get();
        add.findViewById(R.id.gallerel_btn_addDeviceSP).performClick();
        Intent toReset = started(add);
        assertEquals(GALLEREL_ACT_ApResetActivity.class.getName(), toReset.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(GALLEREL_ACT_ApResetActivity.class, toReset).setup().get();
        reset.findViewById(R.id.reset_description).performClick();
        assertNull("without location permission it only asks for it", started(reset));
        // Once coarse location is granted, the same click moves on to the search screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        reset.findViewById(R.id.reset_description).performClick();
        Intent toSearch = started(reset);
        assertEquals(GALLEREL_ACT_SearchDeviceActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals(CameraUids.modeVideo, CameraUids.modeDefault);

        search = Robolectric.buildActivity(GALLEREL_ACT_SearchDeviceActivity.class, toSearch).setup();
        ListView list = search.get().findViewById(R.id.GALLEREL_HD_LOCAL_PANEL_17);
        awaitRows(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(uid, row(list, 0, R.id.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVNAME));
        assertEquals("127.0.0.1", row(list, 0, R.id.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVICEIP));

        search.get().findViewById(R.id.GALLEREL_HD_LOCAL_SEARCH_BTN_REF).performClick();
        // Refreshing empties the list at once, before the camera is found again.
        assertEquals(0, list.getAdapter().getCount());
        awaitRows(list, 1);
        assertEquals(uid, row(list, 0, R.id.GALLEREL_HD_LOCAL_DEVICE_LIST_DEVNAME));

        // Clicking the row must open LiveLan with the camera's address, the LAN type and the uid
        // as the name in its extras.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent live = started(search.get());
        assertEquals(GALLEREL_ACT_LiveLanActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("127.0.0.1", live.getStringExtra("IP1"));
        assertEquals("LAN", live.getStringExtra("TYPEIN"));
        assertEquals(uid, live.getStringExtra("NAME"));
    }
}
