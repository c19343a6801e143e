package lan;

import android.util.Log;

import com.sylato.homecloud.util.ByteUtil;
import com.sylato.homecloud.util.DeviceSerachHelper;
import com.tutk.IOTC.Packet;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the camera on the LAN (or on its own hot-spot), bound to 127.0.0.1 only:
 * - UDP 24216: answers a LAN search (DeviceSerachHelper's request) with its record: MAGIC at 0,
 *   capability word 0x80000000 (a camera) at 4, IP at 12, UID at 16..35; ignores anything else,
 *   such as WanStreamClient's probe.
 * - UDP 6840: hears one-key pairing (MulticastSender's datagrams, each led by the group address it
 *   stands for) and reads the SSID and key back; after a complete set whose checksum matches, it logs
 *   (tag LanCamera) the SSID and the key's length and answers from port 24242 to the sender's port
 *   24240 with the same record, 0x5A in byte 0 (at most once a second); UDPHelper's echo comes back
 *   to 24242.
 * - TCP 20554: WanStreamClient's stream. Login (65540) is answered with 65541, keep-alive (65542)
 *   with 65543; start stream (65536, mode in byte 13: 0 HD, 1 SD) starts or switches the stream:
 *   15 frames a second as 65537, a 40-byte header (length at 12, frameRate at 21,
 *   endFlag = alarm at 22: 5 or 0, frameFlag = key frame at 23, time in ms at 24, frame number at 32)
 *   and an H.264-like payload: start code, NAL type 0x65 (key, every 15th frame, the first after a
 *   switch) or 0x41, then text such as "LAN HD 1280x720 #15" (SD: 640x360, smaller frames).
 *   The alarm flag is 5 during the first second of every gallerel.lan.alarmEvery seconds.
 * Settings: gallerel.lan.uid, gallerel.lan.ip, gallerel.lan.alarmEvery (0 = no alarm).
 */
public final class LanCamera {
    public static final int STREAM_PORT = 20554;
    public static final int PAIR_PORT = 6840;
    public static final int PAIR_REPLY_PORT = 24240;
    public static final int PAIR_ACK_PORT = 24242;
    static final int MAGIC = 0x71077407;
    static final int FPS = 15;

    private static LanCamera current;

    final String uid = System.getProperty("gallerel.lan.uid", "GALLEREL0000LANCAM01");
    final String ip = System.getProperty("gallerel.lan.ip", "127.0.0.1");
    final int alarmEvery = Integer.getInteger("gallerel.lan.alarmEvery", 10);
    final long startMs = System.currentTimeMillis();
    private final ServerSocket server;
    private final DatagramSocket search;
    private final DatagramSocket pair;
    private final DatagramSocket ack;
    private final List<Socket> clients = new ArrayList<>();
    private volatile boolean on = true;
    private long lastPairReply;
    private int pairUidLength;
    private int pairKeyLength;
    /** Position i of the set being heard: 1 << 16 | UID byte << 8 | key character (0: not heard yet). */
    private int[] pairHeard = new int[0];

    /** Starts the camera once; later calls return the running one. */
    public static synchronized LanCamera start() {
        if (current == null) {
            try {
                current = new LanCamera();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return current;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    public String getUid() {
        return uid;
    }

    private LanCamera() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(lo, STREAM_PORT));
        search = udp(lo, DeviceSerachHelper.SEARCH_PORT);
        pair = udp(lo, PAIR_PORT);
        ack = udp(lo, PAIR_ACK_PORT);
        thread("lan-accept", this::acceptLoop);
        thread("lan-search", () -> udpLoop(search, this::onSearch));
        thread("lan-pair", () -> udpLoop(pair, this::onPairing));
        thread("lan-ack", () -> udpLoop(ack, p -> { }));
    }

    private static DatagramSocket udp(InetAddress lo, int port) throws IOException {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(lo, port));
        return s;
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private interface PacketHandler {
        void handle(DatagramPacket p) throws IOException;
    }

    private void udpLoop(DatagramSocket s, PacketHandler h) {
        byte[] buf = new byte[2048];
        while (on) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
                h.handle(p);
            } catch (IOException e) {
                if (s.isClosed()) {
                    return;
                }
            }
        }
    }

    /** The camera's record, as a search reply (head MAGIC) or a pairing reply (head 0x5A). */
    byte[] record(int head) {
        byte[] d = new byte[36];
        put(d, 0, head);
        put(d, 4, 0x80000000);
        String[] o = ip.split("\\.");
        put(d, 12, Integer.parseInt(o[0]) << 24 | Integer.parseInt(o[1]) << 16 | Integer.parseInt(o[2]) << 8 | Integer.parseInt(o[3]));
        byte[] u = uid.getBytes();
        System.arraycopy(u, 0, d, 16, Math.min(20, u.length));
        return d;
    }

    private static void put(byte[] d, int at, int v) {
        System.arraycopy(Packet.intToByteArray_Little(v), 0, d, at, 4);
    }

    private void onSearch(DatagramPacket p) throws IOException {
        byte[] d = p.getData();
        if (p.getLength() == 8 && Packet.byteArrayToInt_Little(d, 0) == DeviceSerachHelper.MAGIC
                && Packet.byteArrayToInt_Little(d, 4) == DeviceSerachHelper.CMD_SEARCH) {
            byte[] reply = record(DeviceSerachHelper.MAGIC);
            search.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
        }
    }

    /** 224.3.uidLength.keyLength starts a set, 224.(4+i).uidByte.keyChar is position i, 224.64.checksum.x ends it. */
    private void onPairing(DatagramPacket p) throws IOException {
        byte[] d = p.getData();
        if (p.getLength() != 12 || (d[0] & 0xff) != 224) {
            return;
        }
        int type = d[1] & 0xff;
        if (type == 3) {
            pairUidLength = d[2] & 0xff;
            pairKeyLength = d[3] & 0xff;
            pairHeard = new int[Math.max(pairUidLength, pairKeyLength)];
            return;
        }
        if (type != 64) {
            if (type >= 4 && type - 4 < pairHeard.length) {
                pairHeard[type - 4] = 1 << 16 | (d[2] & 0xff) << 8 | d[3] & 0xff;
            }
            return;
        }
        byte[] uidField = new byte[pairUidLength];
        int checksum = 0;
        for (int i = 0; i < pairHeard.length; i++) {
            if (pairHeard[i] == 0) {
                return;
            }
            if (i < pairUidLength) {
                uidField[i] = (byte) (pairHeard[i] >> 8);
            }
            // the UID field's last 8 characters carry the checksum now; the sender summed SmartConfig's
            // "00000000" there, which cancels out
            checksum ^= (i < pairUidLength - 8 ? pairHeard[i] >> 8 & 0xff : 0) ^ (pairHeard[i] & 0xff);
        }
        // the UID field is SmartConfig's "%02x%02x%s%08x" of the SSID, the key field the same of the key
        String uid = new String(uidField);
        if (pairUidLength < 12 || pairKeyLength < 12 || checksum != (d[2] & 0xff) || (d[3] & 0xff) != (checksum ^ 1 ^ 0x5e ^ 0x40)
                || !uid.endsWith(String.format("%08x", ByteUtil.htonl(checksum)))) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastPairReply >= 1000) {
            Log.i("LanCamera", "one-key pairing: SSID " + uid.substring(4, uid.length() - 8) + ", a key of "
                    + (pairKeyLength - 12) + " characters");
            lastPairReply = now;
            byte[] reply = record(0x5A);
            ack.send(new DatagramPacket(reply, reply.length, p.getAddress(), PAIR_REPLY_PORT));
        }
    }

    private void acceptLoop() {
        while (on) {
            try {
                Socket s = server.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                thread("lan-stream", () -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One viewer: reads its commands; a second thread sends the frames once a stream is asked for. */
    private void serve(Socket s) {
        Stream stream = null;
        try {
            stream = new Stream(s.getOutputStream());
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] head = new byte[20];
            while (on) {
                in.readFully(head);
                int command = Packet.byteArrayToInt_Little(head, 4);
                int bodyLength = Packet.byteArrayToInt_Little(head, 8);
                if (Packet.byteArrayToInt_Little(head, 0) != MAGIC) {
                    continue;
                }
                if (bodyLength > 0 && bodyLength <= 1024) {
                    in.readFully(new byte[bodyLength]);
                }
                if (command == 65540) {
                    stream.send(65541, null, 0);
                } else if (command == 65542) {
                    stream.send(65543, null, 0);
                } else if (command == 65536) {
                    stream.select(head[13] == 1 ? 1 : 0);
                }
            }
        } catch (IOException e) {
            // viewer gone or camera stopped
        } finally {
            if (stream != null) {
                stream.stopped = true;
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
            synchronized (clients) {
                clients.remove(s);
            }
        }
    }

    private final class Stream implements Runnable {
        final OutputStream out;
        volatile int mode = -1;
        int frame;
        volatile boolean stopped;

        Stream(OutputStream out) {
            this.out = out;
        }

        synchronized void select(int newMode) {
            boolean first = mode < 0;
            mode = newMode;
            frame = 0;
            if (first) {
                thread("lan-frames", this);
            }
        }

        synchronized void send(int command, byte[] payload, int flags) throws IOException {
            int length = payload == null ? 0 : payload.length;
            byte[] d = new byte[40 + length];
            put(d, 0, MAGIC);
            put(d, 4, command);
            put(d, 12, length);
            d[21] = (byte) (flags >> 16);
            d[22] = (byte) (flags >> 8);
            d[23] = (byte) flags;
            long now = System.currentTimeMillis();
            put(d, 24, (int) now);
            put(d, 28, (int) (now >>> 32));
            put(d, 32, frame);
            if (payload != null) {
                System.arraycopy(payload, 0, d, 40, length);
            }
            out.write(d);
            out.flush();
        }

        synchronized void sendFrame() throws IOException {
            boolean hd = mode == 0;
            boolean key = frame % FPS == 0;
            long second = (System.currentTimeMillis() - startMs) / 1000;
            boolean alarm = alarmEvery > 0 && second > 0 && second % alarmEvery == 0;
            String text = "LAN " + (hd ? "HD 1280x720" : "SD 640x360") + " #" + frame;
            byte[] payload = new byte[hd ? 6000 : 1500];
            payload[3] = 1;
            payload[4] = (byte) (key ? 0x65 : 0x41);
            System.arraycopy(text.getBytes(), 0, payload, 5, text.length());
            send(65537, payload, FPS << 16 | (alarm ? 5 : 0) << 8 | (key ? 1 : 0));
            frame++;
        }

        @Override
        public void run() {
            try {
                while (on && !stopped) {
                    sendFrame();
                    Thread.sleep(1000 / FPS);
                }
            } catch (IOException | InterruptedException e) {
                // viewer gone
            }
        }
    }

    private void close() {
        on = false;
        for (Closeable c : new Closeable[] {server, search, pair, ack}) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }
}
