package com.tutk.IOTC;

import android.graphics.Point;

import com.sylato.homecloud.bean.DevIpInfo;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.bean.RoomDeviceInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the camera SDK's AVIOCTRLDEFs (outside code, not to be had here): the IO-control
 * payload builders the app calls. Each builder packs its arguments in order, little-endian: an int
 * takes 4 bytes, a short 2, a byte or char 1, a String or byte[] name field the fixed size given
 * (NUL padded). The stand-in camera ({@link CameraDevice}) reads the payloads it answers with the
 * same layouts.
 */
public class AVIOCTRLDEFs {

    /** Little-endian payload writer. */
    static final class Buf {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Buf i(int v) {
            out.write(Packet.intToByteArray_Little(v), 0, 4);
            return this;
        }

        Buf s(int v) {
            out.write(v);
            out.write(v >> 8);
            return this;
        }

        Buf b(int v) {
            out.write(v);
            return this;
        }

        Buf str(String v, int len) {
            return raw(v == null ? null : v.getBytes(StandardCharsets.UTF_8), len);
        }

        Buf raw(byte[] v, int len) {
            byte[] field = new byte[len];
            if (v != null) {
                System.arraycopy(v, 0, field, 0, Math.min(len, v.length));
            }
            out.write(field, 0, len);
            return this;
        }

        Buf raw(byte[] v) {
            if (v != null) {
                out.write(v, 0, v.length);
            }
            return this;
        }

        byte[] get() {
            return out.toByteArray();
        }
    }

    /** The text of a NUL-padded name field. */
    public static String text(byte[] data, int offset, int len) {
        int end = offset;
        while (end < offset + len && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- camera (channel) requests

    /** {int channel, int reserved}: stream, audio, record-list and stop requests. */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            return new Buf().i(channel).i(0).get();
        }
    }

    /** {int storage, int reserved}. */
    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return new Buf().i(storage).i(0).get();
        }
    }

    /** {int channel, int reserved}. */
    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent(int channel) {
            return new Buf().i(channel).i(0).get();
        }
    }

    /** {int channel, int startSec, int endSec, byte event, byte status, 2 pad}. */
    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseConent(int channel, long start, long end, byte event, byte status) {
            return new Buf().i(channel).i((int) start).i((int) end).b(event).b(status).s(0).get();
        }
    }

    /** {int reserved}. */
    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new Buf().i(0).get();
        }
    }

    /**
     * Playback control. parseContent: {int time, int channel, int command, param...};
     * parsebitmapContent: {int time, int channel, int command, byte serial, byte event, 2 pad};
     * parseNvrContent: {int channel, int time, int subChannel, int command, byte serial, 3 pad}.
     * Command 6 starts (seeks), 0 pauses, 8 resumes, 0x10 starts the old-style playback.
     */
    public static class SMsgAVIoctrlPlayRecord {
        public static byte[] parseContent(int time, int channel, int command, byte[] param) {
            return new Buf().i(time).i(channel).i(command).raw(param).get();
        }

        public static byte[] parsebitmapContent(int time, int channel, int command, byte serial, byte event) {
            return new Buf().i(time).i(channel).i(command).b(serial).b(event).s(0).get();
        }

        public static byte[] parseNvrContent(int channel, int time, int subChannel, int command, byte serial) {
            return new Buf().i(channel).i(time).i(subChannel).i(command).b(serial).b(0).s(0).get();
        }
    }

    /** {char name[32], int index}; editGuardsPreset: {char tag[32], int schedule, int sensors, int presses, char name[32]}. */
    public static class SMsgAVIoctrlPrestAddCmd {
        public static byte[] parseContent(byte[] name, int index) {
            return new Buf().raw(name, 32).i(index).get();
        }

        public static byte[] editGuardsPreset(String tag, int schedule, int sensors, int presses, String name) {
            return new Buf().str(tag, 32).i(schedule).i(sensors).i(presses).str(name, 32).get();
        }
    }

    /** {byte control, byte speed, byte point, byte limit, byte aux, byte channel, 2 pad}. */
    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new Buf().b(control).b(speed).b(point).b(limit).b(aux).b(channel).s(0).get();
        }
    }

    /** {int channel, byte mode, 3 pad}. */
    public static class SMsgAVIoctrlSetEnvironmentReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    /** {int channel, int enable, int sensitivity (0 lowest .. 4 highest)}. */
    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int enable, int sensitivity) {
            return new Buf().i(channel).i(enable).i(sensitivity).get();
        }
    }

    /** {char oldPassword[32], char newPassword[32]}; the NVR form has the same layout. */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPwd, String newPwd) {
            return new Buf().str(oldPwd, 32).str(newPwd, 32).get();
        }

        public static byte[] setNewPwdForNvr(String oldPwd, String newPwd) {
            return parseContent(oldPwd, newPwd);
        }
    }

    /** {byte enable, 3 pad}. */
    public static class SMsgAVIoctrlSetSummerTimeReq {
        public static byte[] getData(byte enable) {
            return new Buf().b(enable).b(0).s(0).get();
        }
    }

    /** {int channel, byte mode, 3 pad}: mode 0 normal, 1 vertical flip, 2 mirror, 3 both. */
    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    /** {int channel, byte volume, 3 pad}. */
    public static class SMsgAVIoctrlSetVolumeReq {
        public static byte[] parseContent(int channel, byte volume) {
            return new Buf().i(channel).b(volume).b(0).s(0).get();
        }
    }

    /** {char ssid[32], char password[32], byte mode, byte encType, 2 pad}. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte encType) {
            return new Buf().raw(ssid, 32).raw(password, 32).b(mode).b(encType).s(0).get();
        }
    }

    /** {byte timeZoneIndex, byte daylightSaving, byte ntp, 1 pad}. */
    public static class SMsgAVIoctrlTimeZone1 {
        public static byte[] parseContent(byte timeZone, byte dst, byte ntp) {
            return new Buf().b(timeZone).b(dst).b(ntp).b(0).get();
        }
    }

    /** {int channel, byte mode, 3 pad}. */
    public static class SMsgIoctrlGSetIRLEDModeCtrlReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    /** {int channel, byte mode, 3 pad}. */
    public static class SMsgIoctrlGSetIRModeCtrlReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    /** {int channel, byte mode, 3 pad}. */
    public static class SMsgIoctrlGSetPIRCtrlReq {
        public static byte[] parseContent(int channel, byte mode) {
            return new Buf().i(channel).b(mode).b(0).s(0).get();
        }
    }

    /** {int item, byte value, 3 pad}. */
    public static class OSDItem {
        public static byte[] setData(int item, char value) {
            return new Buf().i(item).b(value).b(0).s(0).get();
        }
    }

    /** {int detectType, char name[32]}. */
    public static class P2P_MISC_SET_ALARM_DETECTE_STATE_REQ {
        public static byte[] parseContent(String name, int detectType) {
            return new Buf().i(detectType).str(name, 32).get();
        }
    }

    /** {char name[64]}. */
    public static class SMsgPushInfoDeviceName {
        public static byte[] getData(String name) {
            return new Buf().str(name, 64).get();
        }
    }

    /** {char url[128], char token[128], int nvr}. */
    public static class SMsgPushInfo {
        public static byte[] getData(String url, String token, boolean nvr) {
            return new Buf().str(url, 128).str(token, 128).i(nvr ? 1 : 0).get();
        }
    }

    /** {char account[32], char password[32]}: log-in (8508) and NVR log-in (16402). */
    public static class SMsguser {
        public static byte[] getData(String account, String password) {
            return new Buf().str(account, 32).str(password, 32).get();
        }
    }

    /** {char name[32], char key[32], byte enable, byte manager, byte admin, byte index}. */
    public static class SMsguserInfo {
        public static byte[] getData(String name, String key, byte enable, byte manager, byte admin, byte index) {
            return new Buf().str(name, 32).str(key, 32).b(enable).b(manager).b(admin).b(index).get();
        }

        public static byte[] getDataNew(String name, byte enable, byte manager) {
            return new Buf().str(name, 32).b(enable).b(manager).s(0).get();
        }

        public static byte[] getDataNew(String token) {
            return new Buf().str(token, 64).get();
        }
    }

    /** {int channel, int subChannel, int streamType}; stop: {int channel, 8 pad}. */
    public static class NvrInfo {
        public static byte[] startAudioFromNvr(int channel, int subChannel, int streamType) {
            return new Buf().i(channel).i(subChannel).i(streamType).get();
        }

        public static byte[] stopAudioFromNvr(int channel) {
            return new Buf().i(channel).i(0).i(0).get();
        }
    }

    /** The 12-byte header of a JSON command: {int type, int length, int seq}. */
    public static class NewRuleHeadData {
        public static byte[] NewRuleHeadData(int type, int length, int seq) {
            return new Buf().i(type).i(length).i(seq).get();
        }
    }

    /** {byte a, byte b, byte c, byte d}: four 1-byte switches. */
    public static class DeviceControl_SwitchValue {
        public static byte[] getData(byte a, byte b, byte c, byte d) {
            return new Buf().b(a).b(b).b(c).b(d).get();
        }
    }

    /** {int deviceIndex, int channel, value...}. */
    public static class DeviceControl {
        public static byte[] getData(int deviceIndex, int channel, byte[] value) {
            return new Buf().i(deviceIndex).i(channel).raw(value).get();
        }
    }

    /** {int dhcp, byte ip[4], byte mask[4], byte gateway[4], byte dns[4]}. */
    public static class IpcInfo {
        public static byte[] setNetWorkInfo(DevIpInfo info) {
            return new Buf().i(info.fgDhcp ? 1 : 0).b(info.ipAddress1).b(info.ipAddress2).b(info.ipAddress3).b(info.ipAddress4)
                    .b(info.subNetMask1).b(info.subNetMask2).b(info.subNetMask3).b(info.subNetMask4)
                    .b(info.gateway1).b(info.gateway2).b(info.gateway3).b(info.gateway4)
                    .b(info.dns1).b(info.dns2).b(info.dns3).b(info.dns4).get();
        }
    }

    /** Sensor channel counts by sensor type: switches with several gangs have one channel each. */
    public static class DeviceType {
        public static int getDeviceChannelNum(int sensorType) {
            switch (sensorType) {
                case 22:
                    return 2;
                case 23:
                    return 3;
                case 24:
                    return 4;
                default:
                    return 1;
            }
        }
    }

    // ---------------------------------------------------------------- record bitmaps

    /**
     * {int startSec, int endSec, byte type, byte month, 2 pad}: type 2 normal recordings, 13 alarm
     * recordings, 0xff both; month 1 asks for a month's days. The reply (10260) is
     * {int startSec, int bytes, byte type, 3 pad, bitmap...}, one bit per minute from startSec,
     * most significant bit first.
     */
    public static class UBIA_IO_RecordBitmapReqRsp {
        public static final int TYPE_NORMAL = 2;
        public static final int TYPE_ALARM = 13;
        public static final int TYPE_ALL = 0xff;

        public static byte[] parseContent(int start, int end) {
            return new Buf().i(start).i(end).b(TYPE_NORMAL).b(0).s(0).get();
        }

        public static byte[] parseAlarmContent(int start, int end) {
            return new Buf().i(start).i(end).b(TYPE_ALARM).b(0).s(0).get();
        }

        public static byte[] parseAllContent0xff(int start, int end) {
            return new Buf().i(start).i(end).b(TYPE_ALL).b(0).s(0).get();
        }

        public static byte[] parseMonthContent(int start, int end) {
            return new Buf().i(start).i(end).b(TYPE_NORMAL).b(1).s(0).get();
        }
    }

    /** The NVR form: {int mainSub, int channel, int startSec, int endSec, byte type, 3 pad}; same reply. */
    public static class UBIA_NVR_IO_RecordBitmapReqRsp {
        public static byte[] parseContent(int mainSub, int channel, int start, int end) {
            return new Buf().i(mainSub).i(channel).i(start).i(end).b(UBIA_IO_RecordBitmapReqRsp.TYPE_NORMAL).b(0).s(0).get();
        }

        public static byte[] parseAlarmContent(int mainSub, int channel, int start, int end) {
            return new Buf().i(mainSub).i(channel).i(start).i(end).b(UBIA_IO_RecordBitmapReqRsp.TYPE_ALARM).b(0).s(0).get();
        }

        public static byte[] parseAllDayContent(int mainSub, int channel, int start, int end) {
            return new Buf().i(mainSub).i(channel).i(start).i(end).b(UBIA_IO_RecordBitmapReqRsp.TYPE_ALL).b(0).s(0).get();
        }
    }

    // ---------------------------------------------------------------- image and detection areas

    /** {28 ints: point count, colour, channel, fence mode, flags..., 8 points x,y}. */
    public static class XM_IA_POINT_SS {
        public static byte[] getDataBoundary(int... values) {
            Buf buf = new Buf();
            for (int v : values) {
                buf.i(v);
            }
            return buf.get();
        }
    }

    /** getDataLine: {14 bytes of flags, 16 ints of points}; getDataPrivate: {int count, the rectangles' x,y ints, the image rectangles' x,y ints}. */
    public static class XM_IA_RECT_SS {
        public static byte[] getDataLine(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7,
                                         byte b8, byte b9, byte b10, byte b11, byte b12, byte b13, int... points) {
            Buf buf = new Buf().b(b0).b(b1).b(b2).b(b3).b(b4).b(b5).b(b6).b(b7).b(b8).b(b9).b(b10).b(b11).b(b12).b(b13);
            for (int v : points) {
                buf.i(v);
            }
            return buf.get();
        }

        public static byte[] getDataPrivate(Point[] rects, Point[] imageRects, int count) {
            Buf buf = new Buf().i(count);
            for (Point[] list : new Point[][] {rects, imageRects}) {
                if (list != null) {
                    for (Point p : list) {
                        buf.i(p == null ? 0 : p.x).i(p == null ? 0 : p.y);
                    }
                }
            }
            return buf.get();
        }
    }

    // ---------------------------------------------------------------- gateway (8450, 8520, ...)

    /** {int subType, int bodySize, int index, int flag, body...}: the gateway edit request. */
    public static class SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT {
        public static byte[] parseContent(int subType, int bodySize, int index, int flag, byte[] body) {
            return new Buf().i(subType).i(bodySize).i(index).i(flag).raw(body).get();
        }
    }

    /** {char name[32], int index}. */
    public static class Room {
        public static byte[] getRoomData(String name, int index) {
            return new Buf().str(name, 32).i(index).get();
        }
    }

    /** {int roomIndex, int deviceIndex}. */
    public static class RoomAddDevices {
        public static byte[] getRoomData(int roomIndex, int deviceIndex) {
            return new Buf().i(roomIndex).i(deviceIndex).get();
        }
    }

    /** {int roomIndex, char uid[32], char name[32], char account[32], char password[32]}. */
    public static class SMsgIoctrlAddCameraToGateway {
        public static final int Size = 4 + 32 * 4;

        public static byte[] parseContent(int roomIndex, byte[] uid, byte[] name, byte[] account, byte[] password) {
            return new Buf().i(roomIndex).raw(uid, 32).raw(name, 32).raw(account, 32).raw(password, 32).get();
        }
    }

    /**
     * {byte sensorIndex, 3 pad, int defenceIndex, char name[32], char uid[32], char account[32],
     * char password[32], int saveIndex, int roomIndex, int reserved}.
     */
    public static class SMsgIoctrlSetCamera {
        public static final int Size = 8 + 32 * 4 + 12;

        public static byte[] parseContent(byte sensorIndex, int defenceIndex, byte[] name, byte[] uid, byte[] account, byte[] password) {
            return new Buf().b(sensorIndex).b(0).s(0).i(defenceIndex).raw(name, 32).raw(uid, 32).raw(account, 32)
                    .raw(password, 32).i(0).i(0).i(0).get();
        }

        public static byte[] parseContent(byte[] uid, byte[] name, byte[] account, byte[] password, int saveIndex, int roomIndex, int reserved) {
            return new Buf().b(0).b(0).s(0).i(0).raw(name, 32).raw(uid, 32).raw(account, 32).raw(password, 32)
                    .i(saveIndex).i(roomIndex).i(reserved).get();
        }
    }

    /** {int type, int index, char name[32]} or {int type, int index}. */
    public static class CreateRemoteControlerLearnKey {
        public static byte[] LearnKeyData(int type, int index, String name) {
            return new Buf().i(type).i(index).str(name, 32).get();
        }

        public static byte[] LearnKeyData(int type, int index) {
            return new Buf().i(type).i(index).get();
        }
    }

    /** {int type, int index}. */
    public static class CreateRemoteVoiceSwitch {
        public static byte[] LearnKeyData2(int type, int index) {
            return new Buf().i(type).i(index).get();
        }
    }

    /** {int type, int index, name...}. */
    public static class CreateRemoteControler {
        public static byte[] CreateRemoteControlerData(int type, int index, byte[] name) {
            return new Buf().i(type).i(index).raw(name, 32).get();
        }
    }

    /** {int index, int r, int g, int b, int mode}. */
    public static class CreateActionSwitchColor {
        public static byte[] controlSwitchColor(int index, int r, int g, int b, int mode) {
            return new Buf().i(index).i(r).i(g).i(b).i(mode).get();
        }
    }

    /** {int tableIndex, int keyIndex, char name[32]}. */
    public static class AddInfraredTab {
        public static byte[] getData(int tableIndex, int keyIndex, String name) {
            return new Buf().i(tableIndex).i(keyIndex).str(name, 32).get();
        }
    }

    /** {int presetIndex, int sensorIndex, int channel}. */
    public static class tSENSOR_ADD_PRESET_STRUCT {
        public static byte[] parseContent(int presetIndex, int sensorIndex, int channel) {
            return new Buf().i(presetIndex).i(sensorIndex).i(channel).get();
        }
    }

    /** {byte tableType, 3 pad}. */
    public static class getList_CMD {
        public static byte[] getTbale(byte tableType) {
            return new Buf().b(tableType).b(0).s(0).get();
        }
    }

    /** {int sceneIndex, targets...}. */
    public static class tP2P_ADD_SCENE_LIST_TARGET_REQ {
        public static byte[] parseContent(int sceneIndex, byte[] targets) {
            return new Buf().i(sceneIndex).raw(targets).get();
        }
    }

    /** {int sceneIndex, source...}. */
    public static class tP2P_ADD_SCENE_LIST_SOURCE_REQ {
        public static byte[] parseContent(int sceneIndex, byte[] source) {
            return new Buf().i(sceneIndex).raw(source).get();
        }
    }

    /** {int sceneIndex, table...}. */
    public static class tP2P_SET_SCENE_LIST_REQ {
        public static byte[] parseContent(int sceneIndex, byte[] table) {
            return new Buf().i(sceneIndex).raw(table).get();
        }
    }

    /** {int sceneIndex, int itemIndex}. */
    public static class tP2P_DEL_SCENE_LIST_REQ {
        public static byte[] parseContent(int sceneIndex, int itemIndex) {
            return new Buf().i(sceneIndex).i(itemIndex).get();
        }
    }

    /** {int command, int state, data...}. */
    public static class tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ {
        public static byte[] parseContent(int command, int state, byte[] data) {
            return new Buf().i(command).i(state).raw(data).get();
        }
    }

    /**
     * One scene target, 16 bytes: {byte sceneIndex, byte responseType, byte deviceIndex, byte channel,
     * short state, short delaySec, int enableEndTime? endTime : 0, 4 pad}; the table forms put
     * {int tableIndex} first.
     */
    public static class sceneAddTarget {
        public static byte[] getTableTargetData(int sceneIndex, int responseType, int deviceIndex, short state, short delaySec,
                                                byte channel, int enableEndTime, int endTime) {
            return new Buf().b(sceneIndex).b(responseType).b(deviceIndex).b(channel).s(state).s(delaySec)
                    .i(enableEndTime != 0 ? endTime : 0).i(0).get();
        }

        public static byte[] getTableTargetData(int tableIndex, int sceneIndex, int responseType, int deviceIndex, short state,
                                                short delaySec, byte channel, int enableEndTime, int endTime) {
            return new Buf().i(tableIndex).raw(getTableTargetData(sceneIndex, responseType, deviceIndex, state, delaySec,
                    channel, enableEndTime, endTime)).get();
        }

        public static byte[] setTableTargetData(int tableIndex, int sceneIndex, int responseType, byte deviceIndex, short state,
                                                short delaySec, byte channel, int enableEndTime, int endTime) {
            return getTableTargetData(tableIndex, sceneIndex, responseType, deviceIndex, state, delaySec, channel,
                    enableEndTime, endTime);
        }
    }

    /** One trigger source, 8 bytes: {byte sceneIndex, byte sourceType, byte deviceIndex, 1 pad, int state}. */
    public static class sceneAddTriggerSource {
        public static byte[] getAddSourceData(int sceneIndex, byte sourceType, byte deviceIndex, int state) {
            return new Buf().b(sceneIndex).b(sourceType).b(deviceIndex).b(0).i(state).get();
        }
    }

    /**
     * A scene table: {byte kind, byte type, byte defence, 1 pad, int week, char name[32], int delay,
     * then the chain or edit fields as ints}.
     */
    public static class SceneTableInfo {
        public static byte[] CreateTbale(byte kind, byte type, byte defence, int week, String name, int delay) {
            return new Buf().b(kind).b(type).b(defence).b(0).i(week).str(name, 32).i(delay).get();
        }

        public static byte[] CreateChainTbale(byte kind, byte type, byte defence, int week, String name, int delay,
                                              int activate, int channel, byte flags, int activateIndex, int extra) {
            return new Buf().raw(CreateTbale(kind, type, defence, week, name, delay)).i(activate).i(channel).b(flags)
                    .b(0).s(0).i(activateIndex).i(extra).get();
        }

        public static byte[] editSceneTbale(int index, byte kind, byte type, byte defence, int week, String name, int delay) {
            return new Buf().i(index).raw(CreateTbale(kind, type, defence, week, name, delay)).get();
        }

        public static byte[] editChainTable(int index, byte kind, byte type, byte defence, int week, String name,
                                            int activate, int channel, int flags, byte activateIndex, int a, int b) {
            return new Buf().i(index).raw(CreateTbale(kind, type, defence, week, name, 0)).i(activate).i(channel).i(flags)
                    .b(activateIndex).b(0).s(0).i(a).i(b).get();
        }
    }

    // ---------------------------------------------------------------- data records

    /** One Wi-Fi access point of a scan: {char ssid[32], byte mode, byte enctype, byte signal, byte status}. */
    public static class SWifiAp {
        public byte[] ssid = new byte[32];
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;

        public SWifiAp(byte[] data, int offset) {
            System.arraycopy(data, offset, ssid, 0, 32);
            mode = data[offset + 32];
            enctype = data[offset + 33];
            signal = data[offset + 34];
            status = data[offset + 35];
        }

        public static final int SIZE = 36;
    }

    /**
     * A gateway sub-device (sensor, switch, camera), 40 bytes as sent:
     * {byte sensorIndex, byte sensorType, byte defenceIndex, byte presetIndex, byte tabType, 3 pad, char name[32]}.
     */
    public static class sSensorInfoType {
        public int tableIndex;
        public int backid;
        public boolean isCollected;
        public String hongwaiName;
        public int bDefenceIndex;
        private byte bSensorIndex;
        private int bSensorType;
        private int bPresetIndex;
        private int bTabType;
        private String name = "";
        private String uid = "";
        private String key = "";

        public sSensorInfoType(RoomDeviceInfo device) {
            tableIndex = device.bTabIndex;
            bDefenceIndex = device.roomIndex;
            bTabType = device.bTabType;
            name = device.deviceName;
            bPresetIndex = device.presetIndex;
            bSensorIndex = (byte) device.deviceIndex;
            isCollected = device.isCollected;
            backid = device.backid;
        }

        public sSensorInfoType(DeviceInfo device) {
            name = device.nickName;
            uid = device.UID;
            key = device.viewPassword;
            backid = device.backid;
            bSensorType = 2;
        }

        public byte getbSensorIndex() {
            return bSensorIndex;
        }

        public int getbSensorType() {
            return bSensorType;
        }

        public int getbDefenceIndex() {
            return bDefenceIndex;
        }

        public void setbDefenceIndex(int index) {
            bDefenceIndex = index;
        }

        public int getbPresetIndex() {
            return bPresetIndex;
        }

        public int getbTabType() {
            return bTabType;
        }

        public String getNameStr() {
            return name;
        }

        public byte[] getName() {
            return new Buf().str(name, 32).get();
        }

        public byte[] getUId() {
            return new Buf().str(uid, 32).get();
        }

        public byte[] getKey() {
            return new Buf().str(key, 32).get();
        }

        public byte[] getsSensorInfoType() {
            return new Buf().b(bSensorIndex).b(bSensorType).b(bDefenceIndex).b(bPresetIndex).b(bTabType).b(0).s(0)
                    .str(name, 32).get();
        }
    }
}
