/*
 * Listens on a UDP port on a background thread for one reply packet and reports the outcome to a
 * caller-supplied Handler. setCallBack should run before StartListen, because a packet is accepted
 * only while mHandler is set. StopListen ends the loop by setting the flag and closing the shared
 * socket. A packet whose first byte is 0x5A is echoed to its sender, wrapped in a OneKeyPairResult
 * and posted as HANDLER_MESSAGE_RECEIVE_MSG. Unexpected errors post HANDLER_MESSAGE_BIND_ERROR.
 */
package com.sylato.homecloud.util;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tutk.IOTC.OneKeyPairResult;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UDPHelper {
    public int port;

    public Handler mHandler;
    /**
     * The listening thread checks this on each loop. StopListen sets it, and so does the thread
     * itself after an unexpected error, so a later StartListen on the same instance binds and then
     * exits at once.
     */
    public Boolean IsThreadDisable = false;

    public static final int HANDLER_MESSAGE_BIND_ERROR = 1;
    public static final int HANDLER_MESSAGE_RECEIVE_MSG = 2;

    InetAddress mInetAddress;

    /**
     * Static, so each new UDPHelper replaces the lock used by every instance's listening thread.
     */
    private static WifiManager.MulticastLock lock;

    /**
     * Both the listening thread and StopListen write this. Closing it from StopListen makes a
     * blocked receive throw SocketException, which ends the thread quietly.
     */
    DatagramSocket datagramSocket = null;

    public UDPHelper(int nPort, WifiManager manager) {
        port = nPort;
        lock = manager.createMulticastLock("UDPwifi");
    }

    public void StartListen() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 接收的字节大小，客户端发送的数据不能超过这个大小
                    byte[] inBuf = new byte[1024];

                    try {
                        // Created unbound so that SO_REUSEADDR can be set before bind, which lets
                        // another socket share the same port.
                        datagramSocket = new DatagramSocket(null);
                        datagramSocket.setReuseAddress(true);
                        datagramSocket.bind(new InetSocketAddress(port));
                        Log.e("test","port="+port);
                    } catch (Exception e) {
                        // On any bind failure, the port field becomes 24240 and the socket binds
                        // 24244 (port plus 4), while the field keeps 24240.
                        port = 24240;
                        datagramSocket = new DatagramSocket(null);
                        datagramSocket.setReuseAddress(true);
                        datagramSocket.bind(new InetSocketAddress(port+4));
                    }

                    datagramSocket.setBroadcast(true);


                    DatagramPacket inPacket = new DatagramPacket(inBuf, inBuf.length);

                    while (!IsThreadDisable) {
                        // The multicast lock is held only while blocked in receive, so the Wi-Fi
                        // stack passes broadcast packets through during that wait.
                        lock.acquire();
                        try {
                            datagramSocket.receive(inPacket);
                        } finally {
                            lock.release();
                        }

                        // 收到消息就处理
                        byte[] msg = inPacket.getData();
                        // getData returns the whole 1024-byte buffer, so both the echo and
                        // OneKeyPairResult get all 1024 bytes, including stale bytes past the
                        // received length. Packets with any other first byte, or arriving while no
                        // handler is set, are dropped and the loop waits again.
                        if (msg[0] == 0x5A && mHandler != null) {
                            // echo the packet back to the sender on port 24242
                            DatagramPacket outPacket = new DatagramPacket(msg, msg.length, inPacket.getAddress(), 24242);
                            datagramSocket.send(outPacket);


                            Message message = new Message();
                            message.what = HANDLER_MESSAGE_RECEIVE_MSG;
                            message.obj = new OneKeyPairResult(msg);

                            mHandler.sendMessage(message);
                            // stop listening after the first handled packet
                            break;
                        }
                    }

                } catch (SocketException e) {
                    // socket closed or bind failed: end quietly
                } catch (Exception e) {
                    e.printStackTrace();
                    IsThreadDisable = true;

                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(HANDLER_MESSAGE_BIND_ERROR);
                    }
                } finally {
                    // Runs on every exit path; StopListen may already have closed and nulled the
                    // socket, hence the null check.
                    if (datagramSocket != null) {
                        datagramSocket.close();
                        datagramSocket = null;
                    }
                }
            }
        }).start();
    }

    public void StopListen() {
        IsThreadDisable = true;

        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }
    }

    public void setCallBack(Handler callBackHandler) {
        mHandler = callBackHandler;
    }

}
