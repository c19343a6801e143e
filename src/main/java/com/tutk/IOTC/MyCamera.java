/*
 * The base Camera calls the protected receive hooks, and each one turns what arrived into a call
 * on a hub singleton, so screens never handle raw packets. receiveIOCtrlData first matches the two
 * set tables, whose replies all carry one result int, and only then switches on the exact reply
 * type. Every field is read through intAt and text, which give 0 or an empty string when the
 * payload is too short, so a truncated reply goes on with defaults instead of throwing. The
 * doorbell-log and NVR device lists stop at the stated count or at the last whole entry, then send
 * a finished call.
 */
package com.tutk.IOTC;

import com.homecloud.callback.BridgeService;
import com.sylato.homecloud.bean.BitMapTimeData;
import com.sylato.homecloud.bean.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.callback.SimpleCompletionCallback;
import app.camera.callback.AdvancedInfoHub;
import app.camera.callback.CommandResultHub;
import app.camera.callback.DeviceDetailHub;
import app.camera.callback.DeviceInfoHub;
import app.camera.callback.DeviceStateHub;
import app.camera.callback.EventHub;
import app.camera.callback.FrameCallbackHub;
import app.camera.callback.FrameDispatcher;
import app.camera.callback.IotcManager;
import app.camera.callback.ListEventHub;
import app.camera.callback.StatusHub;
import app.timeline.TimeDataDispatcher;
import data.ListEntry;
import model.MdtParam;
import model.SubDeviceInfo;
import model.TemperatureThreshold;
import model.WifiInfo;

/**
 * The app's camera: the state the app keeps per camera, and the routing of what the camera sends
 * to the hubs the screens listen on. Session states go to IotcManager; frames to FrameCallbackHub;
 * audio to FrameDispatcher; playback buffer counts to mgetCountBack; IO-control replies (type =
 * request + 1; all little-endian, text fields NUL padded) as follows, "#n" being the n-th method
 * of CameraEventListener, reached through AdvancedInfoHub:
 * <pre>
 * reply  request (ChannelManagement)        layout                                       goes to
 * set+1  the settings' set requests (SETS)  {int result}                                 #1 (uid, request type, result == 0)
 * 8577   8576 getDevIpAddress               {int connected, char ip[16]}                 #2 (uid, connected, ip)
 * 8495   8494 PPPPGetDevAdvanceInfoCTL      {int flip, int envMode, int irCut, int irLed, int dst, int osd,
 *                                            int timeZoneIndex, char drivers, hardware, boot, kernel, system,
 *                                            firmware [16 each], int sdTotalMB, sdFreeMB, motionEnable,
 *                                            motionSensitivity, recordMode, speaker, mic}  #3 flip, #7 env, #8 IR cut, #17 IR LED,
 *                                                                                        #20 DST, #21 OSD, #6 time zone, #16 versions,
 *                                                                                        #5 SD, #9 motion, #12 record mode, #19 sliders
 * 807    (sent after 10363 setSynPhoneTime) {int channel, int enable, int sensitivity}  #9 (uid, true, enable, sensitivity)
 * 8489   8488 GetRecordTimeParam            64 bytes: {int kind (0 off, 7 all, 3 alarm), schedule}  #4 (uid, bytes, length)
 * 8673   8672 getCurrentWifiLinkState       {int state (1 off, 2 connecting, 3 on, 4 failed), int signal, char ssid[32]}
 *                                                                                        #22 (uid, ssid, state, signal)
 * 833    832 GetListWifiAp                  {int count, count x {char ssid[32], byte mode, encType, signal, status}}
 *                                                                                        #18 (uid, List of model.WifiInfo)
 * 10249  10248 getLoginDevicePushName       {char name[64]}                              #11 (uid, name)
 * 65578  65577 getCscAttrCtrlInfoType       {byte brightness, contrast, sharpness, denoise}  #13 (uid, 4 bytes), #19 (uid, brightness, contrast)
 * 16902  16901 getColorLedHSV               44 bytes, as setColorLedHSV sends them       #15 (uid, bytes)
 * 0x420A 16905 getScreenValue               8 bytes, as setScreenValue sends them        #10 (uid, 0x420A, bytes)
 * 0x10012 65553 getvideoValue               96 bytes: fps at 44, key interval at 48, kbps at 52  #10 (uid, 0x10012, bytes)
 * 16852  16851 getROI_Mdt_parm              {int areaType, mode, sideNum, lineNum, direction, directionBits, sensitivity,
 *                                            sideCount, fullShape, 8 x {int x, int y}}    DeviceInfoHub: DeviceInfo.mXm_mdt_param_type
 * 10260  10259 userIPCRecordBitmap          {int startSec, int bytes, byte type, 3 pad, bitmap: a bit a minute, MSB first}
 * 16657  16656 getUserNVR_NVRRecordBitmap   the same                                     TimeDataDispatcher (BitMapTimeData, type == 0xff)
 * 10509  10508 getDoorBellLogs              {int count, count x {int timeSec, byte type, 3 pad}}  ListEventHub: one ListEntry each, then finished
 * 8501   8500 GetUpdatefileinfo             {int result, int isNew, int id, char version[32]}     EventHub.onCheckUpdateResult, onUpdateInfo
 * 8503   8502 setUpdatefileinfo             {int result}                                 EventHub.onCheckUpdateResult
 * 10561  10560 getPushInfo (NVR 20486)      as setPushInfo sends it: {int, char url[128], char token[128], 32 bytes}
 *                                                                                        CommandResultHub.onPushInfo
 * 10559  10558 setPushInfo (NVR 20484)      {int result}                                 CommandResultHub.onCommandResult
 * 10571  10570 JSON command (PIR 1022/1024) 12-byte header, then {"cmd":1023,"result"} or {"cmd":1025,"battery",
 *                                            "pir_enable","pir_delay","pir_sensitivity"}  StatusHub: onOperatingResult; onBatteries
 *                                                                                        (battery), onPirEnable, onPirDelayTimeGap, onPirSensitivity
 * set+1  the temperature sets (TEMPERATURE_SETS) {int result}                            DeviceStateHub.onOperatingResult (uid, request type, ok)
 * 16830  16829 getTemperatureInfo           {int threshold (0.01 C), int detectEnable, int volumeEnable, int language}
 *                                                                                        DeviceStateHub #5 TemperatureThreshold, #4, #6, #8 (1, language)
 * 16866  16865 getTPVol                     {int volume}                                 DeviceStateHub #7
 * 16429  16428 getNvrDeviceInfo             7 x char[32]: boot, kernel, rootfs, app, maker, model, ip  DeviceDetailHub.onDeviceDetail
 * 16435  16434 getNvrDiskInfo               {int abnormal, int type, int totalMB, int freeMB}  DeviceDetailHub.onDiskInfo
 * 16387  16386 getNvrDeviceList             {int count, count x char[32] id, name, model, address}  DeviceDetailHub.handleSubDevice each, then finished
 * </pre>
 * Other replies are not routed. During playback the camera sends frames stamped with the request's
 * serial (AVFrame.getbOptionIdex) and the playback time in seconds, and at an event's time first
 * the event's picture (head type 0x86, a JPEG); 10512 (getDoorBellBitmap) at an event's time sends that
 * picture alone.
 */
public class MyCamera extends Camera {

    /** The set requests whose {int result} reply goes to #1. */
    static final int[] SETS = {804, 818, 834, 864, 880, 896, 902, 906, 948, 4673, 4689, 8484, 8486, 8490,
            10250, 10282, 16640, 16875, 16879, 16899, 16903, 16907, 65575, 65601};

    /** The temperature camera's set requests, whose {int result} reply goes to DeviceStateHub. */
    static final int[] TEMPERATURE_SETS = {16831, 16833, 16835, 16837, 16853, 16855, 16863, 16867, 16871};

    /** The last state IotcManager passed on; -1 before a connection. */
    public int connectState = -1;
    /**
     * Receives playback buffer counts; it may stay null, in which case the counts are dropped.
     */
    public getCountBack mgetCountBack;

    /**
     * Set by the caller for each playback request and kept to compare with the serial that frames
     * carry.
     */
    private int bOptionIdex;
    /**
     * Run each time the base reports that the buffer was cleared; null means nothing is waiting.
     */
    private SimpleCompletionCallback shouldClearBuffer;

    /**
     * Only uid reaches the base; the view account and password are stored through setViewAccount.
     */
    public MyCamera(String nick, String uid, String viewAcc, String viewPwd) {
        super(uid);
        setViewAccount(viewAcc, viewPwd);
    }

    public String getAccount() {
        return getViewAcc();
    }

    public String getPassword() {
        return getViewPwd();
    }

    /**
     * setViewAccount sets both values at once, so the current password is read back and passed
     * along unchanged.
     */
    public void setmViewAcc(String account) {
        setViewAccount(account, getViewPwd());
    }

    /**
     * Same as above, keeping the current account.
     */
    public void setmViewPwd(String password) {
        setViewAccount(getViewAcc(), password);
    }

    /** The serial of the current playback request. */
    public int getbOptionIdex() {
        return bOptionIdex;
    }

    public void setbOptionIdex(int serial) {
        bOptionIdex = serial;
    }

    public void setTimeTickinit(boolean init) {
    }

    public void setmShouldClearBuffer(SimpleCompletionCallback callback) {
        shouldClearBuffer = callback;
    }

    public void registerGSListener(BridgeService.GSetSystemParmListener listener) {
    }

    public void registerMainListeners(BridgeService.PlayListener listener) {
    }

    public void registerIOTCListener(BridgeService.PlayListener listener) {
    }

    @Override
    protected void receiveSessionInfo(int state) {
        // Forwards the raw state together with whether it equals 2; the last argument is always 0.
        IotcManager.getInstance().onMediaEvent(state, getUID(), state == 2, 0);
    }

    @Override
    protected void receiveFrameData(int avChannel, AVFrame frame) {
        // The long timestamp is cast to int, which keeps only its low 32 bits; the frame object
        // itself goes along with its parts.
        FrameCallbackHub.getInstance().onVideoFrame(getUID(), frame.frmData, frame.getFlags(), frame.getFrmSize(),
                frame.getbFramesradio(), (int) frame.getTimeStamp(), frame);
    }

    @Override
    protected void receiveAudioData(int avChannel, byte[] pcm, long timestamp) {
        // The whole array is one sample, and its length is passed as the size; the third argument
        // is always 0.
        FrameDispatcher.getInstance().onAudioSample(pcm, pcm.length, 0, timestamp);
    }

    @Override
    protected void receiveBufferCount(int count) {
        // Read once into a local, so a listener cleared by another thread between the check and
        // the call cannot cause a null call.
        getCountBack back = mgetCountBack;
        if (back != null) {
            back.countback(count);
        }
    }

    @Override
    protected void receiveBufferCleared() {
        // Read once into a local for the same reason as the count listener.
        SimpleCompletionCallback callback = shouldClearBuffer;
        if (callback != null) {
            callback.onComplete();
        }
    }

    private static int intAt(byte[] data, int offset) {
        // Little-endian int at offset, or 0 when fewer than four bytes remain there; a 10-byte
        // reply gives 0 at offset 8, since 10 < 12.
        return data.length >= offset + 4 ? Packet.byteArrayToInt_Little(data, offset) : 0;
    }

    private static String text(byte[] data, int offset, int length) {
        // Gives an empty string unless the whole field fits, so a field cut short is dropped
        // rather than partly read.
        return data.length >= offset + length ? AVIOCTRLDEFs.text(data, offset, length) : "";
    }

    @Override
    protected void receiveIOCtrlData(int avChannel, int type, byte[] data) {
        String uid = getUID();
        AdvancedInfoHub hub = AdvancedInfoHub.getInstance();
        // Set replies are matched first, with the reply type being the request plus one: 804's
        // reply 805 becomes onOperatingResult(uid, 804, result == 0). The request type, not the
        // reply type, is passed on.
        for (int set : SETS) {
            if (type == set + 1) {
                hub.onOperatingResult(uid, set, intAt(data, 0) == 0);
                return;
            }
        }
        // Same rule for the temperature camera; both loops run before the switch, so a type one
        // past a listed set never reaches the switch.
        for (int set : TEMPERATURE_SETS) {
            if (type == set + 1) {
                DeviceStateHub.getInstance().onOperatingResult(uid, set, intAt(data, 0) == 0);
                return;
            }
        }
        switch (type) {
            case 8577:
                // Any nonzero first int counts as connected; the ip is the 16 bytes after it.
                hub.onIpInfo(uid, intAt(data, 0) != 0, text(data, 4, 16));
                break;
            case 8495:
                // Offsets follow the layout: seven ints at 0 to 24, then six 16-byte version
                // strings at 28 to 108.
                hub.onFlipMode(uid, intAt(data, 0));
                hub.onEnvMode(uid, intAt(data, 4));
                hub.onIrCutMode(uid, intAt(data, 8));
                hub.onIrLedMode(uid, intAt(data, 12));
                hub.onDstEnable(uid, intAt(data, 16));
                hub.onOsdEnable(uid, intAt(data, 20));
                hub.onTimeZone(uid, intAt(data, 24));
                hub.onVersionInfo(uid, text(data, 28, 16), text(data, 44, 16), text(data, 60, 16), text(data, 76, 16),
                        text(data, 92, 16), text(data, 108, 16));
                // 152 is the end of the last int, at 148; shorter replies still report every field
                // up to the versions and skip this tail.
                if (data.length >= 152) {
                    hub.onSdCardInfo(uid, intAt(data, 128), intAt(data, 124));
                    hub.onMotionDetection(uid, true, intAt(data, 132), intAt(data, 136));
                    hub.onRecordMode(uid, intAt(data, 140));
                    // The ints at 144 and 148 go to the brightness-contrast callback.
                    hub.onBrightnessContrast(uid, intAt(data, 144), intAt(data, 148));
                }
                break;
            case 807:
                // The channel at offset 0 is not read; enable and sensitivity come from 4 and 8,
                // with the same true flag as the 8495 path.
                hub.onMotionDetection(uid, true, intAt(data, 4), intAt(data, 8));
                break;
            case 8489:
                // Passed whole with its length; no parsing is done here.
                hub.onRecordConfig(uid, data, data.length);
                break;
            case 8673:
                // The ssid is read at offset 8 but passed before the state and signal, which come
                // from offsets 0 and 4.
                hub.onWifiStatus(uid, text(data, 8, 32), intAt(data, 0), intAt(data, 4));
                break;
            case 833:
                List<WifiInfo> aps = new ArrayList<>();
                // Stops at the stated count or once the next entry would run past the data, so a
                // count larger than the payload yields only the whole entries.
                for (int i = 0, n = intAt(data, 0); i < n && 4 + (i + 1) * AVIOCTRLDEFs.SWifiAp.SIZE <= data.length; i++) {
                    AVIOCTRLDEFs.SWifiAp ap = new AVIOCTRLDEFs.SWifiAp(data, 4 + i * AVIOCTRLDEFs.SWifiAp.SIZE);
                    aps.add(new WifiInfo(ap.ssid, ap.mode, ap.enctype, ap.signal, ap.status));
                }
                // Sent even when the list is empty, for example when the count is zero.
                hub.onWifiList(uid, aps);
                break;
            case 10249:
                hub.onDeviceName(uid, text(data, 0, 64));
                break;
            case 65578:
                if (data.length >= 4) {
                    // Java bytes are signed, so values above 127 arrive negative; the first two
                    // bytes also go to the brightness-contrast callback.
                    hub.onCscAttrCtrlInfo(uid, data[0], data[1], data[2], data[3]);
                    hub.onBrightnessContrast(uid, data[0], data[1]);
                }
                break;
            case 16902:
                // The raw payload is passed on; the hub parses it.
                hub.onColorLedHSV(uid, data);
                break;
            case 0x420A:
            case 0x10012:
                // Both types share one callback that receives the reply type, so listeners can
                // tell them apart; 0x420A is 16906 and 0x10012 is 65554.
                hub.onCommandResponse(uid, type, data);
                break;
            case 16852:
                // A fresh DeviceInfo carrying only the UID and the parsed parameters.
                DeviceInfo info = new DeviceInfo();
                info.UID = uid;
                info.mXm_mdt_param_type = MdtParam.fromBytes(data);
                DeviceInfoHub.getInstance().onDeviceInfo(info);
                break;
            case 10260:
            case 16657:
                BitMapTimeData btd = new BitMapTimeData();
                btd.mDevUid = uid;
                btd.starttime = intAt(data, 0);
                // Clamped to the bytes actually present after the 12-byte header: a claimed 120 in
                // a 100-byte reply gives 88, and a negative claim gives 0.
                btd.bytes = Math.max(0, Math.min(intAt(data, 4), data.length - 12));
                // The event byte sits at offset 8, after starttime and bytes.
                btd.event = data.length > 8 ? data[8] : 0;
                btd.dataBitMap = new byte[btd.bytes];
                System.arraycopy(data, 12, btd.dataBitMap, 0, btd.bytes);
                // The byte is masked to compare it unsigned, so an event of -1 (0xff) passes true.
                TimeDataDispatcher.getInstance().dispatchTimeData(btd, (btd.event & 0xff) == 0xff);
                break;
            case 10509:
                ListEventHub list = ListEventHub.getInstance();
                // Entries are 8 bytes each: a count of 5 in a 28-byte reply gives three entries,
                // since 4 + 3 * 8 = 28 fits and 4 + 4 * 8 does not. Each entry keeps only its
                // index and time; the type byte is not read.
                for (int i = 0, n = intAt(data, 0); i < n && 4 + (i + 1) * 8 <= data.length; i++) {
                    list.addItem(uid, true, false, new ListEntry(i, intAt(data, 4 + i * 8)));
                }
                // The finished marker goes out even when no entry was sent.
                list.addItem(uid, true, true, null);
                break;
            case 8501:
                EventHub.getInstance().onCheckUpdateResult(uid, intAt(data, 0));
                // The check result first, then the details from the same reply, with the version
                // text at 12.
                EventHub.getInstance().onUpdateInfo(uid, intAt(data, 4) != 0, intAt(data, 8), text(data, 12, 32));
                break;
            case 8503:
                EventHub.getInstance().onCheckUpdateResult(uid, intAt(data, 0));
                break;
            case 10561:
            case 20486:
                // Both push-info reply types share one layout: url at 4 and token at 132, 128
                // bytes each; the leading int and the trailing 32 bytes are not read.
                CommandResultHub.getInstance().onPushInfo(uid, text(data, 4, 128), text(data, 132, 128));
                break;
            case 10559:
            case 20484:
                // The result is passed raw, not turned into a boolean as the SETS replies are.
                CommandResultHub.getInstance().onCommandResult(uid, intAt(data, 0));
                break;
            case 10571:
                jsonReply(uid, data);
                break;
            case 16830:
                // The threshold goes to TemperatureThreshold as the raw int, in 0.01 C steps; the
                // language callback always gets 1 as its second argument.
                DeviceStateHub.getInstance().onDetectionInfo(uid, new TemperatureThreshold(intAt(data, 0)));
                DeviceStateHub.getInstance().onDetectEnable(uid, intAt(data, 4));
                DeviceStateHub.getInstance().onDetectionVolumeEnable(uid, intAt(data, 8));
                DeviceStateHub.getInstance().onHintSoundLanguage(uid, 1, intAt(data, 12));
                break;
            case 16866:
                DeviceStateHub.getInstance().onDetectionVolumeValue(uid, intAt(data, 0));
                break;
            case 16429:
                // Seven 32-byte strings at 0, 32, up to 192, in layout order; a 100-byte reply
                // fills the first three and leaves the rest empty.
                DeviceDetailHub.getInstance().onDeviceDetail(uid, text(data, 0, 32), text(data, 32, 32), text(data, 64, 32),
                        text(data, 96, 32), text(data, 128, 32), text(data, 160, 32), text(data, 192, 32));
                break;
            case 16435:
                // The first int becomes a boolean; the sizes are passed as raw MB ints.
                DeviceDetailHub.getInstance().onDiskInfo(uid, intAt(data, 0) != 0, intAt(data, 4), intAt(data, 8), intAt(data, 12));
                break;
            case 16387:
                // Each sub-device takes 128 bytes, four 32-byte strings for id, name, model and
                // address, and keeps its list index.
                for (int i = 0, n = intAt(data, 0); i < n && 4 + (i + 1) * 128 <= data.length; i++) {
                    int at = 4 + i * 128;
                    DeviceDetailHub.getInstance().handleSubDevice(uid, false, new SubDeviceInfo(i, text(data, at, 32),
                            text(data, at + 32, 32), text(data, at + 64, 32), text(data, at + 96, 32)));
                }
                // The true flag with null marks the end of the list.
                DeviceDetailHub.getInstance().handleSubDevice(uid, true, null);
                break;
            default:
                break;
        }
    }

    private static void jsonReply(String uid, byte[] data) {
        // At least one byte must follow the 12-byte header.
        if (data.length <= 12) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, 12, data.length - 12, StandardCharsets.UTF_8));
            StatusHub hub = StatusHub.getInstance();
            // optInt gives 0 for a missing cmd, so such a reply matches neither branch.
            if (json.optInt("cmd") == 1023) {
                // The result is reported under request 1022; a missing result defaults to -1 and
                // so counts as failed.
                hub.onOperatingResult(uid, 1022, json.optInt("result", -1) == 0);
            } else if (json.optInt("cmd") == 1025) {
                // Any missing key reads as 0.
                hub.onBatteries(uid, json.optInt("battery"));
                hub.onPirEnable(uid, json.optInt("pir_enable"));
                hub.onPirDelayTimeGap(uid, json.optInt("pir_delay"));
                hub.onPirSensitivity(uid, json.optInt("pir_sensitivity"));
            }
        } catch (JSONException e) {
            // not a JSON reply
        }
    }
}
