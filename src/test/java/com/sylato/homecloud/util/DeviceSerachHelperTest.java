/*
 * Tests the helper's LAN search over real loopback UDP under Robolectric. A socket bound to the
 * search port acts as the devices: it takes the helper's request and answers its source address
 * with five packets. Results reach the test only as main-looper messages, which the handler
 * collects. The test expects only the NVR-layout reply and the camera reply to get through, in the
 * order they were sent.
 */
package com.sylato.homecloud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tutk.IOTC.LanSearchResult;
import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.Packet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceSerachHelperTest {
    private final List<Object> found = new ArrayList<>();
    /**
     * Keeps only messages whose what is 17, so found holds nothing but search results.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                found.add(msg.obj);
            }
        }
    };
    private DeviceSerachHelper helper;

    /**
     * Runs after every test; helper is still null if a test failed before search().
     */
    @After
    public void tearDown() {
        if (helper != null) {
            helper.StopListen();
        }
    }

    private void search() {
        helper = new DeviceSerachHelper(false);
        helper.setCallBackAndStartListenSearch(handler);
        helper.StartListen();
        helper.StartSearch();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time because
     * Robolectric delivers posted messages only then. The closing 100 ms wait and idle let any
     * late, unwanted result arrive too, so the test can assert an exact count.
     */
    private void awaitFound(int n) throws InterruptedException {
        for (int i = 0; i < 250 && found.size() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Zero-filled reply with MAGIC at 0 and capability, a fixed IP value and the ASCII UID at the
     * given offsets. Camera layout: 36 bytes, with offsets 4, 12 and 16. NVR layout: 64 bytes,
     * with offsets 60, 24 and 28.
     */
    private static byte[] reply(int length, int capabilityAt, int capability, int ipAt, int uidAt, String uid) {
        byte[] d = new byte[length];
        System.arraycopy(Packet.intToByteArray_Little(DeviceSerachHelper.MAGIC), 0, d, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(capability), 0, d, capabilityAt, 4);
        System.arraycopy(Packet.intToByteArray_Little(0xC0A80105), 0, d, ipAt, 4);
        System.arraycopy(uid.getBytes(), 0, d, uidAt, uid.length());
        return d;
    }

    @Test
    public void repliesThatAreNotACamerasAreDroppedAndAnNvrKeepsItsLayout() throws Exception {
        try (DatagramSocket device = new DatagramSocket(null)) {
            // Reuse can only be set before binding, so the socket is created unbound.
            device.setReuseAddress(true);
            device.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), DeviceSerachHelper.SEARCH_PORT));
            search();
            DatagramPacket request = new DatagramPacket(new byte[64], 64);
            // Blocks until the request arrives; its source address is where every reply goes.
            device.receive(request);
            List<byte[]> replies = new ArrayList<>();
            // The next three must be dropped: the 0x00200000 capability, a 20-byte packet, and a
            // reply whose first magic byte is overwritten.
            replies.add(reply(36, 4, 0x00200000, 12, 16, "GATEWAY"));
            replies.add(new byte[20]);
            byte[] foreign = reply(36, 4, 0x80000000, 12, 16, "OTHER");
            foreign[0] = 1;
            replies.add(foreign);
            replies.add(reply(64, 60, 0x110, 24, 28, "NVR-UID"));
            replies.add(reply(36, 4, 0x80000000, 12, 16, "CAM-UID"));
            for (byte[] r : replies) {
                device.send(new DatagramPacket(r, r.length, request.getSocketAddress()));
            }
        }
        // The replies were all sent before the device socket closed.
        awaitFound(2);
        assertEquals(2, found.size());
        // The NVR reply comes first, read with its own offsets, so the IP written from 0xC0A80105
        // must come out as 192.168.1.5.
        assertTrue(found.get(0) instanceof LanSerchNVRResult);
        assertEquals("NVR-UID", ((LanSerchNVRResult) found.get(0)).UID);
        assertEquals("192.168.1.5", ((LanSerchNVRResult) found.get(0)).IP);
        assertEquals("CAM-UID", ((LanSearchResult) found.get(1)).UID);
    }
}
