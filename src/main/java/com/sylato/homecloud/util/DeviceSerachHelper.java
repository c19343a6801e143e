/*
 * StartListen must run first: it opens the one broadcast socket and a reader thread. StartSearch
 * sends on that same socket, so the replies arrive where the reader waits; without StartListen,
 * StartSearch does nothing. Results reach the screen as Handler messages and so are handled on the
 * handler's thread. StopListen ends the loop both by flag and by closing the socket, which makes a
 * blocked receive throw and the thread exit.
 */
package com.sylato.homecloud.util;

import android.os.Handler;

import com.tutk.IOTC.LanSearchResult;
import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.Packet;

import logging.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * LAN search. StartSearch broadcasts the request (MAGIC, then CMD_SEARCH, both little-endian ints)
 * to the cameras' UDP port; StartListen reads the answers on the same socket and posts each as
 * message 17: a 64-byte answer in the NVR layout as LanSerchNVRResult, a 36..63-byte one as
 * LanSearchResult if its capability word marks a camera (bit 31). Anything else is dropped.
 * The broadcast address is the setting gallerel.lan.broadcast.
 */
public class DeviceSerachHelper {
    public static final int SEARCH_PORT = 24216;
    public static final int MAGIC = 0x71077407;
    public static final int CMD_SEARCH = 1;
    public static final int HANDLER_MESSAGE_SEARCH_RESULT = 17;

    /**
     * Stamped onto every camera result; NVR results do not get it.
     */
    private final boolean gateway;
    private Handler mHandler;
    private DatagramSocket socket;
    /**
     * Volatile so the reader thread sees the write from StopListen, which is the only place that
     * sets it.
     */
    private volatile boolean IsThreadDisable = false;

    public DeviceSerachHelper(boolean gateway) {
        this.gateway = gateway;
    }

    public void setCallBackAndStartListenSearch(Handler callBackHandler) {
        mHandler = callBackHandler;
    }

    public void StartListen() {
        try {
            // No port is given, so the system picks a free local port, and the answers come back
            // to it.
            socket = new DatagramSocket();
            socket.setBroadcast(true);
        } catch (Exception e) {
            Logger.log("DeviceSerachHelper", "no socket: " + e);
            return;
        }
        // Captured in a final local so the thread keeps this socket even if StartListen runs again
        // and replaces the field.
        final DatagramSocket s = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[1024];
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                while (!IsThreadDisable) {
                    try {
                        // Reset before each receive, because receive shrinks the packet length to
                        // the size of the last datagram.
                        in.setLength(buf.length);
                        s.receive(in);
                    } catch (Exception e) {
                        // Any receive error ends the loop, including the one that closing the
                        // socket causes.
                        break;
                    }
                    // Copied to the received length so parse sees only this datagram's bytes.
                    Object result = parse(Arrays.copyOf(buf, in.getLength()));
                    // Results are dropped while no handler has been set.
                    if (result != null && mHandler != null) {
                        mHandler.obtainMessage(HANDLER_MESSAGE_SEARCH_RESULT, result).sendToTarget();
                    }
                }
                s.close();
            }
        }).start();
    }

    private Object parse(byte[] data) {
        // An answer under 36 bytes, or one whose first word is not the magic, is not an answer.
        if (data.length < 36 || Packet.byteArrayToInt_Little(data, 0) != MAGIC) {
            return null;
        }
        // Length alone picks the layout: any answer of 64 bytes or more, not only exactly 64, is
        // parsed as an NVR.
        if (data.length >= 64) {
            return new LanSerchNVRResult(data);
        }
        LanSearchResult result = new LanSearchResult(data);
        result.isGateway = gateway;
        // Answers that are not cameras are parsed first and then dropped here.
        return result.getFgSupportCamera() == 1 ? result : null;
    }

    public void StartSearch() {
        // Reads the socket StartListen opened; it is null before StartListen runs or if opening it
        // failed.
        final DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 8 bytes: the magic at 0..3 and the command at 4..7, each written little-endian.
                byte[] request = new byte[8];
                System.arraycopy(Packet.intToByteArray_Little(MAGIC), 0, request, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(CMD_SEARCH), 0, request, 4, 4);
                try {
                    // Resolved on the worker thread, since getByName may do a lookup; the default
                    // is the limited broadcast address.
                    InetAddress to = InetAddress.getByName(System.getProperty("gallerel.lan.broadcast", "255.255.255.255"));
                    s.send(new DatagramPacket(request, request.length, to, SEARCH_PORT));
                } catch (Exception e) {
                    Logger.log("DeviceSerachHelper", "search not sent: " + e);
                }
            }
        }).start();
    }

    public void StopListen() {
        IsThreadDisable = true;
        // Closing the socket unblocks a pending receive, so the reader exits without waiting for
        // another packet.
        if (socket != null) {
            socket.close();
        }
    }
}
