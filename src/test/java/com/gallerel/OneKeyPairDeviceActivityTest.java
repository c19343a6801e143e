/*
 * Checks the one-key pairing screen against a LAN camera on the loopback address. The first test
 * sends a reply that does not carry a camera's data and checks that no UID is logged. It then
 * starts LanCamera and checks that exactly that camera's UID is logged under the tag "fast", and
 * that the camera logged what it received. The second test binds the pairing port itself, so it
 * can see the packets the screen sends and prove that none follow a stop. setUp builds a fresh
 * activity for each test, and tearDown destroys it and stops LanCamera.
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import lan.LanCamera;
import res.R;

/** One-key pairing sends the Wi-Fi to the camera, logs the UID it answers with, and stop stops sending. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyPairDeviceActivityTest {
    private ActivityController<GALLEREL_ACT_OneKeyPairDeviceActivity> pair;

    @Before
    public void setUp() {
        pair = Robolectric.buildActivity(GALLEREL_ACT_OneKeyPairDeviceActivity.class).setup();
    }

    @After
    public void tearDown() {
        pair.pause().stop().destroy();
        LanCamera.stop();
    }

    /**
     * Takes each message logged under "fast" and keeps the text after "UID:".
     */
    private static List<String> uidsLogged() {
        List<String> uids = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fast")) {
            uids.add(item.msg.substring(item.msg.indexOf("UID:") + 4));
        }
        return uids;
    }

    /**
     * Polls for up to 250 rounds of 20 ms, about 5 s. It never fails on its own, so the assertion
     * that follows it reports a timeout.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logsTheUidTheCameraAnswersAndIgnoresAReplyThatIsNotACameras() throws Exception {
        pair.get().findViewById(R.id.start_pair_button).performClick();
        // Waits until something has been logged under the tag "test" before the foreign reply is
        // sent.
        await(() -> !ShadowLog.getLogsForTag("test").isEmpty());
        // A 36-byte reply with the 12 ASCII bytes of text at offset 16 and zeros everywhere else.
        byte[] foreign = new byte[36];
        System.arraycopy("NOT-A-CAMERA".getBytes(), 0, foreign, 16, 12);
        try (DatagramSocket other = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            other.send(new DatagramPacket(foreign, foreign.length, InetAddress.getByName("127.0.0.1"), 24240));
        }
        // Gives the receiver 300 ms, then runs the main looper so that any logging posted there
        // happens before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(uidsLogged().isEmpty());

        // Starts the LAN camera and keeps its UID as the one expected in the log.
        String uid = LanCamera.start().getUid();
        await(() -> !uidsLogged().isEmpty());
        // Comparing against a one-element list also proves the UID was logged only once.
        assertEquals(List.of(uid), uidsLogged());
        // The camera's first log line describes what it received: the SSID and the key's length.
        assertEquals("one-key pairing: SSID HUAWEI-APP, a key of 9 characters", ShadowLog.getLogsForTag("LanCamera").get(0).msg);
    }

    @Test
    public void stopStopsSending() throws Exception {
        // The socket is created unbound, because address reuse must be set before bind.
        try (DatagramSocket camera = new DatagramSocket(null)) {
            camera.setReuseAddress(true);
            camera.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), LanCamera.PAIR_PORT));
            // A 3 s timeout makes the first receive throw if the screen never sends.
            camera.setSoTimeout(3000);
            DatagramPacket in = new DatagramPacket(new byte[64], 64);
            pair.get().findViewById(R.id.start_pair_button).performClick();
            // Receiving one packet proves the sending had started before the stop.
            camera.receive(in);

            pair.get().findViewById(R.id.stop_pair_button).performClick();
            // Packets already sent are drained with a short 50 ms timeout, so only silence after
            // the stop is measured.
            Thread.sleep(500);
            camera.setSoTimeout(50);
            try {
                while (true) {
                    camera.receive(in);
                }
            } catch (SocketTimeoutException drained) {
                // what was on its way before the stop
            }
            // Nothing may arrive during the next 1.5 s.
            camera.setSoTimeout(1500);
            boolean heard = true;
            try {
                camera.receive(in);
            } catch (SocketTimeoutException e) {
                heard = false;
            }
            assertTrue("nothing is sent after stop", !heard);
        }
    }
}
