package discovery;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

//try sending the same uuid again and again
public class MulticastController {
    public static Boolean running = false;
    private static int defaultParamC;
    private static int defaultParamB;
    private static int defaultParamA;
    MulticastSender sender;
    // Buffer for received packets
    private byte[] receiveBuffer;
    // Size of the receive buffer
    private final int bufferSize = 80000 / 2;
    private DatagramSocket socket;
    private InetAddress address;
    private DatagramPacket packet;
    // Local port bound for receiving
    private final int targetPort = 6830;


    private final int readTimeout = 2000;
    private final int writeTimeout = 5 * 1000;
    private Thread sendThread;
    private Thread receiveThread;


    private Runnable keepAliveTask = new Runnable() {
        public void run() {
            int i = 0;
            int j = 0;
            while (running) {
                if (i > 240) {
                    Log.i("WQ", "----------结束发送线程-----------");
                    running = false;
                } else {
                    try {

                        Thread.sleep(100);
                        j++;
                        if (j % 10 == 0) {
                            i++;
                        }

                        if (running) {
                            Log.i("fr", "--------------进入线程-------------");
                            sender.sendBroadcastSafely();
                        } else
                            break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i("fr", "结束发送线程");
        }
    };
    private Runnable receiveTask = new Runnable() {
        public void run() {

            while (running) {
                byte[] buf = receivePacket();
                if (buf != null && buf[0] == 6 && buf[1] == 100 && buf[2] == 4 &&
                        buf[3] == 24 && buf[4] == 76 && buf[5] == 75 && buf[6] == 148 && buf[7] == 1 && buf[8] == 0) {

                    running = true;
                    Log.i("fr", "收到回复");

                }

            }
        }
    };

    public MulticastController() {


    }

    //Clear receive buffer
    private void clearBuffer() {
        for (int i = 0; i < receiveBuffer.length; i++) {
            receiveBuffer[i] = 0;
        }
    }

    private byte[] receivePacket() {
        clearBuffer();
        byte[] buf = receiveBuffer;

        DatagramPacket packet = new DatagramPacket(buf, buf.length);

        try {
            socket.receive(packet);

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        byte[] data = new byte[packet.getLength()];
        if (data.length == 0) {
            return null;
        }
        for (int i = 0; i < packet.getLength(); i++) {
            data[i] = packet.getData()[i];
        }

        return data;
    }

    private Runnable sendTask = new Runnable() {
        public void run() {
            while (running) {
                try {
                    Thread.sleep(100);
                    if (running)
                        sender.sendBroadcastSafely();
                    else
                        break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public void start2(final String deviceUid, final String deviceKey) {
        running = true;
        sender = new MulticastSender(deviceUid, deviceKey, defaultParamA, defaultParamB, defaultParamC);
        running = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("fr", "启动线程");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendThread = new Thread(sendTask);
                receiveThread = new Thread(keepAliveTask);
                sendThread.start();
                receiveThread.start();
            }
        });
        thread.start();

        receiveBuffer = new byte[bufferSize];
        address = null;
        packet = null;

        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(targetPort));
            socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        running = false;
        if (sendThread != null) {
            sendThread.interrupt();
        }

        if (receiveThread != null) {
            receiveThread.interrupt();
        }

        if (socket != null) {
            socket.close();
            socket = null;
        }
        receiveBuffer = null;
    }
}
