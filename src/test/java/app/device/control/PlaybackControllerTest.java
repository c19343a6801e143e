/*
 * Runs a simulated camera through ConnectionManager and PlaybackController and watches the
 * buffered frame count that ChannelManagement reports, forwarding each count to
 * controller.countback. tearDown resets the fps property, the listener, the session and the
 * cameras, so the next test starts without them.
 */
package app.device.control;

import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.CameraDevice;
import com.tutk.IOTC.ChannelManagement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.callback.IotcManager;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    @After
    public void tearDown() {
        System.clearProperty("gallerel.camera.fps");
        IotcManager.getInstance().setListener(null);
        // the camera stops sending once its session is closed
        ConnectionManager.getInstance().disconnect("UID-BUFFER");
        CameraDevice.closeAll();
    }

    /** The index of the first count from {@code from} on that passes the test, or -1. */
    private static int find(List<Integer> counts, int from, java.util.function.IntPredicate test) {
        for (int i = from; i < counts.size(); i++) {
            if (test.test(counts.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void playbackPausesAbove300BufferedFramesAndResumesBelow150() throws Exception {
        // the simulated camera sends playback faster than the app plays it, so the buffer grows
        System.setProperty("gallerel.camera.fps", "250");
        String uid = "UID-BUFFER";
        List<Integer> states = new CopyOnWriteArrayList<>();
        IotcManager.getInstance().setListener((state, id, ok, result) -> states.add(state));
        ConnectionManager.getInstance().connectDevice("Test", uid, "admin", "admin", "", false);
        // One ten-second deadline covers both the connection wait and the buffer loop below.
        long end = System.currentTimeMillis() + 10000;
        // If state 2 never arrives, the test goes on and fails later in the loop.
        while (!states.contains(2) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        PlaybackController controller = PlaybackController.getInstance();
        controller.init(RuntimeEnvironment.getApplication());
        // The fourth argument is the current epoch second minus 3600, one hour earlier.
        controller.startPlayback(uid, 1, 0, System.currentTimeMillis() / 1000 - 3600, 0L, 1, (byte) -1, false);
        List<Integer> counts = new CopyOnWriteArrayList<>();
        // The callback runs on another thread, hence the CopyOnWriteArrayList; each count also
        // goes to countback, which the controller's pausing and resuming are checked against.
        ChannelManagement.getInstance().setgetCountBack(count -> {
            counts.add(count);
            controller.countback(count);
        });

        // rises past 300, falls below 150 once paused, rises again once resumed
        int high = -1;
        int low = -1;
        int again = -1;
        // Re-scans the counts every 50 ms. For example, a first 301 at index 40, a 149 at 80 and
        // then a 180 at 95 give high 40, low 80 and again 95, since 180 exceeds 149 + 30.
        while (again < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            high = find(counts, 0, c -> c > 300);
            low = high < 0 ? -1 : find(counts, high, c -> c < 150);
            int lowest = low < 0 ? 0 : counts.get(low);
            again = low < 0 ? -1 : find(counts, low, c -> c > lowest + 30);
        }
        controller.stopLive(uid);
        controller.release();
        assertTrue("counts " + counts.size() + ": high " + high + ", low " + low, again > 0);
        // The assertion above ensures low was found, so subList(0, low) holds the counts before
        // the fall; their peak must stay under 360, within 60 frames of the 300 mark.
        int peak = counts.subList(0, low).stream().max(Integer::compare).get();
        assertTrue("paused late, at " + peak, peak < 360);
    }
}
