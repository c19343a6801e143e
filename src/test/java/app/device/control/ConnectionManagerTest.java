package app.device.control;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.camera.callback.IotcManager;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        System.clearProperty("gallerel.camera.password");
        System.clearProperty("gallerel.camera.reachable");
        IotcManager.getInstance().setListener(null);
    }

    private List<Integer> connect(String uid, String password, int count) throws InterruptedException {
        IotcManager.getInstance().setListener((state, id, ok, result) -> {
            if (id.equals(uid)) {
                states.add(state);
            }
        });
        ConnectionManager.getInstance().connectDevice("Test", uid, "admin", password, "", false);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (states.size() < count && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        return states;
    }

    @Test
    public void theRightPasswordGoesOnlineThroughTheLogInThatStateTenStarts() throws Exception {
        // the log-in sent with the connect request is lost before the session is up; only the one
        // IotcManager sends on state 10 can bring the camera online
        assertEquals(Arrays.asList(0, 2), connect("UID-RIGHT", "admin", 2));
    }

    @Test
    public void aWrongPasswordIsReported() throws Exception {
        System.setProperty("gallerel.camera.password", "secret");
        assertEquals(Arrays.asList(0, 8), connect("UID-WRONG", "admin", 2));
    }

    @Test
    public void anUnreachableCameraIsReportedOffline() throws Exception {
        System.setProperty("gallerel.camera.reachable", "false");
        assertEquals(Arrays.asList(0, 6), connect("UID-AWAY", "admin", 2));
    }
}
