/*
 * Drives the IotcManager singleton with onMediaEvent calls and records every state its listener
 * receives. It checks that a state repeating the last one for the same camera is dropped, while a
 * change back to an earlier state is kept.
 */
package app.camera.callback;

import static org.junit.Assert.assertEquals;

import com.tutk.IOTC.ChannelManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IotcManagerTest {

    @Test
    public void aStateRepeatedForTheSameCameraIsDroppedAndUnknownCamerasAreIgnored() {
        // The camera must be registered first; the UID-NOT-ADDED event shows that a camera that
        // was never added reports nothing.
        ChannelManagement.getInstance().AddCameraItem("Test", "UID-REPEAT", "admin", "admin");
        List<Integer> states = new ArrayList<>();
        IotcManager.getInstance().setListener((state, uid, ok, result) -> states.add(state));

        IotcManager.getInstance().onMediaEvent(0, "UID-REPEAT", false, 0);
        IotcManager.getInstance().onMediaEvent(0, "UID-REPEAT", false, 0);
        IotcManager.getInstance().onMediaEvent(2, "UID-REPEAT", true, 0);
        IotcManager.getInstance().onMediaEvent(2, "UID-REPEAT", true, 0);
        IotcManager.getInstance().onMediaEvent(0, "UID-REPEAT", false, 0);
        IotcManager.getInstance().onMediaEvent(3, "UID-NOT-ADDED", false, 0);

        // Cleared before asserting, so the singleton's listener is gone even when the assertion
        // fails.
        IotcManager.getInstance().setListener(null);
        assertEquals(Arrays.asList(0, 2, 0), states);
    }
}
