package discovery;

import android.util.Log;

import com.sylato.homecloud.util.ByteUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MulticastSender {
    private final int timeout = 2000;
    private String deviceUid;
    private String key;
    private final int port = 6840;
    private int sendFlagA;
    private int sendFlagB;
    private int sendFlagC;
    private final int retryDelay = 5000;
    private int deviceUidLength = 0;
    private int keyLength = 0;
    private int maxLength;
    private int checksum = 0;

    public MulticastSender(String uid, String key, int sendFlagA, int sendFlagB, int sendFlagC) {
        this.deviceUid = uid;
        this.key = key;
        this.sendFlagA = sendFlagA;
        this.sendFlagB = sendFlagB;
        this.sendFlagC = sendFlagC;
    }

    private String groupAddressFor(int n) {
        return "224.64." + n + "." + (n ^ 1 ^ 0x5e ^ 0x40);
    }

    private String makeAddress(int typeSel, int b, int d) {
        return ("224." + typeSel + "." + b + "." + d);
    }

    public String buildAddress(int typeSel, int b, int d) {
        return ("224." + typeSel + "." + b + "." + d);
    }

    public String formatAddress(int typeSel, int b, int d) {
        return ("224." + typeSel + "." + b + "." + d);
    }

    // Encodes the uid and key into multicast group addresses and sends an empty packet to each of them
    public void sendBroadcast() throws UnknownHostException {
        InetAddress address = InetAddress.getByName("224.0.0.111");
        // A run sets this to 127.0.0.1: the group is joined on loopback and every packet goes there,
        // the 4 bytes of the group address it stands for ahead of its 8 bytes.
        String local = System.getProperty("gallerel.lan.multicast");
        MulticastSocket mss = null;
        try {
            List<InetAddress> lst1 = new ArrayList<InetAddress>();

            mss = new MulticastSocket(port);
            if (local != null) {
                mss.setInterface(InetAddress.getByName(local));
            }
            mss.joinGroup(address);
            InetAddress destination;
            DatagramPacket packet = null;
            byte[] buf0 = new byte[8];

            for (int i = 0; i < buf0.length; i++) {
                buf0[i] = 0x00;
            }

            deviceUidLength = deviceUid.getBytes().length;
            keyLength = key.length();

            String sourceAddress;
            sourceAddress = makeAddress(0, 0x48, 0x35);
            destination = InetAddress.getByName(sourceAddress);
            lst1.add(destination);

            sourceAddress = makeAddress(1, 0x68, 0x2b);
            destination = InetAddress.getByName(sourceAddress);
            lst1.add(destination);

            sourceAddress = makeAddress(2, 0x5c, 0x31);
            destination = InetAddress.getByName(sourceAddress);
            lst1.add(destination);

            String formattedAddress = formatAddress(3, deviceUidLength, keyLength);
            destination = InetAddress.getByName(formattedAddress);
            lst1.add(destination);

            String deviceUid2 = deviceUid;

            maxLength = Math.max(deviceUidLength, keyLength);
            checksum = 0;
            for (int i = 0; i < maxLength; i++) {
                int byVar = 0;

                if (i < deviceUid.getBytes().length) {
                    byVar = (deviceUid.getBytes()[i] & 0xff);
                }
                int byKey = 0;
                if (i < key.length()) {
                    byKey = key.charAt(i);
                }
                checksum = checksum ^ byVar ^ byKey;
            }

            String deviceUid3 = String.format("%s%08x", deviceUid2.substring(0, deviceUid2.length() - 8), ByteUtil.htonl(checksum));

            for (int i = 0; i < maxLength; i++) {
                int byVar = 0;
                if (i < deviceUid3.getBytes().length) {
                    byVar = deviceUid3.getBytes()[i] & 0xff;
                }
                int byKey = 0;
                if (i < key.length()) {
                    byKey = key.charAt(i);
                }

                sourceAddress = buildAddress(4 + i, byVar, byKey);
                destination = InetAddress.getByName(sourceAddress);
                lst1.add(destination);
            }

            sourceAddress = groupAddressFor(checksum);
            destination = InetAddress.getByName(sourceAddress);
            lst1.add(destination);

            deviceUid = deviceUid2;
            for (int i = 0; i < lst1.size(); i++) {
                destination = (InetAddress) ((List) lst1).get(i);
                byte[] data = local != null ? ByteBuffer.allocate(12).put(destination.getAddress()).put(buf0).array() : buf0;
                packet = new DatagramPacket(data, data.length, local != null ? InetAddress.getByName(local) : destination, port);
                mss.send(packet);
                Log.i("fr", "发送数据" + i + destination.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mss != null) {
                mss.close();
            }
        }
    }

    public void sendBroadcastSafely() {
        try {
            sendBroadcast();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
