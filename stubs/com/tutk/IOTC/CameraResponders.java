package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the camera stand-in (see {@link CameraDevice}): the simulated camera's answers to the
 * requests of the log-in, live view, playback, event log and the settings screens. Reply layouts
 * are listed in com.tutk.IOTC.MyCamera.
 * <p>
 * Settings: gallerel.camera.recordings (the minutes of each day the SD card holds, local time,
 * "00:00-07:30,08:15-12:00,13:00-18:45,19:30-23:59"), gallerel.camera.events (the alarm events of
 * each day, "08:20,10:05,14:30,20:10"; each alarm records 2 minutes), gallerel.camera.days (days
 * kept on the card, 7), gallerel.camera.sdTotalMB (30720; 0 = no card), gallerel.camera.name
 * ("Camera"), gallerel.camera.ip ("127.0.0.1"), gallerel.camera.wifiAps (the networks it sees,
 * ssid:encType:signal, "HomeNet:4:80,Office:10:60,Guest:0:35"), gallerel.camera.firmware
 * ("1.0.0"), gallerel.camera.battery (80).
 */
public final class CameraResponders {

    private static final int MB_PER_MINUTE = 2;

    private CameraResponders() {
    }

    private static byte[] result(int result) {
        return Packet.intToByteArray_Little(result);
    }

    private static int intAt(byte[] data, int offset) {
        return data.length >= offset + 4 ? Packet.byteArrayToInt_Little(data, offset) : 0;
    }

    /** A set request stores its payload for the matching get, which returns it or the initial value. */
    private static void pair(int setType, int getType, byte[] initial) {
        set(setType);
        CameraDevice.respond(getType, (camera, session, request) -> {
            byte[] v = camera.value(setType);
            return v != null ? v : initial.clone();
        });
    }

    /** A set request whose payload is stored, answered with {int result}. */
    private static void set(int setType) {
        CameraDevice.respond(setType, (camera, session, request) -> {
            camera.store(setType, request);
            return result(0);
        });
    }

    static void install() {
        // log-in
        CameraDevice.Responder login = (camera, session, request) ->
                result(camera.login(session, AVIOCTRLDEFs.text(request, 0, 32), AVIOCTRLDEFs.text(request, 32, 32)));
        CameraDevice.respond(8508, login);
        CameraDevice.respond(16402, login);

        // live audio on / off
        CameraDevice.respond(770, audio(true));
        CameraDevice.respond(771, audio(false));
        CameraDevice.respond(16408, audio(true));
        CameraDevice.respond(16410, audio(false));

        // SD playback: command 6 starts at the time given, 0 pauses, 8 resumes
        CameraDevice.Responder play = (camera, session, request) -> {
            boolean nvr = request.length >= 20;
            int time = intAt(request, nvr ? 4 : 0);
            int command = intAt(request, nvr ? 12 : 8);
            int serial = request[nvr ? 16 : 12] & 0xff;
            if (command == 6) {
                camera.startPlayback(session, time, serial);
            } else if (command == 0 || command == 8) {
                camera.pausePlayback(session, command == 0);
            }
            return result(0);
        };
        CameraDevice.respond(10261, play);
        CameraDevice.respond(16658, play);
        CameraDevice.respond(10263, (camera, session, request) -> {
            camera.stopPlayback(session);
            return result(0);
        });

        // record bitmaps and the event log
        CameraDevice.respond(10259, (camera, session, request) ->
                bitmap(camera, intAt(request, 0), intAt(request, 4), request[8] & 0xff));
        CameraDevice.respond(16656, (camera, session, request) ->
                bitmap(camera, intAt(request, 8), intAt(request, 12), request[16] & 0xff));
        CameraDevice.respond(896, (camera, session, request) -> {
            camera.formattedAt = System.currentTimeMillis() / 1000;
            return result(0);
        });

        // settings: a set stores, the matching get returns it
        pair(804, 806, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, 1, 2));
        pair(880, 882, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) 0));
        set(8484);
        pair(8486, 8488, recordConfig(1));
        pair(10250, 10248, AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData(CameraDevice.setting("name", "Camera")));
        pair(65575, 65577, new byte[] {50, 50, 50, 50});
        pair(16899, 16901, ledParams());
        pair(16907, 16905, new byte[] {0, 0, 0, 0, 13, (byte) 0xB1, 0, 0});
        set(65601);
        set(16875);
        pair(864, 866, AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte) 0));
        pair(4689, 4691, AVIOCTRLDEFs.SMsgIoctrlGSetIRModeCtrlReq.parseContent(0, (byte) 0));
        pair(8490, 8492, AVIOCTRLDEFs.SMsgIoctrlGSetIRLEDModeCtrlReq.parseContent(0, (byte) 0));
        pair(10282, 10284, AVIOCTRLDEFs.SMsgAVIoctrlSetSummerTimeReq.getData((byte) 0));
        pair(948, 950, AVIOCTRLDEFs.OSDItem.setData(0, (char) 1));
        set(834);
        set(902);
        set(906);
        set(16879);
        set(16903);
        pair(10558, 10560, new byte[4 + 128 + 128 + 32]);
        pair(20483, 20485, new byte[4 + 128 + 128 + 32]);

        // replies computed from several settings
        CameraDevice.respond(16851, (camera, session, request) -> mdtParam(camera));
        CameraDevice.respond(65553, (camera, session, request) -> videoValue(camera));
        CameraDevice.respond(818, (camera, session, request) -> result(camera.changePassword(
                AVIOCTRLDEFs.text(request, 0, 32), AVIOCTRLDEFs.text(request, 32, 32))));
        CameraDevice.respond(8494, (camera, session, request) -> advanceInfo(camera));
        CameraDevice.respond(8576, (camera, session, request) -> new AVIOCTRLDEFs.Buf().i(1)
                .str(CameraDevice.setting("ip", "127.0.0.1"), 16).get());
        CameraDevice.respond(8672, (camera, session, request) -> wifiState(camera));
        CameraDevice.respond(832, (camera, session, request) -> wifiList());
        CameraDevice.respond(8500, (camera, session, request) -> new AVIOCTRLDEFs.Buf().i(0).i(0).i(0)
                .str(CameraDevice.setting("firmware", "1.0.0"), 32).get());
        CameraDevice.respond(10570, (camera, session, request) -> json(camera, request));

        // temperature camera: the sets are stored, the gets return them
        for (int type : new int[] {16831, 16833, 16835, 16837, 16853, 16855, 16863, 16867, 16871}) {
            set(type);
        }
        CameraDevice.respond(16829, (camera, session, request) -> new AVIOCTRLDEFs.Buf()
                .i(intOf(camera, 16831, 0, 3730)).i(camera.value(16831) != null ? 1 : 0)
                .i(intOf(camera, 16863, 0, 0) > 0 ? 1 : 0).i(intOf(camera, 16837, 0, 0)).get());
        CameraDevice.respond(16865, (camera, session, request) -> Packet.intToByteArray_Little(intOf(camera, 16863, 0, 5)));

        // NVR queries: the camera answers as a one-channel recorder
        CameraDevice.respond(16428, (camera, session, request) -> {
            String fw = CameraDevice.setting("firmware", "1.0.0");
            return new AVIOCTRLDEFs.Buf().str("boot-" + fw, 32).str("kernel-" + fw, 32).str("rootfs-" + fw, 32)
                    .str(fw, 32).str("sim", 32).str("sim-1", 32).str(CameraDevice.setting("ip", "127.0.0.1"), 32).get();
        });
        CameraDevice.respond(16434, (camera, session, request) -> {
            byte[] sd = sdCard(camera);
            return new AVIOCTRLDEFs.Buf().i(0).i(1).i(intAt(sd, 0)).i(intAt(sd, 4)).get();
        });
        CameraDevice.respond(16386, (camera, session, request) -> new AVIOCTRLDEFs.Buf().i(1).str(camera.uid, 32)
                .str(CameraDevice.setting("name", "Camera"), 32).str("sim-1", 32).str(CameraDevice.setting("ip", "127.0.0.1"), 32).get());
    }

    private static CameraDevice.Responder audio(boolean on) {
        return (camera, session, request) -> {
            camera.setAudio(session, on);
            return result(0);
        };
    }

    // ---------------------------------------------------------------- SD card

    /** Minutes of the day (local time) within the given "HH:MM-HH:MM,..." or "HH:MM,..." list. */
    private static boolean[] minutesOfDay(String ranges, int eachLength) {
        boolean[] day = new boolean[24 * 60];
        for (String part : ranges.split(",")) {
            String[] ends = part.trim().split("-");
            if (ends[0].isEmpty()) {
                continue;
            }
            int from = minute(ends[0]);
            int to = ends.length > 1 ? minute(ends[1]) : from + eachLength - 1;
            for (int m = Math.max(0, from); m <= to && m < day.length; m++) {
                day[m] = true;
            }
        }
        return day;
    }

    private static int minute(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    private static boolean[] recordings() {
        return minutesOfDay(CameraDevice.setting("recordings", "00:00-07:30,08:15-12:00,13:00-18:45,19:30-23:59"), 1);
    }

    private static boolean[] alarms() {
        return minutesOfDay(CameraDevice.setting("events", "08:20,10:05,14:30,20:10"), 2);
    }

    /** Whether the card holds the minute starting at utcSec: after the last format, within the kept days, not in the future. */
    private static boolean held(CameraDevice camera, long utcSec, boolean[] dayMinutes) {
        long now = System.currentTimeMillis() / 1000;
        if (utcSec < camera.formattedAt || utcSec > now || utcSec < now - CameraDevice.setting("days", 7) * 86400L
                || CameraDevice.setting("sdTotalMB", 30720) <= 0) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(utcSec * 1000);
        return dayMinutes[c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)];
    }

    /** The first second at or after utcSec, that day, of a minute the card holds a recording of; -1 when none is left. */
    static long firstRecorded(CameraDevice camera, long utcSec) {
        boolean[] normal = recordings();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(utcSec * 1000);
        int day = c.get(Calendar.DAY_OF_YEAR);
        for (long t = utcSec; c.get(Calendar.DAY_OF_YEAR) == day; t = t - t % 60 + 60, c.setTimeInMillis(t * 1000)) {
            if (held(camera, t, normal)) {
                return t;
            }
        }
        return -1;
    }

    /** 10260: {int startSec, int bytes, byte type, 3 pad, bitmap}: one bit a minute, most significant first. */
    private static byte[] bitmap(CameraDevice camera, int start, int end, int type) {
        boolean[] normal = recordings();
        boolean[] alarm = alarms();
        int minutes = Math.max(0, (end - start) / 60);
        byte[] bits = new byte[(minutes + 7) / 8];
        for (int m = 0; m < minutes; m++) {
            long t = start + m * 60L;
            boolean set = type == AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.TYPE_ALARM ? held(camera, t, alarm)
                    : type == AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.TYPE_NORMAL ? held(camera, t, normal) && !held(camera, t, alarm)
                    : held(camera, t, normal) || held(camera, t, alarm);
            if (set) {
                bits[m / 8] |= (byte) (0x80 >> (m % 8));
            }
        }
        return new AVIOCTRLDEFs.Buf().i(start).i(bits.length).b(type).b(0).s(0).raw(bits).get();
    }

    /** The UTC seconds of the alarm events held between start and end. */
    static List<Long> events(CameraDevice camera, long start, long end) {
        boolean[] alarm = alarms();
        List<Long> out = new ArrayList<>();
        for (long t = start - start % 60; t < end; t += 60) {
            if (held(camera, t, alarm) && !held(camera, t - 60, alarm)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The event log: {int count, count x {int timeSec, byte type (1 alarm), 3 pad}}. */
    static byte[] eventList(CameraDevice camera, int start, int end) {
        List<Long> events = events(camera, start, end);
        AVIOCTRLDEFs.Buf buf = new AVIOCTRLDEFs.Buf().i(events.size());
        for (long t : events) {
            buf.i((int) t).b(1).b(0).s(0);
        }
        return buf.get();
    }

    /** The JPEG of the event at utcSec, or null when no event starts there. */
    static byte[] eventPicture(CameraDevice camera, long utcSec) {
        if (events(camera, utcSec, utcSec + 1).isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(120, 50, 200, 130, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18);
        canvas.drawText(camera.uid + " " + utcSec, 10, 170, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The SD card: {int totalMB, int freeMB}: the minutes held take 2 MB each. */
    private static byte[] sdCard(CameraDevice camera) {
        int total = CameraDevice.setting("sdTotalMB", 30720);
        long now = System.currentTimeMillis() / 1000;
        boolean[] normal = recordings();
        boolean[] alarm = alarms();
        long used = 0;
        for (long t = now - CameraDevice.setting("days", 7) * 86400L; t < now; t += 60) {
            if (held(camera, t, normal) || held(camera, t, alarm)) {
                used += MB_PER_MINUTE;
            }
        }
        return new AVIOCTRLDEFs.Buf().i(total).i((int) Math.max(0, total - used)).get();
    }

    // ---------------------------------------------------------------- settings

    /** The 64-byte record configuration: {int mode (0 off, 7 all day, 3 alarm), 60 bytes of schedule}. */
    private static byte[] recordConfig(int mode) {
        return new AVIOCTRLDEFs.Buf().i(mode == 1 ? 7 : mode == 2 ? 3 : 0).raw(new byte[60], 60).get();
    }

    /** {int channel, int mode (0 off, 1 all day, 2 alarm)}, from the record configuration. */
    private static byte[] recordMode(CameraDevice camera) {
        byte[] config = camera.value(8486);
        int kind = config == null ? 7 : intAt(config, 0);
        return new AVIOCTRLDEFs.Buf().i(0).i(kind == 7 ? 1 : kind == 3 ? 2 : 0).get();
    }

    /** 44 bytes: 10 entries of {short hue, byte saturation, byte value}, then gain 30, exposure 26, dimmer 38 inside them. */
    private static byte[] ledParams() {
        byte[] p = new byte[44];
        for (int entry = 0; entry < 10; entry++) {
            System.arraycopy(Packet.shortToByteArray_Little((short) (entry * 36)), 0, p, entry * 4, 2);
            p[entry * 4 + 2] = 50;
            p[entry * 4 + 3] = 50;
        }
        return p;
    }

    private static int intOf(CameraDevice camera, int setType, int offset, int def) {
        byte[] v = camera.value(setType);
        return v != null && v.length >= offset + 4 ? intAt(v, offset) : def;
    }

    /**
     * A JSON command (10570: 12-byte header, then the JSON text). 1022 sets the PIR values given,
     * answered {"cmd":1023,"result":0}; 1024 reads them, answered {"cmd":1025, "battery", "pir_enable",
     * "pir_delay", "pir_sensitivity"}. The reply has the same header.
     */
    private static byte[] json(CameraDevice camera, byte[] request) {
        try {
            JSONObject in = new JSONObject(new String(request, 12, request.length - 12, StandardCharsets.UTF_8));
            JSONObject out = new JSONObject();
            int cmd = in.optInt("cmd");
            if (cmd == 1022) {
                for (java.util.Iterator<String> keys = in.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("cmd") && !key.equals("seq")) {
                        camera.pir.put(key, in.getInt(key));
                    }
                }
                out.put("cmd", 1023).put("result", 0);
            } else {
                out.put("cmd", cmd + 1).put("battery", CameraDevice.setting("battery", 80))
                        .put("pir_enable", camera.pir.getOrDefault("mode", 1))
                        .put("pir_delay", camera.pir.getOrDefault("delay", 30))
                        .put("pir_sensitivity", camera.pir.getOrDefault("sensitivity", 2));
            }
            byte[] text = out.toString().getBytes(StandardCharsets.UTF_8);
            return new AVIOCTRLDEFs.Buf().raw(AVIOCTRLDEFs.NewRuleHeadData.NewRuleHeadData(text.length, 0, text.length)).raw(text).get();
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    private static int byteOf(CameraDevice camera, int setType, int offset, int def) {
        byte[] v = camera.value(setType);
        return v != null && v.length > offset ? v[offset] : def;
    }

    /**
     * 8495: {int flip, int envMode, int irCut, int irLed, int dst, int osd, int timeZoneIndex,
     * char versions[6][16]: drivers, hardware, boot, kernel, system, firmware, int sdTotalMB, int
     * sdFreeMB, int motionEnable, int motionSensitivity, int recordMode, int speaker (902), int mic (906)}.
     */
    private static byte[] advanceInfo(CameraDevice camera) {
        String fw = CameraDevice.setting("firmware", "1.0.0");
        return new AVIOCTRLDEFs.Buf().i(byteOf(camera, 880, 4, 0)).i(byteOf(camera, 864, 4, 0))
                .i(byteOf(camera, 4689, 4, 0)).i(byteOf(camera, 8490, 4, 0)).i(byteOf(camera, 10282, 0, 0))
                .i(byteOf(camera, 948, 4, 1)).i(byteOf(camera, 8484, 2, 50))
                .str("sim", 16).str("sim-1", 16).str("boot-" + fw, 16).str("kernel-" + fw, 16)
                .str("system-" + fw, 16).str(fw, 16).raw(sdCard(camera)).i(intOf(camera, 804, 4, 1))
                .i(intOf(camera, 804, 8, 2)).i(intAt(recordMode(camera), 4)).i(byteOf(camera, 902, 4, 50) & 0xff)
                .i(byteOf(camera, 906, 4, 50) & 0xff).get();
    }

    /**
     * 0x10012 (65554): 96 bytes of video parameters, from the last 28-byte set (65601): frame rate
     * at 44 (byte), key-frame interval at 48, bit rate (kbps) at 52, 8 more bytes at 56.
     */
    private static byte[] videoValue(CameraDevice camera) {
        byte[] v = camera.value(65601);
        if (v == null || v.length < 28) {
            v = new AVIOCTRLDEFs.Buf().i(1).i(7).i(15).i(30).i(1024).i(0).i(0).get();
        }
        byte[] out = new byte[96];
        out[44] = v[8];
        System.arraycopy(v, 12, out, 48, 4);
        System.arraycopy(v, 16, out, 52, 4);
        System.arraycopy(v, 20, out, 56, 8);
        return out;
    }

    /** 16852: the detection area (MdtParam), from the last area set (16875). */
    private static byte[] mdtParam(CameraDevice camera) {
        byte[] v = camera.value(16875);
        AVIOCTRLDEFs.Buf buf = new AVIOCTRLDEFs.Buf();
        if (v == null || v.length == 28 * 4) {
            int[] in = new int[28];
            byte[] src = v != null ? v : AVIOCTRLDEFs.XM_IA_POINT_SS.getDataBoundary(4, 1, 0, 1, 0, 1, 0, 1, 0, 0, 1, 0,
                    0, 0, 8191, 0, 8191, 8191, 0, 8191, 0, 0, 0, 0, 0, 0, 0, 0);
            for (int i = 0; i < 28; i++) {
                in[i] = intAt(src, i * 4);
            }
            // area type 1 (shape), mode 1, sides, lines, direction, direction bits, sensitivity, side count, full shape
            // (four sides from the frame's corner)
            buf.i(1).i(1).i(in[0]).i(0).i(in[3]).i(0).i(in[5]).i(in[0]).i(in[0] == 4 && in[12] < 164 && in[13] < 164 ? 1 : 0);
            for (int i = 0; i < 16; i++) {
                buf.i(in[12 + i]);
            }
        } else {
            // a line: 14 bytes of flags, then 8 points
            buf.i(0).i(0).i(0).i(v[2]).i(v[8]).i(v[8]).i(v[11]).i(v[2]).i(0);
            for (int i = 0; i < 16; i++) {
                buf.i(intAt(v, 14 + i * 4));
            }
        }
        return buf.get();
    }

    /** 8673: {int state (1 not connected, 3 connected, 4 failed), int signal, char ssid[32]}. */
    private static byte[] wifiState(CameraDevice camera) {
        byte[] set = camera.value(834);
        if (set == null) {
            return new AVIOCTRLDEFs.Buf().i(1).i(0).str("", 32).get();
        }
        String ssid = AVIOCTRLDEFs.text(set, 0, 32);
        String password = AVIOCTRLDEFs.text(set, 32, 32);
        for (String[] ap : aps()) {
            if (ap[0].equals(ssid)) {
                boolean ok = Integer.parseInt(ap[1]) == 0 || password.length() >= 8;
                return new AVIOCTRLDEFs.Buf().i(ok ? 3 : 4).i(ok ? Integer.parseInt(ap[2]) : 0).str(ssid, 32).get();
            }
        }
        return new AVIOCTRLDEFs.Buf().i(4).i(0).str(ssid, 32).get();
    }

    private static List<String[]> aps() {
        List<String[]> out = new ArrayList<>();
        for (String ap : CameraDevice.setting("wifiAps", "HomeNet:4:80,Office:10:60,Guest:0:35").split(",")) {
            String[] p = ap.trim().split(":");
            if (p.length == 3) {
                out.add(p);
            }
        }
        return out;
    }

    /** 833: {int count, count x SWifiAp {char ssid[32], byte mode, byte encType, byte signal, byte status}}. */
    private static byte[] wifiList() {
        List<String[]> aps = aps();
        AVIOCTRLDEFs.Buf buf = new AVIOCTRLDEFs.Buf().i(aps.size());
        for (String[] ap : aps) {
            buf.str(ap[0], 32).b(1).b(Integer.parseInt(ap[1])).b(Integer.parseInt(ap[2])).b(0);
        }
        return buf.get();
    }
}
