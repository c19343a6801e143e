/*
 * Client for a device reached over TCP port 20554, where requests start with a 20-byte header and
 * replies are read as 40-byte headers, all carrying magic 0x71077407. A UDP socket bound to port
 * 24216 sends a probe and is handed to ChannelManagement for LAN mode. startWork launches three
 * workers that share this object's fields. ReceiveThread connects, logs in and reads packets;
 * WriteThread drains commandQueue once the login reply arrives; and a heartbeat task sends
 * keep-alives about once a second. Payloads for commands 65537, 65549 and 65553 go to the
 * StreamListener, and every fatal path calls release() and then onStreamFailed.
 */
package app.media;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.LinkedList;

public class WanStreamClient {
    private DatagramSocket udpSocket;
    /**
     * Set true only by the login reply (command 65541), and cleared by startWork and release;
     * WriteThread sends nothing while it is false.
     */
    private boolean queueReady;

    private Socket socket;
    private InputStream inStream;
    private OutputStream outStream;
    /**
     * The constructor always replaces this value, so it is never used for connecting.
     */
    public String ip = System.getProperty("gallerel.camera.ap", "192.168.1.36");
    public int listenCount = 0;
    /**
     * listening keeps the heartbeat loop alive. started guards startWork against a second call and
     * keeps ReceiveThread reading. release clears both.
     */
    public boolean listening = true;
    public boolean started = false;
    private StreamListener listener;

    /**
     * Counts consecutive bad headers or read exceptions; a valid header resets it, and passing 700
     * tears the connection down.
     */
    private int receiveErrors = 0;
    /**
     * Counts keep-alives sent since the last heartbeat reply (65543). The heartbeat task gives up
     * only when a write fails while this is above 10.
     */
    private int heartbeatCount = 0;
    long lastActivity = 0L;
    /**
     * Gates the heartbeat task. It is set by startHeartbeat and by the login reply and cleared by
     * release, and the task exits once it reads false.
     */
    public boolean sending = false;
    private String account;
    private String password;
    private Context context;
    /**
     * Thread-safe FIFO of outgoing packets shared between the public enqueue methods and
     * WriteThread; type is only logged, and data is written as is.
     */
    public class CommandQueue {
        public class Command {
            public int type;
            public byte[] data;
            public Command(int type, byte[] data) {
                this.type = type;
                this.data = data;
            }
        }
        LinkedList commands = new LinkedList();

        private CommandQueue() {}

        public synchronized Command poll() {
            // Returns null instead of blocking when empty, so the writer polls on a timer.
            return commands.isEmpty() ? null : (Command) commands.removeFirst();
        }
        public synchronized void enqueue(int type, byte[] data) {
            commands.addLast(new Command(type, data));
        }
        public synchronized void clear() {
            commands.clear();
        }
    }

    public CommandQueue commandQueue;

    WriteThread writeThread;
    ReceiveThread taskExecutor;

    public WanStreamClient(Context c, String strIP, StreamListener listener) {
        this.ip = ((strIP.contains("0.0.0")) || (HexUtil.isBlank(strIP))) ? System.getProperty("gallerel.camera.ap", "192.168.88.1") : strIP;
        this.context = c;
        if (this.commandQueue == null) {
            this.commandQueue = new CommandQueue();
        }
        if (this.writeThread == null) {
            this.writeThread = new WriteThread();
        }
        if (this.taskExecutor == null) {
            this.taskExecutor = new ReceiveThread();
        }
        this.commandQueue.clear();
        this.listener = listener;
    }

    /**
     * Owns the TCP session for one startWork: it connects, logs in and restarts the writer, then
     * reads packets until started or running goes false. stopReceiving only clears the flag, so a
     * thread blocked in read() leaves once read returns.
     */
    private class ReceiveThread
            extends Thread {
        private boolean running = false;

        public ReceiveThread() {}

        public void stopReceiving() {
            this.running = false;
        }

        public void run() {
            System.gc();
            this.running = true;
            try {
                socket = new Socket();
                socket.setReuseAddress(true);
                socket.connect(new InetSocketAddress(ip, 20554));
                // Requests 102400 KiB (104,857,600 bytes). The platform may grant less, so the
                // size actually granted is logged.
                socket.setReceiveBufferSize(102400 * 1024);
                socket.setTcpNoDelay(true);
                Log.e("WanStreamHelper", " 配置 startWork getReceiveBufferSize ："
                        + socket.getReceiveBufferSize());
                if (socket != null)
                {
                    // connect() above already blocks until connected or throws, so this normally
                    // breaks at once. Otherwise it polls up to 49 times, 20 ms apart (about one
                    // second).
                    int i = 1;
                    for (;;)
                    {
                        if (socket.isConnected())
                        {
                            break;
                        }
                        Logger.log(" 配置 startWork  mSocket.isConnected()："
                                + socket.isConnected());
                        i++;
                        if (i > 50) {
                            break;
                        }
                        SystemClock.sleep(20);
                    }
                }
                if (socket != null) {
                    outStream = socket.getOutputStream();
                    inStream = socket.getInputStream();
                    try {
                        // Login goes out before the writer starts; queued commands stay unsent
                        // until the 65541 reply handled below sets queueReady.
                        outStream.write(buildLoginPacket(account, password));
                        outStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A fresh WriteThread is started for each connection. The one made in the
                    // constructor is never started; it is stopped and dropped here, along with any
                    // earlier one.
                    if (writeThread == null) {
                        writeThread = new WriteThread();
                    } else {
                        writeThread.stopWriting();
                        try {
                            SystemClock.sleep(100); // 等待完全退出
                        } catch (Exception e) {
                        }
                        writeThread = null;
                        try {
                            SystemClock.sleep(100); // 等待完全退出
                        } catch (Exception e) {
                        }
                        writeThread = new WriteThread();
                    }
                    writeThread.start();
                }
            } catch (IOException e ) {
                // On a connect or stream setup failure, release() clears started, so the read loop
                // below is skipped and the thread ends after reporting the failure.
                e.printStackTrace();
                release();
                try {
                    SystemClock.sleep(1000); //延迟再退出
                } catch (Exception e2) { }
                if (listener != null) {
                    Logger.logWithTag("Thread","===socketFailed exit===  socketFailed:"+e.getMessage());
                    listener.onStreamFailed(ip);
                }
            }
            // data holds one 40-byte reply header and is reused on every pass, since PacketHeader
            // reads all 40 bytes.
            byte[] data = new byte[40];
            byte[] data1;
            while ((started) && (running))   {
                data1 = new byte[2048];

                try {
                    if (inStream != null) {
                        long now = System.currentTimeMillis();
                        int recSize = inStream.read(data);
                        // read may return fewer bytes than asked, so this tops up until 40 arrive,
                        // e.g. 25 then 15. End of stream partway through a header becomes -1.
                        while ((recSize > 0) && (recSize < data.length)) {
                            int n = inStream.read(data, recSize, data.length - recSize);
                            if (n < 0) {
                                recSize = -1;
                                break;
                            }
                            recSize = recSize + n;
                        }
                        // End of stream is fatal: release, report the failure and leave the loop.
                        if (recSize < 0) {
                            release();
                            if (listener != null) {
                                Logger.logWithTag("Thread","===socketFailed exit===  socketFailed:"+started);
                                listener.onStreamFailed(ip);
                            }
                            break;
                        }
                        if (recSize > 0) {
                            // With recSize 0, nothing is copied from data1. For payload commands
                            // the header allocates payload at dataLength bytes, and the branches
                            // below fill it.
                            PacketHeader readFinishedPacket = new PacketHeader(data, data1, 0);
                            if (readFinishedPacket.magic == 0x71077407) {
                                receiveErrors = 0;
                                if (readFinishedPacket.command == 65543) {
                                    heartbeatCount = 0;
                                } else if (readFinishedPacket.command == 65541) {
                                    // Login accepted: opens the write queue, re-enables heartbeats
                                    // and sends one keep-alive at once.
                                    queueReady = true;
                                    sending = true;
                                    try {
                                        outStream.write(buildKeepAlive());
                                        outStream.flush();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ((readFinishedPacket.command == 65553) && (readFinishedPacket.dataLength > 0))   {
                                    // Reads the body at offset rev in chunks of at most 2048 bytes
                                    // until dataLength bytes are in payload, e.g. 5000 bytes
                                    // arrive as 2048, 2048 and 904 when each read fills its
                                    // buffer. The loop also ends if started turns false, and a
                                    // closed stream throws. The branches for 65549 and 65537 below
                                    // do the same.
                                    int dataLen = readFinishedPacket.dataLength;
                                    int rev = 0;
                                    while ((dataLen > 0) && (started) && (socket != null) && (inStream != null)) {
                                        if (dataLen > 2048) {
                                            data1 = new byte[2048];
                                        }else {
                                            data1 = new byte[dataLen];
                                        }
                                        recSize = inStream.read(data1);
                                        if (recSize > 0) {
                                            System.arraycopy(data1, 0, readFinishedPacket.payload, rev, recSize);
                                            rev = rev + recSize;
                                            dataLen = dataLen - recSize;
                                        } else if (recSize < 0) {
                                            throw new IOException("stream closed");
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onDataReceived(ip, readFinishedPacket);
                                    }
                                } else if ((readFinishedPacket.command == 65549) && (readFinishedPacket.dataLength > 0)) {
                                    int dataLen = readFinishedPacket.dataLength;
                                    int rev = 0;
                                    while ((dataLen > 0) && (started) && (socket != null) && (inStream != null)) {
                                        if (dataLen > 2048) {
                                            data1 = new byte[2048];
                                        }else {
                                            data1 = new byte[dataLen];
                                        }
                                        recSize = inStream.read(data1);
                                        if (recSize > 0) {
                                            System.arraycopy(data1, 0, readFinishedPacket.payload, rev, recSize);
                                            rev = rev + recSize;
                                            dataLen = dataLen - recSize;
                                        } else if (recSize < 0) {
                                            throw new IOException("stream closed");
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onDataReceived(ip, readFinishedPacket);
                                    }
                                } else if ((readFinishedPacket.command == 65537)&& (readFinishedPacket.dataLength > 0))   {
                                    int dataLen = readFinishedPacket.dataLength;
                                    int rev = 0;
                                    while ((dataLen > 0) && (started) && (socket != null) && (inStream != null)) {
                                        if (dataLen > 2048) {
                                            data1 = new byte[2048];
                                        }else {
                                            data1 = new byte[dataLen];
                                        }
                                        recSize = inStream.read(data1);
                                        if (recSize > 0) {
                                            System.arraycopy(data1, 0, readFinishedPacket.payload, rev, recSize);
                                            rev = rev + recSize;
                                            dataLen = dataLen - recSize;
                                        } else if (recSize < 0) {
                                            throw new IOException("stream closed");
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onDataReceived(ip, readFinishedPacket);
                                    }
                                }
                            }
                            // 0x5a5a5a5a is the marker PacketHeader writes for a bad magic. On the
                            // 701st bad header in a row the session is released, which also ends
                            // this loop by clearing started.
                            if (readFinishedPacket.magic == 0x5a5a5a5a) {
                                receiveErrors++;
                                if (receiveErrors > 700) {
                                    receiveErrors = 0;
                                    release();
                                    Logger.logWithTag("Thread","===startRecive exit===  isListening:"+started);
                                    if (listener != null) {
                                        Logger.logWithTag("Thread","===socketFailed exit===  socketFailed:"+started);
                                        listener.onStreamFailed(ip);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other failure, including a stream closed partway through a body, adds to
                    // the same counter. The 10 ms pause keeps a read that keeps failing from
                    // spinning, so back-to-back errors take at least about 7 seconds to be
                    // reported.
                    receiveErrors++;
                    if (receiveErrors > 700) {
                        receiveErrors = 0;
                        release();
                        Logger.logWithTag("Thread","===startRecive exit===  isListening:"+started);
                        if (listener != null) {
                            Logger.logWithTag("Thread","===socketFailed exit===  socketFailed:"+started);
                            listener.onStreamFailed(ip);
                        }
                    }
                    SystemClock.sleep(10);
                }
            }
            Logger.logWithTag("Thread","===startRecive exit===  isListening:"+started);
        }
    }



    /**
     * Sends queued commands on the TCP stream, one poll every 23 ms (at most about 43 per second),
     * and only while queueReady is true.
     */
    private class WriteThread extends Thread
    {
        private boolean running = false;

        public WriteThread()
        {
        }

        public void stopWriting()
        {
            this.running = false;
        }

        public void run()
        {
            CommandQueue.Command cmd;
            System.gc();
            this.running = true;
            // Ends on interrupt or once stopWriting or release clears running. running is set true
            // at the top of run, so it must be cleared after the thread has started to have any
            // effect.
            while (!Thread.interrupted()) {
                if (!running) {
                    break;
                }
                if (!running) {
                    System.gc();
                    Logger.logWithTag("Thread", "===ThreadWriteFile exit===");
                    return;
                }
                // Before the login reply, or after release has nulled the queue, it idles in 100
                // ms steps instead of polling.
                if ((commandQueue == null) || (!queueReady))   {
                    SystemClock.sleep(100);
                }
                else   {
                    try   {
                        cmd = (CommandQueue.Command) commandQueue.poll();
                        if (cmd != null) {
                            Logger.logWithTag("Thread", "===ioCtrlQueue write ===mOutStream:"
                                    + outStream+"    IOCtrlType:"+
                                    cmd.type+"    len:"+cmd.data.length);
                            try {
                                if (outStream != null) {
                                    // Write errors are only printed; the command is dropped, not
                                    // re-queued.
                                    outStream.write(cmd.data);
                                    outStream.flush();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SystemClock.sleep(23);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the 84-byte login request. It has a 20-byte header (magic, command 65540, and 64 at
     * bytes 8..11, equal to the body length 84 − 20), then two 32-byte zero-padded fields: account
     * at 20..51 and password at 52..83.
     */
    private byte[] buildLoginPacket(String account, String password)   {
        byte[] data = new byte[84];
        System.arraycopy(Packet.intToByteArray_Little(0x71077407), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(65540), 0, data, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(64), 0, data, 8, 4);
        // getBytes uses the platform default charset. Values longer than 32 bytes are cut, and
        // shorter ones leave trailing zeros, e.g. a 5-byte account fills 20..24 and leaves 25..51
        // at 0.
        byte[] accountByte = account.getBytes();
        byte[] passwordByte = password.getBytes();

        if (accountByte.length >= 32) {
            System.arraycopy(accountByte, 0, data, 20, 32);
        } else {
            System.arraycopy(accountByte, 0, data, 20, accountByte.length);
        }
        if (passwordByte.length >= 32) {
            System.arraycopy(passwordByte, 0, data, 52, 32);
        } else {
            System.arraycopy(passwordByte, 0, data, 52, passwordByte.length);
        }
        // Only the header is dumped so the credentials stay out of the log.
        Logger.log(" 配置 loginTcpServer account："
                +account+"   password：***"+HexUtil.toHexString(data, 20));

        return data;
    }

    /**
     * 20-byte keep-alive with command 65542 and zero at bytes 8..11; replies with command 65543
     * reset heartbeatCount.
     */
    private byte[] buildKeepAlive() {
        byte[] data = new byte[20];
        System.arraycopy(Packet.intToByteArray_Little(0x71077407), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(65542), 0, data, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 8, 4);
        return data;
    }

    /**
     * Sends a fixed 16-byte datagram to port 24216 on the device. It is skipped until
     * startLanSocket has opened udpSocket and again after release closes it, and send errors are
     * only printed.
     */
    private void sendProbe() {
        if(udpSocket == null || udpSocket.isClosed())
            return;
        try {
            byte[] probeData = new byte[16];
            probeData[0] = (byte) 0xA8;
            probeData[1] = (byte) 0x16;
            DatagramPacket probePacket =
                    new DatagramPacket(
                            probeData,
                            probeData.length,
                            InetAddress.getByName(ip), 24216);
            Logger.log(" 配置 iRequestStartupTcpServer  "
                    +HexUtil.toHexString(probeData,16));
            udpSocket.send(probePacket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 20-byte header with command 65536 and the mode in byte 13. mode is cast to a byte, so only
     * its low 8 bits survive, e.g. 257 becomes 1.
     */
    public byte[] buildStartStreamPacket(int mode) {
        byte[] data = new byte[20];
        System.arraycopy(Packet.intToByteArray_Little(0x71077407), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(65536), 0, data, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(0), 0, data, 8, 4);
        data[13] = ((byte)mode);
        Logger.log(" 配置 startStreamTcpServer " + HexUtil.toHexString(data, 20));
        return data;
    }

    /**
     * Sends the UDP probe now, but only queues the start request, which WriteThread sends after
     * login. Nothing is queued while release has commandQueue set to null, and any imode other
     * than 1 is sent as 0.
     */
    public void startStreamMode(int imode) {
        this.sendProbe();
        byte[] data;
        if (commandQueue != null) {
            data = buildStartStreamPacket(imode == 1 ? 1 : 0);
            commandQueue.enqueue(0, data);
        }
    }

    /**
     * Same as startStreamMode without the probe, and mode is passed through unchanged.
     */
    public void queueStreamCommand(int mode) {
        byte[]  data;
        if (commandQueue != null) {
            data = buildStartStreamPacket( mode);
            commandQueue.enqueue(0, data);
        }
    }

    /**
     * Signals the old receiver to stop, waits 300 ms in total and starts a new one. The new thread
     * logs in with the account and password fields set by startWork, not with these parameters.
     */
    public synchronized void restartReceiveThread(String account, String password) {
        if (taskExecutor == null) {
            taskExecutor = new ReceiveThread();
        } else {
            taskExecutor.stopReceiving();
            SystemClock.sleep(200);
            taskExecutor = null;
            SystemClock.sleep(100);
            taskExecutor = new ReceiveThread();
        }
        taskExecutor.start();
    }

    /**
     * Runs on the shared pool and checks state every 50 ms. On every 20th pass with an open stream
     * it sends a keep-alive, so roughly one per second. The counter i only advances while
     * outStream exists and sending is true, and the task ends when listening or sending becomes
     * false.
     */
    public synchronized void startHeartbeat() {
        TaskExecutor.INSTANCE.execute(new Runnable() {

            @Override
            public void run() {
                int i = 0;
                sending = true;
                while ((listening))
                {
                    if ((outStream != null) && (sending))
                    {
                        if (i % 20 == 0)
                        {
                            try
                            {
                                heartbeatCount++;
                                outStream.write(buildKeepAlive());
                                outStream.flush();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // Giving up needs both a write exception and more than 10
                                // keep-alives since the last 65543 reply; a failed write after a
                                // recent reply is only printed.
                                if (heartbeatCount > 10)   {
                                    heartbeatCount = 0;
                                    release();
                                    SystemClock.sleep(300);
                                    if (listener != null) {
                                        Logger.logWithTag("Thread","===socketFailed exit===  socketFailed:"+started);
                                        listener.onStreamFailed(ip);
                                    }
                                }
                            }
                        }
                        i++;
                    }
                    else if (!sending) {
                        break;
                    }
                    SystemClock.sleep(50);
                }
            }
        });
    }

    /**
     * Opens the LAN UDP socket off the caller's thread. SO_REUSEADDR must be set while the socket
     * is unbound, so the socket is created with a null address and then bound to port 24216 on all
     * interfaces.
     */
    public synchronized void startLanSocket() {
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    udpSocket = new DatagramSocket(null);
                    udpSocket.setReuseAddress(true);
                    SocketAddress sucAddress = new InetSocketAddress(24216);
                    udpSocket.bind(sucAddress);
                    sendProbe();
                    ChannelManagement.getInstance().setSocketModeLan(ip, udpSocket,ip);
                } catch (SocketException se) {
                    se.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts one session; later calls do nothing until release clears started. In order it resets
     * the flags, recreates the queue that release may have nulled, opens UDP in the background,
     * starts the receiver that connects and logs in, then starts heartbeats, which wait for the
     * output stream.
     */
    public synchronized void startWork(String account, String password) {
        if (started) {
            return;
        }
        queueReady = false;
        listening = true;
        started = true;
        if (commandQueue == null) {
            commandQueue = new CommandQueue();
        }

        try {
            this.account = account;
            this.password = password;
            startLanSocket();
            restartReceiveThread(account, password);

            startHeartbeat();

            Logger.log(" 配置 startWork："
                    + ip);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(" 配置 startWork："
                    + e.getMessage());
        }
    }
    /**
     * Shared teardown used by all workers and callers. It clears the flags that stop the
     * heartbeat, writer and read loop, and drops the queue so later enqueue calls are ignored
     * until startWork. It then closes UDP, leaves LAN mode, and closes the TCP streams and socket.
     */
    public void release() {
        listening = false;
        started = false;
        sending = false;
        queueReady = false;
        if (writeThread != null) {
            writeThread.running = false;
            writeThread.stopWriting();
            writeThread = null;
        }

        if (commandQueue != null) {
            commandQueue.clear();
        }
        commandQueue = null;
        SystemClock.sleep(100); //延迟退出
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        ChannelManagement.getInstance().stopSocketModeLan(ip);
        if (socket != null) {
            Logger.log("stopListen  mSocket.close()");
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
                socket = null;
                inStream = null;
                outStream = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the listener used by all workers; callbacks run on the receive or heartbeat thread,
     * not on the caller's.
     */
    public void setStreamListener(StreamListener listener) {
        this.listener = listener;
        Logger.log(" setMainListeners："+listener);

    }
}
