/*
 * Keeps a process-wide registry of MyCamera connections keyed by UID and turns high-level device,
 * gateway, scene and playback requests into binary I/O-control messages. Most methods follow one
 * path: isNewP2P gates the branch (it returns false for every uid), getexistCamera finds the
 * camera in the static CameraList, and if one exists a payload is packed, mostly as little-endian
 * ints through Packet or builders in AVIOCTRLDEFs, and sent with sendIOCtrl under a numeric
 * command code, almost always on index 0. The StartPPPP family and setSocketModeLan create or
 * reuse a camera, connect it, start channel 0 with the viewer credentials, add it to CameraList
 * and request a stream. getInstance lazily creates the singleton and runs Camera.init on a
 * background thread. Listener and callback setters reach only cameras already in CameraList at the
 * time of the call.
 */
package com.tutk.IOTC;
import java.util.ArrayList;
import java.util.List;
import logging.Logger;
import android.util.Log;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomInfo;
import com.sylato.homecloud.util.StringUtils;
import app.device.control.ConnectionManager;
import device.ControlCommand;
import device.TableData;
import device.UserInfo;
import java.util.Date;
import android.graphics.Point;
import com.homecloud.callback.BridgeService;
import com.sylato.homecloud.bean.DevIpInfo;
import com.sylato.homecloud.bean.DeviceInfo;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import com.sylato.homecloud.util.DateUtils;
import app.callback.SimpleCompletionCallback;
import java.net.DatagramSocket;
import java.util.TimeZone;
import app.media.recording.VideoRecorder;

public class ChannelManagement {
    public static final boolean ISNEW = false;
    public static final String LogindefaultName = "acme-user";
    public static final String Logindefaultkey = "acme-key";
    /**
     * Shared static registry of every camera this class has opened; getexistCamera scans it in
     * order and returns the first entry whose UID matches, so a second entry with the same UID is
     * never reached. The empty anonymous subclass behaves like a plain ArrayList with no
     * synchronization. Connection methods append to it, stopSocketModeLan is the only method here
     * that removes from it, and Free, StopPPPP and StopPPPPAll disconnect cameras but leave them
     * listed.
     */
    public static List<MyCamera> CameraList = new ArrayList<MyCamera>() {
    };
    public static boolean isP2P;
    public static boolean isUdp;
    /**
     * Singleton instance; set once by getInstance and never reset in this class.
     */
    private static ChannelManagement manager;
    private int moveleftBit = 8;

    private ChannelManagement() {
    }

    /**
     * Camera.init runs on a new thread so the caller is not blocked; any exception it throws is
     * caught and dropped, so callers get no signal that initialisation failed.
     */
    public static void Init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Camera.init();
                } catch (Exception e) {

                }
            }
        }).start();
    }

    // Bytes 4..7 carry the NVR channel and the stream types; the rest stays zero.
    public static byte[] conversionCn(int nvrChannel, int videoType, int audioType, int talkType) {
        byte[] data = new byte[8];
        // Each argument is narrowed to a byte, so only its low 8 bits survive; an nvrChannel of
        // 258 is sent as 2.
        data[4] = (byte) (nvrChannel);
        data[5] = (byte) (videoType);
        data[6] = (byte) (audioType);
        data[7] = (byte) (talkType);
        Logger.info("NvrInfo", "NVR request conversionCn nvrChannel = " + nvrChannel
                + " , videoType = " + videoType + " , audioType = " + audioType + " , talkType = " + talkType);
        return data;
    }

    /**
     * The method is synchronized on the class, so the inner synchronized block re-enters the same
     * monitor. The first call creates the instance and fires Init; because Init is asynchronous,
     * Camera.init may still be running when this returns.
     */
    public static synchronized ChannelManagement getInstance() {
        if (manager == null) {
            synchronized (ChannelManagement.class) {
                manager = new ChannelManagement();
                Init();
            }
        }
        return manager;
    }

    // Sends a 12-byte header followed by the JSON payload.
    private void sendJsonCmd(Camera camera, String data) {
        // getBytes uses the platform default charset, so the length written into the header is the
        // byte count, not the character count.
        byte[] data1 = data.getBytes();
        byte[] data2 = new byte[data1.length + 12];
        // The header is built from the payload length (passed in two positions) and 0; the payload
        // is then written at the fixed offset 12, matching the 12 extra bytes allocated above, so
        // a header longer than 12 bytes would be overwritten by the payload.
        byte[] head = AVIOCTRLDEFs.NewRuleHeadData.NewRuleHeadData(data1.length, 0, data1.length);
        System.arraycopy(head, 0, data2, 0, head.length);
        System.arraycopy(data1, 0, data2, 0 + 12, data1.length);
        // Command 10570 carries these framed JSON requests; getPirInfomation and setPirInformation
        // both route through here.
        camera.sendIOCtrl(0, 10570, data2);
    }

    /**
     * Registers a camera without connecting it. The new MyCamera is built before the lookup; when
     * the UID is new it is appended and asked for stream 511 with content 0, and when the UID
     * already exists only the stored viewer account and password are replaced and the new object
     * is dropped. Returns 0 on every path.
     */
    public int AddCameraItem(String nick, String UID, String view_acc,
                             String view_pwd) {
        if (!isNewP2P(UID)) {

            MyCamera myCamera = new MyCamera(nick, UID, view_acc, view_pwd);
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera == null) {
                CameraList.add(myCamera);

                myCamera.sendIOCtrl(0,
                        511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            } else {
                mCamera.setmViewAcc(view_acc);
                mCamera.setmViewPwd(view_pwd);
            }
        }
        return 0;
    }

    public int DeletFile(String UID, String fileName) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
        }
        return 0;
    }

    /**
     * Sends 896 with the format request for index 0; returns 0 whether or not the camera exists.
     */
    public int FormatSD(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        896,
                        AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
            }
        }
        return 0;
    }

    /**
     * Disconnects every listed camera before calling Camera.uninit, so no connection is still open
     * when the library shuts down. Entries stay in CameraList, so later lookups still find these
     * disconnected objects.
     */
    public void Free() {
        for (MyCamera mCamera : CameraList) {
            mCamera.disconnect();
        }
        Camera.uninit();
    }

    public int GetAlarmModeParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * Goes through Write433Data with command 8458 and an edit-info struct whose sub-type is 7;
     * SetIsProtectAlarm uses the same code with sub-types 3 and 4.
     */
    public int GetAlarmState(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                this.Write433Data(UID, 8458,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0)),
                        16);
            }
        }
        return 0;
    }

    public int GetEnvironmentModeParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * event and status are narrowed to bytes before packing, so values above 255 keep only their
     * low 8 bits; the two times go in as longs.
     */
    public int GetEventList(String UID, long time1, long time2, int event,
                            int status) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 8480, AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0, time1, time2, (byte) event, (byte) status));
                Logger.debug("main", "start = " + time1 + "   ,endtime = " + time2);

            }
        }
        return 0;
    }

    public int GetIRParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * Sends the same list-Wi-Fi request twice, first under 832 and then under 10240, so a device
     * answering either code replies.
     */
    public int GetListWifiAp(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        832,
                        AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());

                mCamera.sendIOCtrl(0,
                        10240,
                        AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            }
        }
        return 0;
    }

    public int GetMotiondetectParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    public int GetOSDItemParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    public int GetPIRParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
        }
        return 0;
    }

    /**
     * Sends 8488 with the caller's index in the record request; GetRecordTypeParam uses the same
     * builder with index 0 under 786.
     */
    public int GetRecordTimeParam(String UID, int index) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8488,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(index));
            }
        }
        return 0;
    }

    public int GetRecordTypeParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 786,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0));
            }
        }
        return 0;
    }

    public int GetSpeakParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    public int GetTimeZoneParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * Sends 8500 with four zero bytes, the same request getUpdateFileInfo sends.
     */
    public void GetUpdatefileinfo(String Did) {
        if (!isNewP2P(Did)) {
            MyCamera mCamera = getexistCamera(Did);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8500,
                        Packet.intToByteArray_Little(0));
            }
        }
    }

    public int GetVideoModeParam(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * Sends 10250 with the device name packed by SMsgPushInfoDeviceName.
     */
    public void LogindeviceSetPushName(String did, String deviceName) {
        if (!isNewP2P(did)) {
            MyCamera mCamera = getexistCamera(did);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 10250, AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData(deviceName));
            }
        }
    }

    /**
     * Sends 8494 with four zero bytes as a placeholder payload.
     */
    public int PPPPGetDevAdvanceInfoCTL(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8494,
                        Packet.intToByteArray_Little(0));
            }
        }
        return 0;
    }

    public int PPPPGetSDCardRecordFileList(String UID, int index, int month) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * NVR hosts get 16408 built directly with channel, media type and sub-stream all 0, without
     * restarting channel 0 as the three-argument overload does through startAudioFromNvr; other
     * devices get 770 with stream content 0. Exceptions are printed and 0 is still returned.
     */
    public int PPPPStartAudio_CMD_Live(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                try {
                    if (mCamera.isNvrHost) {
                        mCamera.sendIOCtrl(0, 16408, AVIOCTRLDEFs.NvrInfo.startAudioFromNvr(0, 0, 0));
                    } else {
                        mCamera.sendIOCtrl(0,
                                770,
                                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Starts local audio listening on channel 0 only; the request that makes the device send audio
     * is PPPPStartAudio_CMD_Live, so callers need both.
     */
    public int PPPPStartAudio_Thread(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                try {
                    mCamera.startListening(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Starts local microphone upload on channel 0; exceptions are printed and swallowed.
     */
    public int PPPPStartTalk(String UID) {

        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                try {
                    mCamera.startSpeaking(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Stops the local listening started by PPPPStartAudio_Thread; it sends nothing to the device.
     */
    public int PPPPStopAudioThread_Audio(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                try {
                    mCamera.stopListening(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * NVR hosts go through stopAudioFromNvr, which also stops listening and sends 16410; other
     * devices get 771, the counterpart of the 770 start request.
     */
    public int PPPPStopAudio_CMD_Live(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                try {
                    if (mCamera.isNvrHost) {
                        stopAudioFromNvr(UID, 0);
                    } else {
                        mCamera.sendIOCtrl(0,
                                771,
                                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Stops the local talk stream started by PPPPStartTalk.
     */
    public int PPPPStopTalk(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                try {
                    mCamera.stopSpeaking(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Forwards the audio buffer with 0 as the third avSendAudioData argument; the four-argument
     * overload passes its mute flag in that slot.
     */
    public int PPPPTalkAudioData(String UID, byte[] data, int size) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.avSendAudioData(data, size, 0);
            }
        }
        return 0;
    }

    /**
     * NVR hosts get 16658 with start1, start2 and control value 0; other devices get 10261 with
     * control value 0 and the speed byte, so start1 and start2 matter only for NVRs and speed only
     * for the rest. Both carry the camera's stored option index narrowed to a byte.
     * PauseBitMapResumePlayBack differs only in control value 8.
     */
    public int PauseBitMapPlayPlayBack(String UID, int start1, int start2, byte speed) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                if (mCamera.isNvrHost) {
                    mCamera.sendIOCtrl(0, 16658, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseNvrContent(start1, 0, start2, 0,
                            (byte) mCamera.getbOptionIdex()));
                } else {
                    mCamera.sendIOCtrl(0, 10261, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(0, 0, 0,
                            (byte) mCamera.getbOptionIdex(), speed));
                }
            }
        }
        return 0;
    }

    /**
     * Same layout as PauseBitMapPlayPlayBack with control value 8 instead of 0.
     */
    public int PauseBitMapResumePlayBack(String UID, int start1, int start2, byte speed) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                if (mCamera.isNvrHost) {
                    mCamera.sendIOCtrl(0, 16658, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseNvrContent(start1, 0, start2, 8,
                            (byte) mCamera.getbOptionIdex()));
                } else {
                    mCamera.sendIOCtrl(0, 10261, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(0, 0, 8,
                            (byte) mCamera.getbOptionIdex(), speed));
                }

            }
        }
        return 0;
    }

    /**
     * Playback over 796 is driven by the control value in the third argument: 0 here, 8 in
     * PauseResumePlayBack, 6 in SeekPlayBack, 0x10 in StartPlayBack and 1 in StopPlayBack. The
     * long time is cast to int, so values past the int range wrap.
     */
    public int PausePlayPlayBack(String UID, long time) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 796,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) time, 0, 0, Packet.intToByteArray_Little(0)));

            }
        }
        return 0;
    }

    /**
     * Same request as PausePlayPlayBack with control value 8.
     */
    public int PauseResumePlayBack(String UID, long time) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 796,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) time, 0, 8, Packet.intToByteArray_Little(0)));
            }
        }
        return 0;
    }

    /**
     * Order matters: stream 511 is requested and display started before the 10261 seek (control 6)
     * goes out, then ClearBuf drops frames buffered before the seek, and the option index and time
     * tick are recorded with the tick marked uninitialised and the camera marked not live. size
     * and bbIndex are masked to their low byte, so 300 is sent as 44.
     */
    public int SeekBitMapPlayBack(String UID, long timeTick, long sTime, int size, int bbIndex) {
        if (!isNewP2P(UID)) {
            MyCamera camera = getexistCamera(UID);
            if (camera != null) {
                camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                camera.startShow(0, true);
                camera.sendIOCtrl(0, 10261, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                        .parsebitmapContent((int) timeTick, 0, 6, (byte) (size & 0xFF), (byte) (bbIndex & 0xFF)));

                camera.ClearBuf(0);
                camera.setbOptionIdex(size);
                camera.setTimeTick(timeTick);
                camera.setTimeTickinit(false);
                camera.setStartLiveStream(false);
            }
        }
        return 0;
    }

    /**
     * NVR version of SeekBitMapPlayBack: the same steps, but the seek goes out as 16658 with
     * start1, the truncated timeTick, start2, control 6 and the masked size.
     */
    public int SeekNVRBitMapPlayBack(String UID, int start1, int start2, long timeTick, long sTime,
                                     int szie, byte intervaltime) {
        if (!isNewP2P(UID)) {
            MyCamera camera = getexistCamera(UID);
            if (camera != null) {
                camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                camera.startShow(0, true);
                camera.sendIOCtrl(0, 16658,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseNvrContent(start1, (int) timeTick, start2, 6, (byte) (szie & 0xFF)));
                camera.ClearBuf(0);
                camera.setbOptionIdex(szie);
                camera.setTimeTick(timeTick);
                camera.setTimeTickinit(false);
                camera.setStartLiveStream(false);
            }
        }
        return 0;
    }

    /**
     * Seeks with control 6 at the truncated time, then clears buffered frames; the stored time
     * tick is taken from sTime, not from time.
     */
    public int SeekPlayBack(String UID, long time, long sTime) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 796,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) time, 0, 6, Packet.intToByteArray_Little(0)));

                mCamera.ClearBuf(0);
                mCamera.setTimeTick(sTime);
            }
        }
        return 0;
    }

    public int SetAPParam(String UID, String ssid, String password) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * Uses the environment-request builder but sends it as 1030; SetEnvironmentModeParam sends the
     * same payload as 864.
     */
    public int SetAlarmModeParam(String UID, int mode) {

        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        1030,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    /**
     * The value is narrowed to a byte before packing into 10282.
     */
    public int SetDSTItemParam(String UID, int value) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        10282,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetSummerTimeReq.getData((byte) value));
            }
        }
        return 0;
    }

    /**
     * Same payload shape as SetAlarmModeParam, sent as 864.
     */
    public int SetEnvironmentModeParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        864,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    /**
     * Sends 8546 with the id and state packed by the alarm-detect-state builder.
     */
    public void SetHomeRemoval(String UID, String id, int state) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 8546,
                        AVIOCTRLDEFs.P2P_MISC_SET_ALARM_DETECTE_STATE_REQ.parseContent(id,
                                state));
            }
        }
    }

    /**
     * Sends 8490 with the mode narrowed to a byte; SetIRParam uses a different builder under 4689.
     */
    public int SetIRLedParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 8490, AVIOCTRLDEFs.SMsgIoctrlGSetIRLEDModeCtrlReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    /**
     * Sends 4689 with the mode narrowed to a byte.
     */
    public int SetIRParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        4689,
                        AVIOCTRLDEFs.SMsgIoctrlGSetIRModeCtrlReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    /**
     * Goes through Write433Data on 8458: true sends sub-type 3 and false sends sub-type 4, each
     * with four zero bytes as data.
     */
    public int SetIsProtectAlarm(String UID, boolean istrue) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                if (!istrue) {
                    this.Write433Data(UID, 8458,
                            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0, 0, 0, Packet.intToByteArray_Little(0)),
                            16);
                } else {
                    this.Write433Data(UID, 8458,
                            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 0, Packet.intToByteArray_Little(0)),
                            16);
                }
            }
        }

        return 0;
    }

    /**
     * Same volume builder as SetSpeakParam but sent as 906 instead of 902; the value keeps only
     * its low byte.
     */
    public int SetMICParam(String UID, int value) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        906,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) value));
            }
        }
        return 0;
    }

    /**
     * Sends 804 with the enable flag and sensitivity as ints.
     */
    public int SetMotiondetectParam(String UID, int isEnable, int senstive) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        804,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, isEnable,
                                senstive));
            }
        }
        return 0;
    }

    /**
     * setNewPwdForNvr takes the new password first and the old one second, the reverse of this
     * method's parameters; sent as 16640.
     */
    public int SetNewPasswordForNvr(String UID, String oldPwd, String newPwd) {
        if (!isNewP2P(UID)) {

            MyCamera camera = getexistCamera(UID);

            if (camera != null) {
                camera.sendIOCtrl(0, 16640, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.setNewPwdForNvr(newPwd, oldPwd));
            }
        }
        return 0;
    }

    /**
     * NVR hosts are routed to SetNewPasswordForNvr, which repeats the lookup; other devices get
     * 818 with old then new password.
     */
    public int SetNewPasswordParam(String UID, String oldPwd, String newPwd) {
        Logger.verbose(getClass().getSimpleName(), "start change pwd");
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                if (mCamera.isNvrHost) {
                    SetNewPasswordForNvr(UID, oldPwd, newPwd);
                } else {
                    mCamera.sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPwd, newPwd));
                }
            }
        }
        return 0;
    }

    /**
     * The value is cast to char, so its low 16 bits go to OSDItem.setData; sent as 948.
     */
    public int SetOSDItemParam(String UID, int value) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        948,
                        AVIOCTRLDEFs.OSDItem.setData(0, (char) value));
            }
        }
        return 0;
    }

    /**
     * Sends 4673 with the mode narrowed to a byte.
     */
    public int SetPIRParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 4673, AVIOCTRLDEFs.SMsgIoctrlGSetPIRCtrlReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    /**
     * The caller's data is sent unchanged under 8486.
     */
    public int SetRecordTimeParam(String UID, byte[] data, int cn) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8486, data);
            }
        }
        return 0;
    }

    public int SetRecordTypeParam(String UID, int duration) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

        }
        return 0;
    }

    /**
     * Sends 902 with the value narrowed to a byte.
     */
    public int SetSpeakParam(String UID, int value) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        902,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) value));
            }
        }
        return 0;
    }

    /**
     * The three ints are narrowed to bytes before packing into 8484, so a time-zone index must fit
     * in one byte.
     */
    public int SetTimeZoneParam(String UID, int tImeZone, int dayLightSaving,
                                int ntpEnable) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 8484,
                        AVIOCTRLDEFs.SMsgAVIoctrlTimeZone1.parseContent(
                                (byte) tImeZone, (byte) dayLightSaving,
                                (byte) ntpEnable));
            }
        }
        return 0;
    }

    /**
     * Sends 880 with the mode narrowed to a byte.
     */
    public int SetVideoModeParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        880,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    /**
     * Account and password become default-charset bytes; connectType and netWorkID are narrowed to
     * bytes; sent as 834.
     */
    public int SetWifiConnection(String UID, String account, String pwd, int connectType, int netWorkID) {
        if (!isNewP2P(UID)) {
            MyCamera camera = getexistCamera(UID);
            if (camera != null) {
                camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(account.getBytes(), pwd.getBytes(), (byte) connectType, (byte) netWorkID));
            }
        }
        return 0;
    }




     /**
      * Both branches set connectState to -1, connect, store the viewer credentials, start channel
      * 0, request stream 511 with content 0 and log in through ConnectionManager. A reused camera
      * keeps the values it was built with, so svr_ip only matters when a new camera is created. A
      * new camera is added to CameraList after start and before the stream request.
      */
     public int StartPPPP(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                          String worker_id) {
         if (!isNewP2P(uid)) {
             // 判断是否二次连接
             MyCamera addCamera = getexistCamera(uid);
             if (addCamera != null) {

                 addCamera.connectState = -1;
                 Logger.verbose("main", " CameraList Start wanghongbo P2p did =" + uid);
                 addCamera.connect(uid);
                 addCamera.setmViewAcc(viewer_acc);
                 addCamera.setmViewPwd(viewer_pwd);
                 addCamera.start(0, viewer_acc, viewer_pwd);
                 byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0);
                 addCamera.sendIOCtrl(0, 511, data);
                 ConnectionManager.getInstance().loginDevice(uid, viewer_acc, viewer_pwd);
             } else {
                 addCamera = new MyCamera(svr_ip, uid, viewer_acc, viewer_pwd);
                 addCamera.connectState = -1;
                 addCamera.connect(uid);
                 addCamera.setmViewAcc(viewer_acc);
                 addCamera.setmViewPwd(viewer_pwd);
                 addCamera.start(0, viewer_acc, viewer_pwd);
                 CameraList.add(addCamera);
                 byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0);
                 addCamera.sendIOCtrl(0, 511, data);
                 ConnectionManager.getInstance().loginDevice(uid, viewer_acc, viewer_pwd);
                 Logger.verbose("main", "CameraList.add(addcamera); did =" + uid);
             }
         }



    	return 0;
    }

    /**
     * 直接发直播命令代个
     */
    public int StartPPPPLivestream(String uid, int streamType) {
        // If the camera is not yet showing it restarts channel 0 with its stored account and
        // password, sends 511 then 512 with the chosen stream type, and starts display; if it is
        // showing only 512 goes out. Both paths mark the camera as live.
        if (!isNewP2P(uid)) {
            MyCamera camera = getexistCamera(uid);

            if (camera != null) {
                if (!camera.isShowing()) {
                    Logger.debug("main", "发送链接命令！！！！200 ");
                    Log.d("main", "发送链接命令！！！！开启直播视频");
                    camera.start(0,
                            camera.getAccount(), camera.getPassword());

                    byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(streamType);
                    camera.sendIOCtrl(0,
                            511, data);
                    camera.sendIOCtrl(0, 512, data);
                    camera.startShow(0, true);
                } else {
                    byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(streamType);
                    camera.sendIOCtrl(0, 512, data);
                    Logger.debug("main", "只发送直播 200 命令 发送链接命令！！！！200 did:" + uid + camera);
                }

                camera.setStartLiveStream(true);
            }
        }
        return 0;
    }

    /**
     * nvr 单独开播
     */
    public int StartPPPPLivestreamFromNvr(String uid, int channel, int nvrChannel) {
        // The channel is sent one-based, so channel 0 goes out as 1. Starting the stream is
        // skipped when the camera is already showing; the channel conversion and 16404 request are
        // always sent.
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                if (!camera.isShowing()) {
                    Logger.warn(getClass().getSimpleName(), "发送NVR链接命令！！！！   nvrChannel = " + nvrChannel);
                    camera.start(0, camera.getViewAcc(), camera.getViewPwd());
                    byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(channel + 1);
                    camera.sendIOCtrl(0, 511, data);
                    camera.startShow(0, true);
                }
                // Through conversionCn this puts nvrChannel in byte 4 and channel+1 in byte 5 of
                // the 16424 payload; for channel 0 and nvrChannel 3 it sends 0,0,0,0,3,1,0,0. It
                // also clears all buffers and sets the time tick to -1.
                setConversionNvrChannel(uid, 0, nvrChannel, channel + 1, 0, 0);
                {

                    // 8-byte request for 16404 whose only non-zero byte is byte 4, the one-based
                    // channel.
                    byte[] data = new byte[8];
                    data[4] = (byte) (channel + 1);
                    camera.sendIOCtrl(0, 16404, data);
                }


                // Resets the tick and drops buffered frames so the new channel's frames are not
                // mixed with earlier ones.
                camera.setTimeTick(-1);
                camera.ClearBuf(0);
                camera.setStartLiveStream(true);
            }
        }
        return 0;
    }


    /**
     * Same connect sequence as StartPPPP, except the camera is flagged as a low-power device
     * before connecting, which deviceIsLowPower later reports, and the credentials are stored
     * before connect rather than after.
     */
    public int StartPPPPLowPower(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                                 String worker_id) {
        if (!isNewP2P(uid)) {
            // 判断是否二次连接
            MyCamera mCamera = getexistCamera(uid);
            if (mCamera != null) {

                Logger.verbose("main", " CameraList Start wanghongbo P2p did =" + uid);
                mCamera.connectState = -1;
                mCamera.isLowPowerDevice = true;
                mCamera.setmViewAcc(viewer_acc);
                mCamera.setmViewPwd(viewer_pwd);
                mCamera.connect(uid);
                mCamera.start(0, viewer_acc, viewer_pwd);
                mCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                ConnectionManager.getInstance().loginDevice(uid, viewer_acc, viewer_pwd);
            } else {
                mCamera = new MyCamera(svr_ip, uid, viewer_acc, viewer_pwd);
                mCamera.isLowPowerDevice = true;
                mCamera.connectState = -1;
                mCamera.setmViewAcc(viewer_acc);
                mCamera.setmViewPwd(viewer_pwd);
                mCamera.connect(uid);
                mCamera.start(0, viewer_acc, viewer_pwd);
                CameraList.add(mCamera);

                mCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

                ConnectionManager.getInstance().loginDevice(uid, viewer_acc, viewer_pwd);
                Logger.verbose("main", "CameraList.add(addcamera); did =" + uid);
            }
        }


        return 0;
    }

    /**
     * Like StartPPPP, but the login goes through this class's loginDevice or loginDeviceNVR, both
     * of which look the UID up in CameraList, and it is sent before the 511 stream request. For a
     * new camera isNvrHost is set from isNvr; for a reused camera the flag is left as it was.
     */
    public int StartPPPPPlus(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                             String worker_id, boolean isNvr) {
        if (!isNewP2P(uid)) {
            // 判断是否二次连接
            MyCamera mCamera = getexistCamera(uid);
            if (mCamera != null) {

                Logger.verbose("main", " CameraList Start wanghongbo P2p did =" + uid);
                mCamera.connectState = -1;
                mCamera.connect(uid);
                mCamera.setmViewAcc(viewer_acc);
                mCamera.setmViewPwd(viewer_pwd);
                mCamera.start(0, viewer_acc, viewer_pwd);

                if (isNvr) {
                    loginDeviceNVR(uid, viewer_acc, viewer_pwd);
                } else {
                    loginDevice(uid, viewer_acc, viewer_pwd);
                }

                mCamera.sendIOCtrl(0, 511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));


            } else {
                mCamera = new MyCamera(svr_ip, uid, viewer_acc, viewer_pwd);
                mCamera.connectState = -1;
                mCamera.connect(uid);
                mCamera.start(0, viewer_acc, viewer_pwd);

                if (isNvr) {
                    mCamera.isNvrHost = true;
                    loginDeviceNVR(uid, viewer_acc, viewer_pwd);
                } else {
                    mCamera.isNvrHost = false;
                    loginDevice(uid, viewer_acc, viewer_pwd);
                }

                CameraList.add(mCamera);

                mCamera.sendIOCtrl(0, 511,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

                Logger.verbose("main", "CameraList.add(addcamera); did =" + uid);
            }
        }


        return 0;
    }

    /**
     * A reused camera is only reconnected and restarted; a new camera is connected, started, given
     * loginDeviceNVR and then added. Neither branch requests a stream.
     */
    public int StartPPPPTempUser(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                                 String worker_id) {
        if (!isNewP2P(uid)) {
            // 判断是否二次连接
            MyCamera addCamera = getexistCamera(uid);

            if (addCamera != null) {
                addCamera.connectState = -1;
                Logger.verbose("main", " Start wanghongbo P2p did =" + uid);
                addCamera.connect(uid);
                addCamera.start(0, viewer_acc, viewer_pwd);
            } else {
                addCamera = new MyCamera(svr_ip, uid, viewer_acc, viewer_pwd);
                addCamera.connect(uid);
                addCamera.start(0, viewer_acc, viewer_pwd);
                loginDeviceNVR(uid, viewer_acc, viewer_pwd);

                CameraList.add(addCamera);


                Logger.verbose("main", "CameraList.add(addcamera); did =" + uid);
            }
        }

        return 0;
    }
    /**
     * 开始播放回放
     */
    public int StartPlayBack(String uid, long starttime) {
        // Restarts channel 0 and display before sending 796 with control 0x10 at the truncated
        // start time, then resets the time tick to 0, marks it uninitialised and marks the camera
        // not live.
        if (!isNewP2P(uid)) {
            MyCamera addCamera = getexistCamera(uid);
            if (addCamera != null) {
                addCamera.start(0, addCamera.getAccount(), addCamera.getPassword());
                addCamera.startShow(0, true);

                addCamera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) starttime,
                        0, 0x10, Packet.intToByteArray_Little(0)));
                addCamera.setTimeTick(0);
                addCamera.setTimeTickinit(false);
                addCamera.setStartLiveStream(false);
            }
        }
        return 0;
    }


    /**
     * Sends 10263 with stream content 0 and drops buffered frames for channel 0.
     */
    public int StopAllPPPPLivestream(String uid) {
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 10263, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

                mCamera.ClearBuf(0);
            }
        }
        return 0;
    }


    /**
     * An empty uid returns before any lookup. The camera is marked -1, disconnected and sent 767,
     * and it stays in CameraList so a later StartPPPP reuses the same object.
     */
    public int StopPPPP(String uid) {

        if(StringUtils.isEmpty(uid))return 0;

        if (!isNewP2P(uid)) {
            MyCamera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                Logger.debug("main", "CameraList.  StopPPPP  did =" + uid);
                mCamera.connectState = -1;

                mCamera.disconnect();
                mCamera.sendIOCtrl(0,
                        767,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            }
        }


        Logger.debug("main", "CameraList.  StopPPPP finish  did =" + uid);
        return 0;
    }

    /**
     * Walks CameraList by index up to the size read at the start and applies the disconnect and
     * 767 steps of StopPPPP to each entry; connectState is not reset here, and the log prints the
     * index, not the UID.
     */
    public int StopPPPPAll() {
        int size = CameraList.size();
        for (int i = 0; i < size; i++) {
            MyCamera mCamera = CameraList.get(i);
            if (mCamera != null) {
                Logger.verbose("main", "CameraList.  StopPPPP  did =" + i);
                mCamera.disconnect();
                mCamera.sendIOCtrl(0,
                        767,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

            }
        }
        return 0;
    }


    /**
     * Sends 513, stops display, waits 100 ms, then stops recording if the camera's recorder
     * reports it is recording; the wait runs on the caller's thread.
     */
    public int StopPPPPLivestream(String uid) {
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        513,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));



                Log.d("main", "发送链接命令！！！！关闭直播视频");
                mCamera.stopShow(0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mCamera.getRecodeHelper().isRecording()) {
                        mCamera.stopRecode(0, true);
                    }

            }

        }
        return 0;
    }

    /**
     * 停止播放回放
     */
    public int StopPlayBack(String uid, long starttime) {
        // Sends 796 with control 1 at the truncated time, then 767, stops display and marks the
        // camera not live.
        if (!isNewP2P(uid)) {
            Camera addCamera = getexistCamera(uid);
            if (addCamera != null) {
                addCamera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) starttime,
                        0, 1, Packet.intToByteArray_Little(0)));
                addCamera.sendIOCtrl(0, 767,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

                addCamera.stopShow(0);
                addCamera.setStartLiveStream(false);
            }
        }
        return 0;
    }

    /**
     * 切换多国语言
     */

    public void SwitchLanguage(String uid, int num) {
        // The language number is written little-endian into a 4-byte buffer and sent as 16837.
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                byte[] buff = new byte[4];
                byte[] tmp = Packet.intToByteArray_Little(num);
                System.arraycopy(tmp, 0, buff, 0, 4);
                mCamera.sendIOCtrl(0,
                        16837, buff);
            }
        }
    }

    /**
     * 发送433 数据
     */

    public int Write433Data(String uid, int AVIOCTRLDEFs_CMD, byte[] data,
                            int DataSize) {
        // Generic sender used by several methods here: data goes out unchanged under the given
        // command code on index 0.
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, AVIOCTRLDEFs_CMD, data);
            }
        }
        return 0;
    }

    /**
     * The gateway is looked up by account. 8528 carries the room family, chosen by the first
     * edit-struct field: 0 addRoom, 1 delRoom, 2 setRoomName, 3 getAllRoom, 4 delAllRoom, 5
     * addDeviceToRoom, 6 delDeviceFromRoom, 7 delAllDeviceFromRoom, 8 getAllDeviceFromRoom, 9
     * here, 10 delOneCameraFromRoom, 12 getCameraInRoom. The inner payload holds room index, did,
     * nickname and viewer credentials as default-charset bytes.
     */
    public void addCameraToRoom(String account, String nickName, int roomIndex,
                                String did, String viewAcc, String viewPWD) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8528,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                .parseContent(
                                        9,
                                        AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway.Size,
                                        roomIndex,
                                        0,
                                        AVIOCTRLDEFs.SMsgIoctrlAddCameraToGateway
                                                .parseContent(roomIndex,
                                                        did.getBytes(),
                                                        nickName.getBytes(), viewAcc.getBytes(), viewPWD.getBytes())));
            }
        }
    }

    /**
     * Sub-type 0 with a 36-byte room record built from the room name and index, which is also sent
     * as the item index.
     */
    public void addRoom(String account, RoomInfo room) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8528,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                .parseContent(
                                        0,
                                        36,
                                        room.getRoomIndex(),
                                        1,
                                        AVIOCTRLDEFs.Room.getRoomData(room.getRoomName(), room.getRoomIndex())));

            }
        }
    }

    /**
     * Sub-type 5 with an 8-byte record of room and device index; the device index is also the item
     * index.
     */
    public void addDeviceToRoom(String account, int roomIndex, int deviceIndex) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8528,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                .parseContent(
                                        5,
                                        8,
                                        deviceIndex,
                                        1,
                                        AVIOCTRLDEFs.RoomAddDevices.getRoomData(roomIndex, deviceIndex)));

            }
        }
    }

    // 增加预置位
    public void addPreset(String account, String presetName, int padNo) {
        // 8496 carries the preset family by sub-type: 0 delPresetOne, 2 getPresetList, 5 rePreset,
        // 6 here, 7 replacePreset, 8 addPresetGuards, 9 rePresetGuards, 10 getPresetGuards. The
        // name is sent as default-charset bytes with the pad number.
        Logger.info("preset", " addPreset -- name = " + presetName + " , position = " + padNo);
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8496,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                .parseContent(
                                        6, 36,
                                        0,
                                        1,
                                        AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(presetName.getBytes(), padNo)));

            }
        }
    }

    /**
     * Sub-type 8 on 8496; the first builder argument is a fixed label string, followed by
     * schedule, sensor count, press count and name.
     */
    public void addPresetGuards(String account, String presetName, int schedule, int guardSensorCount,
                                int channelPressCount) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        8496,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
                                .parseContent(
                                        8, 36,
                                        0,
                                        1,
                                        AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.editGuardsPreset("IPC - addGuardsPreset",
                                                schedule, guardSensorCount,
                                                channelPressCount, presetName)));

            }
        }
    }

    /**
     * 8-byte record: row in byte 0, column in byte 1, isChecked little-endian in bytes 4 to 7. Row
     * 2, column 5, checked 1 gives 2,5,0,0,1,0,0,0. Sent on 8520 as sub-type 18 with the row as
     * item index.
     */
    public void addTableScene(String account, int row, int column, int isChecked) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                byte[] data = new byte[8];
                data[0] = (byte) row;
                data[1] = (byte) column;
                byte[] arr = Packet.intToByteArray_Little(isChecked);
                System.arraycopy(arr, 0, data, 4, 4);
                mCamera.sendIOCtrl(0,
                        8520,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, 0x08, (byte)row, 1, data));
            }

        }
    }

    /**
     * Each target becomes one 8-byte ControlCommand at offset i*8, with the parent scene, target
     * index, zero delay and the target's unusedIndex; three targets make a 24-byte payload. An
     * empty list sends a zero-length payload with length 0. Sent on 8520 as sub-type 18.
     */
    public void addTableSceneList(String account, int currentSonScene, List<TableData> targetData) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                int size = targetData.size() * 8;
                byte[] data = new byte[size];
                int i = 0;
                for (TableData tableData : targetData) {
                    ControlCommand controlCommand = new ControlCommand(currentSonScene, tableData.getIndex(), 0, tableData.unusedIndex);
                    System.arraycopy(controlCommand.getBytes(), 0, data, 0 + i * 8, 8);
                    i++;
                    Logger.debug(getClass().getSimpleName(), " 添加场景联动: " + "联动主场景： " + (currentSonScene)
                            + "     联动目标场景" + tableData.getIndex() + "  延时" + 0 + "    随机数： " + tableData.unusedIndex);
                }
                mCamera.sendIOCtrl(0,
                        8520,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, size, (byte) currentSonScene, 1, data));
            }

        }
    }

    /**
     * One 16-byte record per scene target comes first, then one per device: with 2 targets and 3
     * devices the buffer is 80 bytes and devices start at 32, 48 and 64. Each device's
     * stSceneReponseType is overwritten as a side effect. Sent as 8974.
     */
    public void addTableSceneListAndDevList(String account, int newSceneIndex, List<TableData> targetData,
                                            List<RoomDeviceInfo> childBeans) {
        if (!isNewP2P(account)) {
            // AND with ~0 (all bits set) leaves the index unchanged.
            newSceneIndex = newSceneIndex & ~0;
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                int size = childBeans.size();
                int size1 = targetData.size() * 16;
                size = size1 + size * 16;
                byte[] data1 = new byte[size];
                //添加场景
                for (int i = 0; i < targetData.size(); i++) {
                    // Scene targets use response type 2 with zero state, delay, channel and end
                    // time.
                    byte[] tableTargetData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(newSceneIndex,
                            2, targetData.get(i).index, (short) 0, (short) 0, (byte) 0, 0, 0);
                    System.arraycopy(tableTargetData, 0, data1, 0 + 16 * i, 16);
                }
                int j = 0;
                for (RoomDeviceInfo childBean : childBeans) {

                    // Delay in seconds: 1 h 2 min 3 s gives 3723. It is later cast to short, so
                    // delays above 32767 s wrap negative.
                    int delayTime = childBean.timeDelayHour * 3600 + childBean.timeDelayMinute * 60 + childBean.timeDelaySecond;
                    short switchState;
                    // Keys and presets send their bStatus with response types 4 and 3; devices of
                    // type 0x1b send their Bluetooth state with type 1.
                    if (childBean.isKey) {
                        switchState = (short) childBean.bStatus;
                        childBean.stSceneReponseType = 4;
                    } else {
                        if (childBean.isPreset) {
                            switchState = (short) childBean.bStatus;
                            childBean.stSceneReponseType = 3;
                        } else {
                            if (childBean.originalType == 0x1b) {
                                switchState = (short) childBean.blueToothState;
                                childBean.stSceneReponseType = 1;
                                Log.i("dddd", "==========state" + switchState);

                            } else {
                                // Other devices pack a channel mask in the high byte and the on
                                // bit in the low byte: channel 2 switched on gives 0x0404,
                                // switched off 0x0400.
                                switchState = (short) ((((childBean.isOpen1 ? 1 : 0) << (byte) childBean.channel) | (((byte) 1 << (byte) childBean.channel) << 8)));
                                childBean.stSceneReponseType = 1;
                            }
                        }
                    }
                    int channel = childBean.channel;
                    // Type 0x1b devices are always sent with channel 0.
                    if (childBean.originalType == 0x1b)
                        channel = 0;

                    byte[] tableTargetData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(newSceneIndex,
                            childBean.stSceneReponseType, childBean.deviceIndex & 0xff, switchState,
                            (short) delayTime, (byte) channel, childBean.fgEnableEndTime,
                            childBean.dwEndTime);
                    System.arraycopy(tableTargetData, 0, data1, (0 + 16 * targetData.size()) + 16 * j, 16);
                    j++;
                }

                mCamera.sendIOCtrl(0,
                        8974,
                        AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(newSceneIndex, data1));
            }

        }
    }

    /**
     * Sends a single 16-byte target on 8520. Unlike the list methods, stSceneReponseType is used
     * as stored, not reassigned.
     */
    public void addLifeSceneTableTargetOne(String account, int currentAllScene, RoomDeviceInfo devs, int flag) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {

                byte[] data1 = new byte[16];

                byte[] tableTargetData;
                int delayTime = devs.timeDelayHour * 3600 + devs.timeDelayMinute * 60 + devs.timeDelaySecond;
                short switchState;
                // Plain devices get the mask/on-bit state described in
                // addTableSceneListAndDevList; keys and presets send bStatus.
                if (!devs.isKey && !devs.isPreset)
                    switchState = (short) ((((devs.isOpen1 ? 1 : 0) << (byte) devs.channel) | (((byte) 1 << (byte) devs.channel) << 8)));
                else
                    switchState = (short) devs.bStatus;

                // The channel number is also ORed into the high byte: channel 2 on gives 0x0404 |
                // 0x0200 = 0x0604. deviceIndex is narrowed to a signed byte.
                tableTargetData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(currentAllScene,
                        devs.stSceneReponseType, ((byte) devs.deviceIndex), (short) (switchState | devs.channel << 8),
                        (short) delayTime, (byte) devs.channel, devs.fgEnableEndTime,
                        devs.dwEndTime);
                System.arraycopy(tableTargetData, 0, data1, 0, 16);
                mCamera.sendIOCtrl(0,
                        8520,
                          AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(currentAllScene, data1));
            }

        }
    }

    /**
     * 新加场景联动功能
     */
    public void addLifeSceneTableTarget(String account, int currentAllScene, List<RoomDeviceInfo> devs) {
        // Builds 16 bytes per device and sends them on 8974; an empty list sends a zero-length
        // payload. Each device's stSceneReponseType is overwritten.
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                byte[] data = new byte[devs.size() * 16];
                int i = 0;
                for (RoomDeviceInfo childBean : devs) {

                    byte[] tableTargetData;
                    int delayTime = childBean.timeDelayHour * 3600 + childBean.timeDelayMinute * 60 + childBean.timeDelaySecond;
                    short switchState;
                    if (childBean.isKey) {
                        switchState = (short) childBean.bStatus;
                        childBean.stSceneReponseType = 4;
                    } else {
                        if (childBean.isPreset) {
                            switchState = (short) childBean.bStatus;
                            childBean.stSceneReponseType = 3;
                        } else {
                            if (childBean.originalType == 0x1b) {
                                Log.i("fff", "shenghuo================");
                                switchState = (short) childBean.blueToothState;
                                childBean.stSceneReponseType = 1;
                            } else {
                                // Plain devices contribute only the on bit at bit 0 here; the
                                // channel mask is added when the record is built.
                                switchState = (short) ((childBean.isOpen1 ? 1 : 0) << 0);
                                childBean.stSceneReponseType = 1;
                            }
                        }
                    }
                    // Shifts apply left to right, so the mask is (1 << channel) << 8: channel 2 on
                    // gives 1 | 0x0400 = 0x0401. For keys and presets the mask is ORed into
                    // bStatus.
                    tableTargetData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(currentAllScene,
                            childBean.stSceneReponseType, ((byte) childBean.deviceIndex), (short) (switchState | 1 << childBean.channel << 8),
                            (short) delayTime, (byte) childBean.channel, childBean.fgEnableEndTime,
                            childBean.dwEndTime);
                    System.arraycopy(tableTargetData, 0, data, 0 + 16 * i, 16);
                    i++;
                }
                mCamera.sendIOCtrl(0,
                        8974,
                        AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(currentAllScene, data));
            }

        }
    }



	/**
	 * Set triggered scenes and equipment in the triggered scene menu
	 * 
	 * @param uid
	 * @param i
	 * @param scenetabName
	 * @param cameras
	 */
	public void addTableSourceTriggerSceneListAndDevList(String uid, int i,
			List<TableData> scenetabName, List<RoomDeviceInfo> cameras) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			int startIndex = i; // listIndex
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				// 8 bytes per entry: all scene entries first, then one per device at 8 * (scene
				// count + k).
				byte[] data = new byte[8 * (cameras.size() + scenetabName.size())];
				for (int m = 0; m < scenetabName.size(); m++) {
					// Only the first 8 bytes of each scene record are copied into the payload.
					byte[] csData = AVIOCTRLDEFs.sceneAddTarget
							.getTableTargetData(startIndex, 2,
									scenetabName.get(m).index, (short) 0,
									(short) 0, (byte) 0, 0x00, 0x00);
					System.arraycopy(csData, 0, data, (8 * m), 8);
				}
				int kk = 0;
				for (RoomDeviceInfo oneCamera : cameras) {
					int delayTime = oneCamera.timeDelayHour;
					// Response types are assigned on each device object the same way as in the
					// other scene-list methods.
					if (oneCamera.isKey) {
						oneCamera.stSceneReponseType = 4;
					} else if (oneCamera.isPreset) {
						oneCamera.stSceneReponseType = 3;
					} else if (oneCamera.originalType == 0x1b) {
						oneCamera.stSceneReponseType = 1;
					} else {
						oneCamera.stSceneReponseType = 1;
					}

					int channelIndex = oneCamera.channel;
					// Device index, device is a triggered source
					int tp2pReqSourceIndex = (byte) oneCamera.deviceIndex;
					// Device channel, device channel is a triggered source
					byte channelNo = (byte) channelIndex;

					// Device entries carry the start index, device index and channel as signed
					// bytes, and flag 0.
					byte[] tempCsData = AVIOCTRLDEFs.sceneAddTriggerSource
							.getAddSourceData(startIndex, (byte) tp2pReqSourceIndex, channelNo, 
									0);
					System.arraycopy(tempCsData, 0, data, 8 * (scenetabName.size() + kk), 8);
					kk++;
				}
				// Sent as 10298, wrapped with the start index.
				camera.sendIOCtrl(0,
						10298,
						AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ
								.parseContent(startIndex, data));
			}
		}
	}

	/**
	 * Reports the flag set by StartPPPPLowPower; false when the UID has no camera.
	 */
	public boolean deviceIsLowPower(String uid) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				return camera.isLowPowerDevice;
			}
		}
		return false;
	}

	/**
	 * This method sends whatever isNewP2P says. The flag is set on sf even when no camera exists
	 * for uid; then nothing is sent.
	 */
	public void delTableSourceTriggerList(String uid, RoomDeviceInfo sf) {
		Camera camera = getexistCamera(uid);

		// The branch only copies isOpen1 into the first action flag as 1 or 0; isOpen1 itself ends
		// with the value it already had.
		if (sf.isOpen1) {
			sf.uSceneActFlagInfoType[0] = 1;
			sf.isOpen1 = true;
		} else {
			sf.uSceneActFlagInfoType[0] = 0;
			sf.isOpen1 = false;
		}
		int sceneIndex = sf.trigSourceTableIndex;
		if (camera == null)
			return;
		// Sent as 10300; the wrapper index and the record index are both trigSourceTableIndex.
		camera.sendIOCtrl(
				0,
				10300,
				AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(
						sceneIndex,
						AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(
								sf.trigSourceTableIndex,
								(byte) sf.deviceIndex, (byte) sf.channel,
								sf.uSceneActFlagInfoType[0])));
	}

	/**
	 * The client id goes into a zeroed 32-byte field: shorter ids are zero-padded, ids of 32 bytes
	 * or more are cut to 32 with no trailing zero; a 40-byte id keeps its first 32 bytes. Sent as
	 * 8510.
	 */
	public void applyforUserLogin(String uid, String clientID) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] requestData = new byte[32];
				if (clientID.getBytes().length < 32) {
					System.arraycopy(clientID.getBytes(), 0, requestData, 0,
							clientID.getBytes().length);
				} else {
					System.arraycopy(clientID.getBytes(), 0, requestData, 0,
							32);
				}
				Logger.debug(getClass().getSimpleName(),
						"局域网临时用户申请cUserInfo:  remarks =" + clientID);
				camera.sendIOCtrl(0,
						8510,
						requestData);

			}
		}
	}

	/**
	 * 8-byte payload: item index little-endian in bytes 0 to 3, scene index in bytes 4 to 7; sent
	 * as 8976.
	 */
	public void delSceneTableItem(String uid, int sceneItemIndex,
			int sceneIndex, int sourceIndex) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			byte[] data = new byte[8];
			System.arraycopy(Packet.intToByteArray_Little(sceneItemIndex), 0,
					data, 0, 4);
			System.arraycopy(Packet.intToByteArray_Little(sceneIndex), 0, data,
					4, 4);
			if (camera != null) {
				camera.sendIOCtrl(0,
						8976, data);
			}
		}
	}

	/**
	 * deloneIrremoteType
	 * 
	 * @param uid
	 * @param index
	 */
	public void deloneRemoteControlerByListIndex(String uid, int index) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			// 8548 carries the remote-controller family by sub-type: 0 createRemoteControler, 1
			// here, 2 clearRemoteControler, 3 reNameRemoteControler, 5 getAllRemoteControler, 6
			// getRemoteControlerKeyInfo, 7 learn, 8 send key, 9 stop learning, 11 change key name.
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8548,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(1, 0, index, 0,
												"".getBytes()));

			}
		}
	}

	/**
	 * Sends 8506 with the user's name and key, flag bytes 0, 1, 0 and the list index narrowed to a
	 * byte.
	 */
	public void createTempUser(String uid, UserInfo cUserInfo) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8506,
								AVIOCTRLDEFs.SMsguserInfo.getData(
										cUserInfo.getUserName(), cUserInfo.getUserKey(), (byte) 0,
										(byte) 1, (byte) 0,
										(byte) cUserInfo.getListIndex()));
			}
		}
	}
	/**
	 * Same command 8506 with the shorter record holding only the user name and flags 1 and 0.
	 */
	public void createTempUserNew(String uid, UserInfo cUserInfo) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8506,
								AVIOCTRLDEFs.SMsguserInfo.getDataNew(
										cUserInfo.getUserName(),(byte) 1,
										(byte) 0));
			}
		}
	}

	/**
	 * 8450 carries the sensor and gateway family by sub-type: 1 delOneDeviceByDeviceIndex, 3 and
	 * 19 device lists, 5 one device, 6 all devices, 7 cameras, 8 here, 9 set camera, 10 delete
	 * camera, 11 by type, 12 and 16 sensor states, 13 delAlldata, 14 arm state, 15 one sensor, 18
	 * channel names.
	 */
	public void clearCameraInGateway(String uid) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8450,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(8, 0, 0, 0,
												"".getBytes()));

			}
		}
	}

	/**
	 * 8504 carries the user family by sub-type: 1 approve or disapprove, 2 delUser, 4 getUserList,
	 * 5 here, exitUserLogin and upgradeUserToAdmin, 6 createUser. This one sends a 68-byte user
	 * record with flags 0, 1, 0 and the list index.
	 */
	public void degradeUser(String uid, UserInfo cUserInfo) {
		Logger.debug(getClass().getSimpleName(), "设置 降级用户信息cUserInfo:  saveInListIndex ="
				+ cUserInfo.getListIndex() + "  cUserName=" + cUserInfo.getUserName()
				+ "  cUserKey:" + cUserInfo.getUserKey() + "   bValid:1"
				+ "  bEnable:" + cUserInfo.getEnable() + "  bManager:"
				+ cUserInfo.getManager());
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				cameraobj
						.sendIOCtrl(
								0,
								8504,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(5, 68, (byte) cUserInfo
												.getListIndex(), 1,
												AVIOCTRLDEFs.SMsguserInfo
														.getData(cUserInfo
																.getUserName(), cUserInfo
																.getUserKey(), (byte) 0,
																(byte) 1,
																(byte) 0,
																(byte) cUserInfo
																		.getListIndex())));

			}
		}
	}

	/**
	 * Same as degradeUser but sub-type 1 and a last flag byte of 0 instead of the list index.
	 */
	public void approveUser(String uid, UserInfo cUserInfo) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8504,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(1, 68, (byte) cUserInfo
												.getListIndex(), 1,
												AVIOCTRLDEFs.SMsguserInfo
														.getData(cUserInfo
																.getUserName(), cUserInfo
																.getUserKey(), (byte) 0,
																(byte) 1,
																(byte) 0,
																(byte) 0)));
			}
		}
	}

	public void delPresetOne(String uid, int delIndex) {
		Logger.info(getClass().getSimpleName(), "del Preset = " + delIndex);
		// Casting to byte and back makes indexes above 127 negative: 200 becomes -56.
		int indexPreset = (byte) (delIndex);
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(
						0,
						8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
								.parseContent(0, 0, (byte) indexPreset, 0,
										Packet.intToByteArray_Little(0)));
			}
		}
	}

	/**
	 * Sub-type 13 on 8450 with an empty payload.
	 */
	public void delAlldata(String uid) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8450,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(13, 0, 0, 0,
												"".getBytes()));
			}
		}
	}

	/**
	 * Same 32-byte zero-padded, cut-at-32 layout as applyforUserLogin; sent as 8640.
	 */
	public void checkSecurityPassword(String uid, final String password) {
		if (isNewP2P(uid)) {
			return;
		}
		Camera camera = getexistCamera(uid);
		if (camera != null) {
			byte[] data = new byte[32];
			byte[] sourceData = password.getBytes();
			if (sourceData.length < 32) {
				System.arraycopy(sourceData, 0, data, 0, sourceData.length);
			} else {
				System.arraycopy(sourceData, 0, data, 0, 32);
			}

			camera.sendIOCtrl(0,
					8640, data);
		}
	}

	/**
	 * Sub-type 6 on 8528 with the 8-byte room/device record used by addDeviceToRoom.
	 */
	public void delDeviceFromRoom(String uid, int roomIndex, int cameraIndex) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8528,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												6,
												8,
												cameraIndex,
												1,
												AVIOCTRLDEFs.RoomAddDevices
														.getRoomData(roomIndex,
																cameraIndex)));
			}
		}
	}

	/**
	 * Sends 20971; an unknown UID sends nothing.
	 */
	public void delFileinSDCard(String uid, int channel, int fileType,
			int startIndex, int endIndex) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				// request made of four little-endian ints
				byte[] data = new byte[16];
				// Layout: channel at 0, fileType at 4, startIndex at 8, endIndex at 12.
				System.arraycopy(Packet.intToByteArray_Little(channel), 0,
						data, 0, 4);
				System.arraycopy(Packet.intToByteArray_Little(fileType), 0,
						data, 4, 4);
				System.arraycopy(Packet.intToByteArray_Little(startIndex), 0,
						data, 8, 4);
				System.arraycopy(Packet.intToByteArray_Little(endIndex), 0,
						data, 12, 4);
				camera.sendIOCtrl(0, 20971, data);
			}
		}
	}

	/**
	 * Sub-type 4 on 8528 with an empty payload.
	 */
	public void delAllRoom(String uid) {
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8528,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(4, 0, 0, 1,
												"".getBytes()));
			}
		}
	}

	/**
	 * Sub-type 1 on 8528 with the same 36-byte room record addRoom sends.
	 */
	public void delRoom(String uid, RoomInfo cRoomInfo) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {

			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8528,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												1,
												36,
												cRoomInfo.getRoomIndex(),
												1,
												AVIOCTRLDEFs.Room
														.getRoomData(
																cRoomInfo
																		.getRoomName(),
																cRoomInfo
																		.getRoomIndex())));

			}
		}
	}

	/**
	 * Sub-type 2 on 8504 with the list index as item index and four zero bytes as data.
	 */
	public void delUser(String uid, UserInfo cUserInfo) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8504,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												2,
												0,
												cUserInfo.getListIndex(),
												1,
												Packet.intToByteArray_Little(0)));
			}
		}
	}

	/**
	 * 4-byte payload: camera index in byte 0, room index in byte 1; sent on 8528 as sub-type 10.
	 */
	public void delOneCameraFromRoom(String uid, int roomIndex, int cameraIndex) {
		// Treatment without new protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				byte[] bvb = new byte[4];
				bvb[0] = (byte) cameraIndex;
				bvb[1] = (byte) roomIndex;
				cameraobj
						.sendIOCtrl(
								0,
								8528,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(10, 4, cameraIndex, 0,
												bvb));
			}
		}
	}

	/**
	 * Sub-type 7 on 8528 with the room index as item index.
	 */
	public void delAllDeviceFromRoom(String uid, int roomIndex) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8528,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(7, 0, roomIndex, 1,
												"".getBytes()));
			}
		}
	}

	/**
	 * Sends 8966 with 1 and the index packed by the delete-scene builder.
	 */
	public void delSceneTableByIndex(String uid, int index) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);

			if (cameraobj != null) {

				cameraobj
						.sendIOCtrl(
								0,
								8966,
								AVIOCTRLDEFs.tP2P_DEL_SCENE_LIST_REQ
										.parseContent(1, index)

				);

			}
		}
	}

	/**
	 * Sub-type 2 on 8548 with an empty payload.
	 */
	public void clearRemoteControler(String uid) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				cameraobj
						.sendIOCtrl(
								0,
								8548,

								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(2, 0, 0, 0,
												"".getBytes())

						);

			}
		}
	}

	/**
	 * Sub-type 1 on 8534; getAllDeviceAlarmInfo uses sub-type 0 on the same code.
	 */
	public void clearAllDeviceAlarmInfo(String uid) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8534,

								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(1, 0, 0, 0,
                                                "".getBytes())

						);
			}
		}
	}

	/**
	 * 8520 carries the scene family by sub-type: 3 scene lists, 10 targets, 11 here, 13 and 14
	 * life on and off, 16 and 17 security on and off, 18 add, 19 and 20 delete and edit links, 21
	 * get links. The log line runs even when nothing was sent.
	 */
	public void callSceneTable(String uid, int index) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				cameraobj
						.sendIOCtrl(
								0,
								8520,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												11,
												0,
												index,
												1,
												Packet.intToByteArray_Little(0))

						);

			}
		}
		Logger.info(getClass().getSimpleName(), " call scene table index = " + index);
	}

	/**
	 * Switch Life Scene All ON
	 * 
	 * @param uid
	 */
	public void callLifeSceneTable_AllOn(String uid) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				// Sub-type 13 with four zero bytes; callLifeSceneTable_AllOff differs only in
				// sub-type 14.
				cameraobj
						.sendIOCtrl(
								0,
								8520,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												13,
												0,
												0,
												1,
												Packet.intToByteArray_Little(0))

						);

			}
		}
		Logger.info(getClass().getSimpleName(), "Switch life Scene All ON");
	}

	/**
	 * Switch Life Scene All OFF
	 * 
	 * @param uid
	 */
	public void callLifeSceneTable_AllOff(String uid) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				// Sub-type 14 with four zero bytes.
				cameraobj
						.sendIOCtrl(
								0,
								8520,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												14,
												0,
												0,
												1,
												Packet.intToByteArray_Little(0))

						);

			}
		}
		Logger.info(getClass().getSimpleName(), "Switch life Scene All OFF");
	}

	/**
	 * Switch Security Scene All ON
	 * 
	 * @param uid
	 */
	public void callSecuritySceneTable_AllOn(String uid) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				// Sub-type 16 with four zero bytes; the security off request uses 17.
				cameraobj
						.sendIOCtrl(
								0,
								8520,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												16,
												0,
												0,
												1,
												Packet.intToByteArray_Little(0))

						);

			}
		}
	}

	/**
	 * Switch Security Scene All OFF
	 * 
	 * @param uid
	 */
	public void callSecuritySceneTable_AllOff(String uid) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				// Sub-type 17 with four zero bytes.
				cameraobj.sendIOCtrl(
						0,
						8520,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
								.parseContent(17, 0, 0, 1,
										Packet.intToByteArray_Little(0))

				);

			}
		}
	}

	public void delTableLinkScene(String uid, int scenePosition, int sceneId) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
                Logger.info(getClass().getSimpleName(), "del SceneIndex in tab = " + sceneId);
				// Position in byte 0 and scene id in byte 1; byte 0 is also the item index, so
				// positions above 127 arrive as negative bytes widened to int.
				byte[] b = new byte[4];
				b[0] = (byte) scenePosition;
				b[1] = (byte) sceneId;
				cameraobj
						.sendIOCtrl(
								0,
								8520,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(19, 4, b[0], 1,
												b));

			}
		}
	}

	/**
	 * Create a security scene table
	 * 
	 * @param uid
	 * @param sceneName
	 *            scene name
	 * @param sceneId
	 * @param sceneType
	 */
	public void createDefenceSceneTable(String uid, String sceneName,
			int sceneId, byte sceneType) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
                Logger.debug(getClass().getSimpleName(), "设备控制添加安防场景:" + sceneName);
				// All create-table requests go to 8962; the first CreateTbale argument is 1 here,
				// 0 for life scenes and 3 for timed tasks, and chain scenes use CreateChainTbale
				// with 2.
				cameraobj
						.sendIOCtrl(
								0,
								8962,
								AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
										.parseContent(
												0,
												AVIOCTRLDEFs.SceneTableInfo
														.CreateTbale((byte) 1,
																sceneType,
																(byte) 0, 0,
																sceneName,
																sceneId)));

			}
		}
	}

	/**
	 * Create a chain scene table
	 * 
	 * @param uid
	 * @param sceneName
	 *            scene name
	 * @param sceneId
	 * @param ex
	 * @param countDown
	 * @param containRoom
	 * @param delayTime
	 * @param year
	 * @param month
	 * @param sceneType
	 */
	public void createChainSceneTable(String uid, String sceneName,
			int sceneId, int ex, int countDown, RoomDeviceInfo containRoom,
			int delayTime, int year, int month, byte sceneType) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
                Logger.debug(getClass().getSimpleName(), "设备控制添加联动场景:" + sceneName);
				// Only the first action flag of containRoom is sent, and delayTime is narrowed to
				// a byte, so delays above 127 wrap negative.
				cameraobj
						.sendIOCtrl(
								0,
								8962,
								AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
										.parseContent(
												0,
												AVIOCTRLDEFs.SceneTableInfo
														.CreateChainTbale(
																(byte) 2,
																(byte) 1,
																sceneType,
																sceneId,
																sceneName,
																ex,
																countDown,
																containRoom.uSceneActFlagInfoType[0],
																(byte) delayTime,
																year,
																month)

										));

			}
		}
	}

	/**
	 * Create life scene table
	 * 
	 * @param uid
	 * @param sceneName
	 *            scene name
	 * @param sceneId
	 *            scene Id
	 */
	public void createLifeSceneTable(String uid, String sceneName, int sceneId) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
                Logger.debug(getClass().getSimpleName(), "设备控制添加场景:" + sceneName);
				// Life scenes pass 0 and 1 with zero repeat and zero index.
				cameraobj
						.sendIOCtrl(
								0,
								8962,
								AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
										.parseContent(
												0,
												AVIOCTRLDEFs.SceneTableInfo
														.CreateTbale((byte) 0,
																(byte) 1,
																(byte) 0, 0,
																sceneName,
																sceneId)));

			}
		}
	}

	/**
	 * Create a timed task table
	 * 
	 * @param uid
	 * @param sceneName
	 *            scene name
	 * @param repeatTime
	 *            repeat time
	 * @param sceneId
	 *            scene Id
	 */
	public void createTimeTaskTable(String uid, String sceneName, byte repeatTime, int sceneId) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
                Logger.debug(getClass().getSimpleName(), "设备控制添加定时场景:" + sceneName);
				// The repeat value and scene id take the places that the other create calls fill
				// with zeros, and the last argument is 0.
				cameraobj
						.sendIOCtrl(
								0,
								8962,
								AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_SOURCE_REQ
										.parseContent(
												0,
												AVIOCTRLDEFs.SceneTableInfo
														.CreateTbale((byte) 3,
																(byte) 1,
																(byte) repeatTime,
																sceneId, sceneName,
																0)));

			}
		}
	}

	/**
	 * Sub-type 6 on 8504 with a 68-byte user record: name, key, flags 0, 1, 0 and the list index.
	 */
	public void createUser(String uid, UserInfo cUserInfo) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {

				cameraobj
						.sendIOCtrl(
								0,
								8504,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												6,
												68,
												cUserInfo.getListIndex(),
												1,
												AVIOCTRLDEFs.SMsguserInfo
														.getData(cUserInfo.getUserName(),
																cUserInfo.getUserKey(),
																(byte) 0,
																(byte) 1,
																(byte) 0,
																(byte) cUserInfo
																		.getListIndex())));
			}
		}
	}

	/**
	 * Sub-type 11 on 8548 with a 20-byte record of parent index, key index and name; the parent
	 * index is also the item index.
	 */
	public void changeRemoteControlerKeyInfoName(String uid, int parentIndex,
			int keyIndex, String string) {
        Logger.info(getClass().getSimpleName(), "learn tabIndex = " + parentIndex + " , KeyIndex = "
                + keyIndex + " , keyName = " + string);
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8548,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(11, 20, parentIndex, 0,
												AVIOCTRLDEFs.CreateRemoteControlerLearnKey
														.LearnKeyData(
																parentIndex,
																keyIndex, string)));

			}
		}
	}

	/**
	 * Sub-type 0 on 8548 with a 36-byte table record of parent index, key count and name.
	 */
	public void createRemoteControler(String uid, int parentIndex,
			int keyCount, String name) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {

			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8548,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(
												0,
												36,
												0,
												1,
												AVIOCTRLDEFs.AddInfraredTab
														.getData(parentIndex,
																keyCount, name)));

			}
		}
	}

	/**
	 * Goes through getInstance().Write433Data, which repeats the lookup; deleteCCIndex is both the
	 * item index and the four-byte data.
	 */
	public void delOneDeviceByDeviceIndex(String uid, final int deleteCCIndex) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				getInstance()
						.Write433Data(
								uid,
								8450,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(1, 0, deleteCCIndex, 0,
												Packet.intToByteArray_Little(deleteCCIndex)),
								16);

			}
		}
	}

	/**
	 * Sub-type 10 on 8450 with the index as item index and an empty payload.
	 */
	public void delOneCamerabyIndex(String uid, int index) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				cameraobj
						.sendIOCtrl(
								0,
								8450,
								AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT
										.parseContent(10, 4, index, 0,
												"".getBytes()));
			}
		}

	}

    /**
     * Uses getName and getPassword rather than getUserName and getUserKey, with all four flag
     * bytes 0; the item index is getBIndex narrowed to a byte.
     */
    public void disapproveUser(String uid, UserInfo userInfo) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] data = AVIOCTRLDEFs.SMsguserInfo.getData(userInfo.getName(), userInfo.getPassword(), (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68, (byte) userInfo.getBIndex(), 1, data));
            }
        }
    }

    /**
     * The table record uses getIndex while the wrapper uses getIndex2; only the first byte of the
     * activate and channel arrays is sent. Sent as 8964.
     */
    public void editChainSceneTable(String uid, TableData tableData) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editChainTable(tableData.getIndex(), (byte) 2, tableData.getDefenseState(), tableData.getWeek(), tableData.getDelaySec(), tableData.getName(), tableData.toActivateBytes()[0],tableData.toChannelBytes()[0],
                		tableData.sceneActFlags[0], tableData.activateIndex, tableData.flags, tableData.extraFlags);
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    /**
     * getIndex2 is used both inside the record and as the wrapper index.
     */
    public void editLifeSceneTable(String uid, TableData tableData) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(tableData.getIndex2(), (byte) 0, (byte) 1, tableData.getWeek(), tableData.getDelaySec(), tableData.getName(), tableData.clampedWeekDays());
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    public void editLifeSceneTableTarget(String uid, int i, RoomDeviceInfo roomDeviceInfo) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[16];
                short s;
                int time = (((roomDeviceInfo.timeDelayHour * 3600) + (roomDeviceInfo.timeDelayMinute * 60)) + roomDeviceInfo.timeDelaySecond);
                if (roomDeviceInfo.isKey || roomDeviceInfo.isPreset) {
                    s = (short) roomDeviceInfo.bStatus;
                } else {
                    s = (short) 0;
                    if (roomDeviceInfo.isOpen1) {
                        s = (short) 1;
                    }
                    // high byte: mask of the channel, low byte: on/off bit of the channel
                    s = (short) (((1 << roomDeviceInfo.channel) << 8) | (s << roomDeviceInfo.channel));
                }
                // The channel number is ORed into the high byte on top of the mask: channel 1 on
                // gives 0x0202 | 0x0100 = 0x0302. The response type is used as stored, and the
                // built record must be at least 16 bytes long for this copy.
                System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.setTableTargetData(roomDeviceInfo.targetIntabIndex, i, roomDeviceInfo.stSceneReponseType, (byte) (roomDeviceInfo.deviceIndex & 255), (short) (s | (roomDeviceInfo.channel << 8)), (short) time, (byte) roomDeviceInfo.channel, roomDeviceInfo.fgEnableEndTime, roomDeviceInfo.dwEndTime), 0, bArr, 0, bArr.length);
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(i, bArr));
            }
        }
    }

    /**
     * The response type is reassigned on the object: 4 for keys, 3 for presets, 1 for the rest.
     */
    public void editSceneRspDev(String uid, int i, RoomDeviceInfo roomDeviceInfo) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                // Fills 20 bytes here instead of 16, so the built record must be at least 20 bytes
                // long.
                byte[] bArr = new byte[20];
                short s;
                int temp = (((roomDeviceInfo.timeDelayHour * 3600) + (roomDeviceInfo.timeDelayMinute * 60)) + roomDeviceInfo.timeDelaySecond);
                int channel = 0;
                if (roomDeviceInfo.isKey) {
                    s = (short) roomDeviceInfo.bStatus;
                    roomDeviceInfo.stSceneReponseType = (byte) 4;
                } else if (roomDeviceInfo.isPreset) {
                    s = (short) roomDeviceInfo.bStatus;
                    roomDeviceInfo.stSceneReponseType = (byte) 3;
                } else {
                    s = (short) 0;
                    if (roomDeviceInfo.isOpen1) {
                        s = (short) 1;
                    }
                    s = (short) (((1 << roomDeviceInfo.channel) << 8) | (s << roomDeviceInfo.channel));
                    roomDeviceInfo.stSceneReponseType = (byte) 1;
                    // Type 27 (0x1b) devices replace the computed mask with their Bluetooth state
                    // and are sent on channel 0.
                    if (roomDeviceInfo.originalType == 27) {
                        s = (short) roomDeviceInfo.blueToothState;
                    }
                }
                int i2 = roomDeviceInfo.channel;
                if (roomDeviceInfo.originalType != 27) {
                    channel = i2;
                }
                // The mask 268435455 (0x0FFFFFFF) keeps the low 28 bits of deviceIndex. Sent as
                // 8978.
                System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(roomDeviceInfo.targetIntabIndex, i, roomDeviceInfo.stSceneReponseType, roomDeviceInfo.deviceIndex & 268435455, s, (short) temp, (byte) channel, roomDeviceInfo.fgEnableEndTime, roomDeviceInfo.dwEndTime), 0, bArr, 0, bArr.length);
                camera.sendIOCtrl(0, 8978, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(i, bArr));
            }
        }
    }

    /**
     * Security tables are sent with fixed values 1, 1, 0, 0 and the clamped week days; the record
     * uses getIndex, the wrapper getIndex2.
     */
    public void editSecuritySceneTable(String uid, TableData tableData) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(tableData.getIndex(), (byte) 1, (byte) 1, (byte) 0, 0, tableData.getName(), tableData.clampedWeekDays());
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    /**
     * Bytes 0 to 2 take the low bytes of i, i2 and i3, and i4 is little-endian in bytes 4 to 7;
     * byte 0 is also the item index. Sent as sub-type 20.
     */
    public void editTableLinkScene(String uid, int i, int i2, int i3, int i4) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[8];
                bArr[0] = (byte) i;
                bArr[1] = (byte) i2;
                bArr[2] = (byte) i3;
                System.arraycopy(Packet.intToByteArray_Little(i4), 0, bArr, 4, 4);
                byte b = bArr[0];
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(20, 8, b, 1, bArr));
            }
        }
    }

    /**
     * Timed tables use table type 3 with activation and channel fixed at 255 and action flag 0.
     */
    public void editTimeSceneTable(String uid, TableData tableData) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editChainTable(tableData.getIndex(), (byte) 3, tableData.getDefenseState(), tableData.getWeek(), tableData.getDelaySec(), tableData.getName(), 255, 255, 0, tableData.activateIndex, tableData.flags, tableData.extraFlags);
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    /**
     * Sub-type 5 like degradeUser, but with length 0 and four zero bytes instead of a user record.
     */
    public void exitUserLogin(String uid, UserInfo userInfo) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, userInfo.getBIndex(), 1, Packet.intToByteArray_Little(0)));
                Logger.log(getClass().getSimpleName(), "exitName = " + userInfo.getName() + " , bIndex = " + userInfo.getBIndex());
            }
        }
    }

    /**
     * The payload is one space character, a one-byte placeholder in common charsets; several
     * queries below use the same placeholder.
     */
    public int getAlarmDefenceState(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8656, value.getBytes());
            }
        }
        return 0;
    }

    /**
     * Sub-type 12 on 8450 with four zero bytes as data.
     */
    public void getAllAlarmSensorState(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, 0, 0, new byte[4]));
            }
        }
    }

    /**
     * Sub-type 7 on 8450 with an empty payload.
     */
    public void getAllCameraInGateway(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, value.getBytes()));
            }
        }
    }

    /**
     * Sub-type 0 on 8534 with an empty payload.
     */
    public void getAllDeviceAlarmInfo(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8534, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0, 0, 0, value.getBytes()));
            }
        }
    }

    /**
     * Sub-type 6 on 8450 with flag 1 and an empty payload.
     */
    public void getAllDeviceFromAllRoom(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0, 0, 1, "".getBytes()));
            }
        }
    }

    /**
     * Sub-type 3 on 8450; the variant below uses 19 and needs versionData of at least 1.
     */
    public void getAllDeviceFromAllRoom_NoState(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 0, value.getBytes()));
            }
        }
    }

    /**
     * Sends nothing when the camera reports versionData below 1.
     */
    public void getAllDeviceFromAllRoom_NoStateNew(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null && camera.versionData >= 1) {
                String value = "";
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 0, 0, 0, value.getBytes()));
            }
        }
    }

    /**
     * Sub-type 8 on 8528 with the room index as item index.
     */
    public void getAllDeviceFromRoom(String uid, int i) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0, i, 1, "".getBytes()));
            }
        }
    }

    /**
     * Sub-type 1 on 8536; the forced variant uses 2.
     */
    public void getAllEnvDevState(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, 0, 0, "".getBytes()));
            }
        }
    }

    public void getAllEnvDevStateForce(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
            }
        }
    }

    /**
     * Sub-type 5 on 8548 with an empty payload.
     */
    public void getAllRemoteControler(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, 0, 0, value.getBytes()));
            }
        }
    }

    /**
     * Sub-type 3 on 8528 with flag 1 and an empty payload.
     */
    public void getAllRoom(String uid) {
        if (!isNewP2P(uid)) {
            Log.i("vb", "getAllRoom");
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 1, "".getBytes()));
            }
        }
    }

    /**
     * Payload: i2 little-endian in bytes 0 to 3, the scene count i in bytes 4 to 7, then the scene
     * shorts. Nothing is sent when the count or the array is empty, and sArr must not hold more
     * entries than the rounded count or the copy fails.
     */
    public void getAllSceneTableWithRespone(String uid, int i, short[] sArr, int i2) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            for (short s : sArr) {
                Logger.log(getClass().getSimpleName(), "getAllSceneTableWithRespone  i =" + s + "    scenecount=" + i);
            }
            Logger.log(getClass().getSimpleName(), "getAllSceneTableWithRespone  scenedata.length =" + sArr.length + "    scenecount=" + i);
            if (!(i == 0 || sArr.length == 0)) {
                // scene count rounded up to even, two bytes per scene
                int i3 = (i % 2 != 0 ? i + 1 : i) * 2;
                // For i = 3 this is 8 bytes and the whole payload 16: shorts at 8, 10 and 12,
                // bytes 14 and 15 left zero.
                byte[] bArr = new byte[i3];
                byte[] bArr2 = new byte[(((i3 + 4) + 4))];
                for (int i5 = 0; i5 < sArr.length; i5++) {
                    System.arraycopy(Packet.shortToByteArray_Little(sArr[i5]), 0, bArr, i5 * 2, 2);
                }
                System.arraycopy(bArr, 0, bArr2, 8, i3);
                System.arraycopy(Packet.intToByteArray_Little(i2), 0, bArr2, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(i), 0, bArr2, 4, 4);
                if (camera != null) {
                    camera.sendIOCtrl(0, 8960, bArr2);
                }
            }
        }
    }

    /**
     * Sub-type 16 on 8450 with an empty payload.
     */
    public void getAllSensorStatusReturnByIndex(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0, 0, 0, "".getBytes()));
            }
        }
    }

    /**
     * Sends 16869 with four zero bytes.
     */
    public void getBodyParmInfo(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 16869, new byte[4]);
            }
        }
    }

    /**
     * Sub-type 12 on 8528 with the room index as item index.
     */
    public void getCameraInRoom(String uid, int i) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, i, 0, "".getBytes()));
            }
        }
    }

    /**
     * The scene-list query is sub-type 3 with the table type as item index and in the data: 0
     * life, 1 security, 2 chain here, 3 timed.
     */
    public void getChainTaskSceneTable(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] tbale = AVIOCTRLDEFs.getList_CMD.getTbale((byte) 2);
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 2, 1, tbale));
            }
        }
    }

    /**
     * Sends 16901 with the one-space placeholder.
     */
    public void getColorLedHSV(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 16901, value.getBytes());
            }
        }
    }

    /**
     * Sends 65577 with four zero bytes; setCscAttrCtrlInfoType writes with 65575.
     */
    public void getCscAttrCtrlInfoType(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 65577, new byte[4]);
            }
        }
    }

    /**
     * Sends 8672 with the one-space placeholder.
     */
    public void getCurrentWifiLinkState(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8672, value.getBytes());
            }
        }
    }

    /**
     * Sends 16877 with the one-space placeholder.
     */
    public void getDataPrivate(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 16877, value.getBytes());
            }
        }
    }

    /**
     * Sends 8576 with the one-space placeholder.
     */
    public void getDevIpAddress(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8576, value.getBytes());
                Logger.log(getClass().getSimpleName(), "getDevIpAddress");
            }
        }
    }

    /**
     * The send runs on a new thread, so this returns before 10267 goes out; the camera reference
     * is captured when the call is made.
     */
    public void getDevIpAndType(String uid) {
        if (!isNewP2P(uid)) {
            final Camera camera = getexistCamera(uid);
            if (camera != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String value = " ";
                        camera.sendIOCtrl(0, 10267, value.getBytes());
                    }
                }).start();
            }
        }
    }

    /**
     * The type goes in byte 0 of a 4-byte payload; sub-type 11 on 8450.
     */
    public void getDevicesByDType(String uid, int i) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[4];
                bArr[0] = (byte) i;
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 4, 0, 1, bArr));
            }
        }
    }

    /**
     * If not yet showing it requests stream 511 with content 1 and marks the camera showing;
     * display is started either way.
     */
    public void getDoorBellBitmap(String uid, int i) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                if (!camera.isShowing()) {
                    camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
                    camera.setShowing(true);
                }
                camera.startShow(0, true);
                // 28 bytes: the code 10512 little-endian at 4, then i at 8, 12, 16 and 20, so i =
                // 5 gives four copies of 5,0,0,0; bytes 0 to 3 and 24 to 27 stay zero.
                byte[] bArr = new byte[28];
                byte[] intToByteArray_Little = Packet.intToByteArray_Little(10512);
                byte[] intToByteArray_Little2 = Packet.intToByteArray_Little(i);
                System.arraycopy(intToByteArray_Little, 0, bArr, 4, 4);
                System.arraycopy(intToByteArray_Little2, 0, bArr, 8, 4);
                for (int i2 = 0; i2 < 4; i2++) {
                    System.arraycopy(intToByteArray_Little2, 0, bArr, (i2 * 4) + 8, 4);
                }
                camera.sendIOCtrl(0, 10512, bArr);
            }
        }
    }

    /**
     * 16 bytes of little-endian ints: the code 10508, i, i2 and 255.
     */
    public void getDoorBellLogs(String uid, int i, int i2) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[16];
                byte[] intToByteArray_Little = Packet.intToByteArray_Little(10508);
                byte[] intToByteArray_Little2 = Packet.intToByteArray_Little(i);
                byte[] intToByteArray_Little3 = Packet.intToByteArray_Little(i2);
                byte[] intToByteArray_Little4 = Packet.intToByteArray_Little(255);
                System.arraycopy(intToByteArray_Little, 0, bArr, 0, 4);
                System.arraycopy(intToByteArray_Little2, 0, bArr, 4, 4);
                System.arraycopy(intToByteArray_Little3, 0, bArr, 8, 4);
                System.arraycopy(intToByteArray_Little4, 0, bArr, 12, 4);
                camera.sendIOCtrl(0, 10508, bArr);
            }
        }
    }

    /**
     * Sends 16887 with four zero bytes.
     */
    public void getDoorWorkmode(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 16887, new byte[4]);
            }
        }
    }

    /**
     * The index is sent as a 4-byte little-endian int on 8536.
     */
    public void getEnvDevState(String uid, int i) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8536, Packet.intToByteArray_Little(i));
            }
        }
    }

    /**
     * Sends 8980 with four zero bytes.
     */
    public void getGateWayDataChangeInfo(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[4];
                camera.sendIOCtrl(0, 8980, bArr);
                Logger.log(getClass().getSimpleName(), "checkUpdateData");
            }
        }
    }

    /**
     * i and i2 go in bytes 0 and 1 of a 4-byte payload on 8592.
     */
    public void getGateWayDataChangeInfoByType(String uid, int i, int i2) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[4];
                bArr[0] = (byte) i;
                bArr[1] = (byte) i2;
                camera.sendIOCtrl(0, 8592, bArr);
                Logger.log(getClass().getSimpleName(), "checkUpdateData");
            }
        }
    }

    /**
     * Sends 8688 with the one-space placeholder.
     */
    public void getLastUpdateState(String uid) {
        Logger.log(getClass().getSimpleName(), "getLastUpdateState");
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8688, value.getBytes());
            }
        }
    }

    /**
     * Life tables are queried with table type 0.
     */
    public void getLifeSceneTable(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] tbale = AVIOCTRLDEFs.getList_CMD.getTbale((byte) 0);
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 0, 1, tbale));
            }
        }
    }

    /**
     * Sends 10248 with four zero bytes.
     */
    public void getLoginDevicePushName(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                byte[] bArr = new byte[4];
                camera.sendIOCtrl(0, 10248, bArr);
            }
        }
    }

    /**
     * Marks the camera as an NVR host before sending 20485, which changes how later login, push,
     * audio and password calls dispatch for this UID.
     */
    public void getNVRPushInfo(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.isNvrHost = true;
                camera.sendIOCtrl(0, 20485, new byte[4]);
            }
        }
    }

    /**
     * Sends 16428 with four zero bytes.
     */
    public void getNvrDeviceInfo(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 16428, new byte[4]);
            }
        }
    }

    /**
     * Sends 16386 with four zero bytes.
     */
    public void getNvrDeviceList(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 16386, new byte[4]);
            }
        }
    }

    /**
     * Sends 16434 with four zero bytes.
     */
    public void getNvrDiskInfo(String uid) {
        if (!isNewP2P(uid)) {
            Camera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 16434, new byte[4]);
            }
        }
    }


	// 获取报警子设备信息
	public void getOneAlarmSensorState(String uid, int key) {
		// Sub-type 15 on 8450 with the sensor key as item index.
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8450,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(15, 0, key, 0, "".getBytes()));
			}
		}
	}

	/**
	 * Sub-type 5 on 8450 with flag 1 and the argument as item index.
	 */
	public void getOneDeviceFromAllRoom(String uid, int isAlarm) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8450,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, isAlarm, 1, "".getBytes()));
			}
		}
	}

	/**
	 * Sends 16883 with four zero bytes.
	 */
	public void getOpenDoorDelay(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16883, new byte[4]);
			}
		}
	}

	/**
	 * Sends 16885 with four zero bytes.
	 */
	public void getOpenTestInAreaSingal(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16885, new byte[4]);
			}
		}
	}

	// the new P2P stack uses the mode as given, the old one is shifted by one
	public int getP2Pmode(String uid, int mode) {
		Logger.info("CPPPP", " mode   = " + mode);
		// isNewP2P returns false, so this always returns mode + 1: mode 2 becomes 3.
		if (isNewP2P(uid)) {
			return mode;
		}
		return mode + 1;
	}

	/**
	 * Sends the JSON produced by JSONCMDIO(1024, 0) through sendJsonCmd; setPirInformation writes
	 * with 1022.
	 */
	public void getPirInfomation(String UID) {
		if (!isNewP2P(UID)) {
			MyCamera camera = getexistCamera(UID);
			if (camera != null) {
				sendJsonCmd(camera, new JSONCMDIO(1024, 0).getJsonString());
			}
		}
	}

	/**
	 * Sub-type 10 on 8496 with flag 1 and an empty payload.
	 */
	public void getPresetGuards(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0, 0, 1, "".getBytes()));
			}
		}
	}

	/**
	 * Sub-type 2 on 8496 with an empty payload.
	 */
	public void getPresetList(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
			}
		}
	}

	/**
	 * NVR hosts go through getNVRPushInfo on 20485; other devices get 10560 with four zero bytes.
	 */
	public void getPushInfo(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				if (camera.isNvrHost) {
					getNVRPushInfo(UID);
				} else {
					camera.sendIOCtrl(0, 10560, new byte[4]);
				}
			}
		}
	}

	/**
	 * Sends 16895 with four zero bytes.
	 */
	public void getROI_DetectMode(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16895, new byte[4]);
			}
		}
	}

	/**
	 * Sends 16851 with the one-space placeholder.
	 */
	public void getROI_Mdt_parm(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16851, " ".getBytes());
			}
		}
	}

	/**
	 * Sub-type 6 on 8548 with the key as item index.
	 */
	public void getRemoteControlerKeyInfo(String uid, int key) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8548,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0, key, 0, "".getBytes()));
			}
		}
	}

	// 查询存储卡大小相关信息
	public void getSDCardInfo(String uid) {
		// Sends 8690 with four zero bytes.
		if (!isNewP2P(uid)) {
			byte[] data = new byte[4];
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8690, data);
			}
		}
	}

	/**
	 * Sub-type 10 on 8520 with the trigger type as item index.
	 */
	public void getSceneTableTarget(String uid, int trigType) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8520,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0, trigType, 1,
						Packet.intToByteArray_Little(0)));
			}
		}
	}

	/**
	 * Sends 16905 with the one-space placeholder.
	 */
	public void getScreenValue(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16905, " ".getBytes());
			}
		}
	}

	/**
	 * Security tables are queried with table type 1.
	 */
	public void getSecuritySceneTable(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8520,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 1, 1,
						AVIOCTRLDEFs.getList_CMD.getTbale((byte) 1)));
			}
		}
	}

	/**
	 * 8498 carries the sensor-preset family: 0 sensorDelPreset, 2 here, 6 sensorAddPreset.
	 */
	public void getSensorsForPreset(String uid, int preset) {
		Logger.info("sensorDelPreset", "presetIndex = " + preset);
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8498,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, preset, 0, "".getBytes()));
			}
		}
	}

	/**
	 * The payload is the command code 16754 itself as a little-endian int.
	 */
	public void getSettingInfomation(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16754, Packet.intToByteArray_Little(16754));
			}
		}
	}

	/**
	 * Sends 10246 with the type packed by the all-on/off builder; setSwitchStateInAllOnOff writes
	 * with 10244.
	 */
	public void getSwitchStateInAllOnOff(String uid, int type) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 10246,
						AVIOCTRLDEFs.tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ.parseContent(0, type, "".getBytes()));
			}
		}
	}

	/**
	 * Sends 16865 with a two-space placeholder.
	 */
	public void getTPVol(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16865, "  ".getBytes());
			}
		}
	}

	/**
	 * Sub-type 21 on 8520; the type is narrowed to a byte.
	 */
	public void getTableLinkScene(String uid, int type) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8520,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(21, 0, (byte) type, 1,
						"".getBytes()));
			}
		}
	}

	/**
	 * Runs without the isNewP2P check; the AND with ~0 leaves the index unchanged. Sent as 10296.
	 */
	public void getTableSourceTriggerList(String uid, int tableIndex) {
		Camera camera = getexistCamera(uid);
		if (camera != null) {
			camera.sendIOCtrl(0, 10296, Packet.intToByteArray_Little(tableIndex & ~0));
		}
	}

	/**
	 * Sends 16829 with the one-space placeholder.
	 */
	public void getTemperatureInfo(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16829, " ".getBytes());
			}
		}
	}

	/**
	 * Timed tables are queried with table type 3.
	 */
	public void getTimeTaskSceneTable(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8520,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 3, 1,
						AVIOCTRLDEFs.getList_CMD.getTbale((byte) 3)));
			}
		}
	}

	// requests the record bitmap from the first day of the given month on
	public int getTimelineMonthBitmap(final String UID, Date month) {
		// This changes the caller's Date in place.
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				// The deprecated setters work in the default time zone, so a date in March becomes
				// local midnight on March 1. Milliseconds are not cleared, but the division below
				// drops them.
				month.setDate(1);
				month.setHours(0);
				month.setMinutes(0);
				month.setSeconds(0);
				int startTime = (int) (month.getTime() / 1000L);
				Logger.debug("", "month.getTime():" + month.getTime());
				// The end time is the start plus 2764800 s (32 × 86400), sent on 10259.
				camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseMonthContent(startTime, 2764800 + startTime));
			}
		}
		return 0;
	}

	public void getUpdateFileInfo(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 8500, Packet.intToByteArray_Little(0));
			}
		}
	}

	/**
	 * Sub-type 4 on 8504 with an empty payload.
	 */
	public void getUserList(String UID) {
		Logger.print("\u7528\u6237\u7ba1\u7406\uff0c\u83b7\u53d6\u7528\u6237\u5217\u8868 \u5f00\u59cb\u586b\u5145\u6570\u636e ");
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 8504,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(4, 0, 0, 0, "".getBytes()));
			}
		}
	}

	/**
	 * Runs without the isNewP2P check. NVR hosts get 16656: -1 and 0 use parseContent, 13 the
	 * alarm form, 2 the all-day form, and any other value sends nothing. Other devices are sent to
	 * userIPCRecordBitmap with the type narrowed to a byte.
	 */
	public void getUserNVR_NVRRecordBitmap(final String UID, final int mainSub, final int channel, int starttime, int endtime, int playBackDeviceType) {
		Camera camera = getexistCamera(UID);
		if (camera != null) {
			if (camera.isNvrHost) {
				Logger.print(String.format(" NVRcmd. subMainchn[%d] , starttime[%d]  NVRcmd.endtime[%d] channel[%d]",
						Integer.valueOf(mainSub), Integer.valueOf(starttime), Integer.valueOf(endtime), Integer.valueOf(channel)));
				if (playBackDeviceType == -1) {
					camera.sendIOCtrl(0, 16656, AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseContent(mainSub, channel, starttime, endtime));
				} else if (playBackDeviceType == 13) {
					camera.sendIOCtrl(0, 16656,
							AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseAlarmContent(mainSub, channel, starttime, endtime));
				} else if (playBackDeviceType == 2) {
					camera.sendIOCtrl(0, 16656,
							AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseAllDayContent(mainSub, channel, starttime, endtime));
				} else if (playBackDeviceType == 0) {
					camera.sendIOCtrl(0, 16656, AVIOCTRLDEFs.UBIA_NVR_IO_RecordBitmapReqRsp.parseContent(mainSub, channel, starttime, endtime));
				}
			} else {
				getInstance().userIPCRecordBitmap(UID, starttime, endtime, (byte) playBackDeviceType);
			}
		}
	}

	/**
	 * Linear scan returning the first camera whose UID equals the argument, or null when none
	 * matches.
	 */
	public MyCamera getexistCamera(String uid) {
		for (MyCamera camera : CameraList) {
			if (camera.getUID().equals(uid)) {
				return camera;
			}
		}
		return null;
	}

	/**
	 * Sends 20969 with a single zero byte.
	 */
	public void gettakeRecord(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 20969, new byte[1]);
			}
		}
	}

	/**
	 * Sends 65553 with the one-space placeholder.
	 */
	public void getvideoValue(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 65553, " ".getBytes());
			}
		}
	}

	/**
	 * PTZ command 4097 with 12 as the first byte and the preset index as the third;
	 * setPPPPPTZControl uses the same code with the channel first and 8 second.
	 */
	public void goPreset(String uid, int index) {
		Logger.info("preset", "goPreset -- index = " + index);
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 4097,
						AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 12, (byte) 0, (byte) index, (byte) 0, (byte) 0,
						(byte) 0));
			}
		}
	}

	/**
	 * Sub-type 7 on 8548 with a 4-byte learn-key record.
	 */
	public void learnRemoteControlerKeyInfo(String uid, int keyIndex, int structTag) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8548,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 4, keyIndex, 0,
						AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(keyIndex, structTag)));
			}
		}
	}

	/**
	 * NVR hosts log in through loginDeviceNVR with the camera's stored credentials, ignoring the
	 * arguments; other devices get 8508 with the passed account and password. The log line runs on
	 * both paths.
	 */
	public void loginDevice(String UID, String viewAccount, String viewPassword) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				if (camera.isNvrHost) {
					loginDeviceNVR(UID, camera.getViewAcc(), camera.getViewPwd());
				} else {
					camera.sendIOCtrl(0, 8508, AVIOCTRLDEFs.SMsguser.getData(viewAccount, viewPassword));
				}
				Logger.debug("\u767b\u9646",
						">>>>>>>>>\u767b\u9646\u8bbe\u5907:" + UID + "  acc:" + camera.getViewAcc());
			}
		}
	}

	// 登陆设备
	public void loginDeviceNVR(String UID, String viewAccount, String viewPassword) {
		// Login for NVR hosts: 16402 with the same account/password record used on 8508.
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				Logger.print("\u767b\u9646\u8bbe\u5907  \u767b\u9646 login IOTYPE_USER_IPCAM_LOGIN_NVR_REQ  0x4012 ");
				camera.sendIOCtrl(0, 16402, AVIOCTRLDEFs.SMsguser.getData(viewAccount, viewPassword));
			}
		}
	}

	public void loginDeviceRegeditPush(String uid, String id, String pwd, boolean isRegisterPush) {
		Camera camera = getexistCamera(uid);
		if (camera != null) {
			camera.sendIOCtrl(0, 8984, AVIOCTRLDEFs.SMsgPushInfo.getData(id, pwd, isRegisterPush));
		}
	}

	// 登陆临时用户(或手机绑定用户)
	public void loginTempUser(String uid, String token) {
		// A null uid or token sends nothing; otherwise 8512 carries the token record.
		if (uid != null && token != null && !isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8512, AVIOCTRLDEFs.SMsguserInfo.getDataNew(token));
			}
		}
	}

	/**
	 * The payload is the code 10516 itself, little-endian in a 4-byte buffer.
	 */
	public void makeDoorBellSleep(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] data = new byte[4];
				System.arraycopy(Packet.intToByteArray_Little(10516), 0, data, 0, 4);
				camera.sendIOCtrl(0, 10516, data);
			}
		}
	}

	/**
	 * Sends 16825 with the one-space placeholder.
	 */
	public void ptzCheckSelf(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16825, " ".getBytes());
			}
		}
	}

	/**
	 * Sub-type 3 on 8548 with a 36-byte record of key index, 0 and the caller's name bytes.
	 */
	public void reNameRemoteControler(String uid, int keyIndex, byte[] dataValue) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8548,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 36, 0, 1,
						AVIOCTRLDEFs.CreateRemoteControler.CreateRemoteControlerData(keyIndex, 0, dataValue)));
			}
		}
	}

	/**
	 * Sub-type 5 on 8496 with the name bytes and position, the same record addPreset sends.
	 */
	public void rePreset(String uid, String data, int position) {
		Logger.info("preset", " rePreset -- name = " + data + " , position = " + position);
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 36, 0, 1,
						AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.parseContent(data.getBytes(), position)));
			}
		}
	}

	/**
	 * playTime, channel and mode fill the builder slots that addPresetGuards fills with schedule,
	 * sensor count and press count; sub-type 9.
	 */
	public void rePresetGuards(String uid, String name, int playTime, int channel, int mode) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 36, 0, 1,
						AVIOCTRLDEFs.SMsgAVIoctrlPrestAddCmd.editGuardsPreset("IPC - editGuardsPreset", playTime, channel, mode, name)));
			}
		}
	}

	/**
	 * Sub-type 7 on 8496 with the position as item index and an empty payload.
	 */
	public void replacePreset(String uid, String name, int position) {
		Logger.info("preset", " replacePreset -- name = " + name + " , position = " + position);
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, position, 1, "".getBytes()));
			}
		}
	}

	// fills entries 4..9 of the HSV table with H=360, S=100, V=100
	public void resetColorLedHSV(String uid, byte[] hsvData) {
		// Changes the caller's array in place and then sends all of it on 16899.
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				// Four bytes per entry, so entries 4 to 9 span bytes 16 to 39 and hsvData must
				// hold at least 40 bytes; each gets hue 360 as a little-endian short followed by
				// saturation and value bytes.
				for (int entry = 4; entry < 10; entry++) {
					byte[] hue = Packet.shortToByteArray_Little((short) 360);
					int offset = entry * 4;
					System.arraycopy(hue, 0, hsvData, offset + 0, 2);
					byte full = (byte) 100;
					hsvData[offset + 2] = full;
					hsvData[offset + 3] = full;
					Logger.print(new StringBuilder().append("  HSV   H:").append(360).append("   V:").append(100)
							.append("  S:").append(100).toString());
				}
				camera.sendIOCtrl(0, 16899, hsvData);
			}
		}
	}

	/**
	 * Same flag handling as delTableSourceTriggerList, applied before the null check, but sent as
	 * 10302.
	 */
	public void selTableSourceTriggerList(String uid, RoomDeviceInfo rData) {
		Camera camera = getexistCamera(uid);
		if (rData.isOpen1) {
			rData.uSceneActFlagInfoType[0] = 1;
			rData.isOpen1 = true;
		} else {
			rData.uSceneActFlagInfoType[0] = 0;
			rData.isOpen1 = false;
		}
		int trigSourceTableIndex = rData.trigSourceTableIndex;
		if (camera != null) {
			camera.sendIOCtrl(0, 10302,
					AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(trigSourceTableIndex,
					AVIOCTRLDEFs.sceneAddTriggerSource.getAddSourceData(trigSourceTableIndex, (byte) rData.deviceIndex,
					(byte) rData.channel, rData.uSceneActFlagInfoType[0])));
		}
	}

	/**
	 * The float is truncated toward zero and then narrowed to a byte, so 12.7 is sent as 12; the
	 * key goes in byte 0. Sent as 10274.
	 */
	public void sendBlueToothMusicKey(String uid, int key, float value) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] data = new byte[4];
				data[0] = (byte) key;
				data[1] = (byte) (int) value;
				camera.sendIOCtrl(0, 10274, data);
			}
		}
	}

	/**
	 * Byte 0 set to 1 in a 4-byte payload on 65615; the overload with a value sends an 8-byte
	 * marker-and-value record on the same code.
	 */
	public void sendLogControl(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] data = new byte[4];
				data[0] = 1;
				camera.sendIOCtrl(0, 65615, data);
			}
		}
	}

	/**
	 * Sub-type 8 on 8548 with a 4-byte record of the tag and value.
	 */
	public void sendRemoteControlerKeyInfo(String uid, int structTag, int dataValue) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8548,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 4, structTag, 0,
						AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(structTag, dataValue)));
			}
		}
	}

	/**
	 * The caller's bytes go out unchanged on 8502, the same as setUpdatefileinfo.
	 */
	public void sendUpdatefileinfo(String UID, byte[] jsonStr) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 8502, jsonStr);
			}
		}
	}

	/**
	 * Sub-type 6 on 8498 with a 4-byte record of preset, half-hour and channel, in that order.
	 */
	public void sensorAddPreset(String uid, int halfHour, int preset, int channel) {
		Logger.trace(getClass().getSimpleName(),
				"presetIndex = " + halfHour + " , SensorIndex = " + preset + ", sensorChannel = " + channel);
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8498,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 4, 0, 0,
						AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT.parseContent(preset, halfHour, channel)));
			}
		}
	}

	/**
	 * Sub-type 0 with the same 4-byte record sensorAddPreset sends.
	 */
	public void sensorDelPreset(String uid, int halfHour, int preset, int channel) {
		Logger.trace(getClass().getSimpleName(),
				"presetIndex = " + halfHour + " , SensorIndex = " + preset + ", sensorChannel = " + channel);
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8498,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 4, 0, 0,
						AVIOCTRLDEFs.tSENSOR_ADD_PRESET_STRUCT.parseContent(preset, halfHour, channel)));
			}
		}
	}



    /**
     * Channel in byte 0, 1 or 0 for the arm flag in byte 1; sub-type 14 on 8450 with the channel
     * as item index.
     */
    public void setAlarmSensorState(String deviceName, int channel, boolean bArm) {
        if (!isNewP2P(deviceName)) {
            MyCamera cam = getexistCamera(deviceName);
            if (cam != null) {
                byte[] data = new byte[4];
                data[0] = (byte) channel;
                data[1] = (byte) (bArm ? 1 : 0);
                cam.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 4, channel, 0, data));
            }

        }

    }

    /**
     * Three little-endian ints: type at 0, time at 4, value at 8; sent as 16871.
     */
    public void setBodyTempMeasureTime(String strDevID, int btype, int time, int value) {

        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[12];
                System.arraycopy(Packet.intToByteArray_Little(btype), 0, data, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(time), 0, data, 4, 4);
                System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 8, 4);
                cam.sendIOCtrl(0, 16871, data);
            }
        }

    }

    /**
     * The level is a 4-byte little-endian int on 16867.
     */
    public void setBodyWidthLevel(String strDevID, int level) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(level), 0, data, 0, 4);
                cam.sendIOCtrl(0, 16867, data);
            }
        }

    }

    /**
     * The listener is stored on BridgeService and registered on each camera listed now; cameras
     * added later are not registered by this call.
     */
    public void setCallBack_GSetSystemParmCallbackResult(BridgeService.GSetSystemParmListener setSystemParmListener) {

        BridgeService.setSystemParmListener(setSystemParmListener);
        for (MyCamera camera : CameraList) {
            camera.registerGSListener(setSystemParmListener);
        }

    }

    /**
     * Hue in bytes 0 to 3 and brightness in bytes 4 to 7, both little-endian; sent as 16843.
     */
    public void setCaptureNs(String strDevID, int nHue, int nBirghtness) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[8];
                System.arraycopy(Packet.intToByteArray_Little(nHue), 0, data, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(nBirghtness), 0, data, 4, 4);
                cam.sendIOCtrl(0, 16843, data);
            }
        }

    }

    /**
     * The value is a 4-byte little-endian int on 16841.
     */
    public void setCaptureResolution(String strDevID, int b) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(b), 0, data, 0, 4);
                cam.sendIOCtrl(0, 16841, data);
            }
        }

    }

    /**
     * Type in byte 0, value little-endian in bytes 4 to 7; sent as 16903.
     */
    public void setColorLed(String strDevID, int btype, int value) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[4 + 4];
                data[0] = (byte) btype;
                System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 4, 4);
                cam.sendIOCtrl(0, 16903, data);
            }
        }

    }

    /**
     * Entry colorType starts at colorType * 4: hue little-endian at +0 and +1, the low bytes of s
     * and v at +2 and +3; colorType 2 writes bytes 8 to 11. The caller's array is changed in place
     * and sent whole on 16899.
     */
    public void setColorLedHSV(String strDevID, byte[] colseType, int colorType, short h, int s, int v) {

        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] hb = Packet.shortToByteArray_Little(h);
                int bv = colorType * 4;
                System.arraycopy(hb, 0, colseType, 0 + bv, 2);
                colseType[2 + bv] = (byte) (s & 0xff);
                colseType[3 + bv] = (byte) (v & 0xff);
                Logger.info("  HSV   H:" + h + "   V:" + v + "  S:" + s);
                cam.sendIOCtrl(0, 16899, colseType);
            }
        }

    }

    /**
     * Sends 8550 with the controller id, colour components and mark.
     */
    public void setControlerSwitchColor(String strDevID, int ctlID, int R, int G, int B, int mark) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                cam.sendIOCtrl(0, 8550, AVIOCTRLDEFs.CreateActionSwitchColor.controlSwitchColor(ctlID, R, G, B, mark));
            }
        }

    }


    /**
     * Sends 8552 with the controller id and volume.
     */
    public void setControlerSwitchVoice(String devid, int ctlID, int volume) {
        if (!isNewP2P(devid)) {
            MyCamera cam = getexistCamera(devid);
            if (cam != null) {
                cam.sendIOCtrl(0, 8552, AVIOCTRLDEFs.CreateRemoteVoiceSwitch.LearnKeyData2(ctlID, volume));
            }
        }

    }


    /**
     * Clears every buffer before sending 16424 so frames from the previous channel are dropped,
     * then sets the time tick to -1. The request goes to avIndex, not index 0, and conversionCn
     * places nStauts, chn, brigdeness and decode in bytes 4 to 7.
     */
    public void setConversionNvrChannel(String strUID, int avIndex,
                                        int nStauts, int chn/* 0 主码流 1 子码流*/, int brigdeness, int decode) {
        if (!isNewP2P(strUID)) {
            Camera camera = getexistCamera(strUID);
            if (camera != null) {
                camera.ClearAllBuf();
                camera.sendIOCtrl(avIndex, 16424, conversionCn(nStauts, chn, brigdeness, decode));
                camera.setTimeTick(-1);
            }
        }

    }

    /**
     * The four bytes are sent as given on 65575.
     */
    public void setCscAttrCtrlInfoType(String deviceName, byte bSensorIndex,
                                       byte bType, byte bSwitch, byte nArea) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {
                byte[] data = new byte[4];
                data[0] = bSensorIndex;
                data[1] = bType;
                data[2] = bSwitch;
                data[3] = nArea;
                camera.sendIOCtrl(0, 65575, data);
            }
        }

    }

    /**
     * The distance is a 4-byte little-endian int on 20973.
     */
    public void setDLJPIRdistance(String d_uid, int distance) {
        if (!isNewP2P(d_uid)) {
            MyCamera cam = getexistCamera(d_uid);
            if (cam != null) {
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(distance), 0, data, 0, 4);
                cam.sendIOCtrl(0, 20973, data);
            }
        }

    }

    /**
     * Reads curPt[0] to curPt[7] and lineColor[0], so curPt needs at least 8 points or the call
     * throws. Sent as 16875.
     */
    public void setDataBoundary(String deviceName, Point[] curPt, int[] lineColor, int fence_mode, int p_channel_index,
                                int point_num, boolean enable) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {
                camera.sendIOCtrl(0, 16875, AVIOCTRLDEFs.XM_IA_POINT_SS.getDataBoundary(point_num, lineColor[0], p_channel_index, fence_mode, 0, enable ? 1 : 0, 0, 1, 0, 0, 1, 0,
                        curPt[0].x, curPt[0].y, curPt[1].x, curPt[1].y, curPt[2].x, curPt[2].y, curPt[3].x, curPt[3].y, curPt[4].x, curPt[4].y,
                        curPt[5].x, curPt[5].y, curPt[6].x, curPt[6].y, curPt[7].x, curPt[7].y));
            }

        }
    }

    /**
     * Reads lineColor[0] to lineColor[2] and eight points, each colour narrowed to a byte; sent on
     * the same 16875 as setDataBoundary with a different layout.
     */
    public void setDataLine(String deviceName, Point[] curPt, int[] lineColor, int direction, int p_channel_index) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {

                camera.sendIOCtrl(0, 16875, AVIOCTRLDEFs.XM_IA_RECT_SS.getDataLine((byte) lineColor[0], (byte) p_channel_index,
                        (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 1,  (byte) direction, (byte) 1, (byte) 0, (byte) 10, (byte) lineColor[1], (byte) lineColor[2],
                        curPt[0].x, curPt[0].y, curPt[1].x, curPt[1].y, curPt[2].x, curPt[2].y, curPt[3].x, curPt[3].y, curPt[4].x, curPt[4].y,
                        curPt[5].x, curPt[5].y, curPt[6].x, curPt[6].y, curPt[7].x, curPt[7].y));

            }

        }

    }

    /**
     * Sends 16879 with the rectangles packed by getDataPrivate.
     */
    public void setDataPrivate(String strDevID, Point[] rt, Point[] RT_Img, int fname) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                cam.sendIOCtrl(0, 16879, AVIOCTRLDEFs.XM_IA_RECT_SS.getDataPrivate(rt, RT_Img, fname));
            }
        }
    }

    /**
     * Two little-endian ints: format mode at 0, date mode at 4; sent as 16847.
     */
    public void setDateFormateMode(String strUID, int nFormatMode, int nDataMode) {
        if (!isNewP2P(strUID)) {
            Camera camera = getexistCamera(strUID);
            if (camera != null) {
                byte[] data = new byte[8];
                System.arraycopy(Packet.intToByteArray_Little(nFormatMode), 0, data, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(nDataMode), 0, data, 4, 4);
                camera.sendIOCtrl(0, 16847, data);
            }
        }

    }

    /**
     * 8518 with the device's original type, 0x04 and a switch record of device index, state, io
     * select and seek flag, each narrowed to a byte.
     */
    public void setDeviceStatus(String strUID, RoomDeviceInfo sensonBean, int statue, int ioselect, int canSeek) {
        if (!isNewP2P(strUID)) {
            Camera camera = getexistCamera(strUID);
            if (camera != null) {
                Logger.debug(getClass().getSimpleName(), "设备控制:sersonBeanthis.bSensorIndex =" + sensonBean.deviceIndex
                        + "  bSensorType =" + sensonBean.originalType + "  ioselect =" + ioselect + "  statue =" + statue + "  canSeek=" + canSeek);
                camera.sendIOCtrl(0, 8518, AVIOCTRLDEFs.DeviceControl.getData(sensonBean.originalType, 0x04,
                        AVIOCTRLDEFs.DeviceControl_SwitchValue.getData((byte) sensonBean.deviceIndex, (byte) statue, (byte) ioselect, (byte) canSeek)));

            }
        }
    }

    /**
     * The mode is a 4-byte little-endian int on 16889.
     */
    public void setDoorworkmode(String strDevID, int btype) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(btype), 0, data, 0, 4);
                cam.sendIOCtrl(0, 16889, data);
            }
        }
    }

    /**
     * Sub-type 9 on 8450 with flag 0; the camera record takes a fixed account string in place of a
     * user-supplied one.
     */
    public void setIPCDevice(String d_uid, AVIOCTRLDEFs.sSensorInfoType sensorInfoType) {
        if (!isNewP2P(d_uid)) {
            MyCamera cam = getexistCamera(d_uid);
            if (cam != null) {
                byte[] data = AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(
                        sensorInfoType.getbSensorIndex(),
                        sensorInfoType.bDefenceIndex,
                        sensorInfoType.getName(),
                        sensorInfoType.getUId(),
                        "admin".getBytes(),
                        sensorInfoType.getKey());
                byte[] info = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                        sensorInfoType.getbSensorIndex(), 0, data);
                cam.sendIOCtrl(0, 8450, info);

            }
        }
    }


    /**
     * Registers on each camera listed now; later cameras are not covered.
     */
    public void setMainCameraFragmentListener(BridgeService.PlayListener mainCameraFragment) {
        for (MyCamera camera : CameraList) {
            camera.registerMainListeners(mainCameraFragment);
        }
    }

    /**
     * Nothing is sent when versionData is below 1.
     */
    public void setMultiChannelsSensorInfoTypeDevice(String strUid, AVIOCTRLDEFs.sSensorInfoType sensonBean,
                                                     byte[] chaneel1, byte[] chaneel2, byte[] chaneel3, byte[] chaneel4) {
        if (!isNewP2P(strUid)) {
            Camera camera = getexistCamera(strUid);
            if (camera != null) {
                if (camera.versionData >= 1) {
                    // 132 bytes: sensor index in byte 0, then four 32-byte name fields at 4, 36,
                    // 68 and 100, each zero-padded or cut to 32 bytes. Sent through Write433Data
                    // as sub-type 18 on 8450.
                    byte[] data = new byte[4 + 128];
                    data[0] = sensonBean.getbSensorIndex();

                    byte[] N1 = new byte[32];
                    byte[] N2 = new byte[32];
                    byte[] N3 = new byte[32];
                    byte[] N4 = new byte[32];

                    if (chaneel1.length < 32) {
                        System.arraycopy(chaneel1, 0, N1, 0, chaneel1.length);
                    } else {
                        System.arraycopy(chaneel1, 0, N1, 0, 32);
                    }

                    System.arraycopy(N1, 0, data, 4, 32);
                    if (chaneel2.length < 32) {
                        System.arraycopy(chaneel2, 0, N2, 0, chaneel2.length);
                    } else {
                        System.arraycopy(chaneel2, 0, N2, 0, 32);
                    }

                    System.arraycopy(N2, 0, data, 4 + 32, 32);
                    if (chaneel3.length < 32) {
                        System.arraycopy(chaneel3, 0, N3, 0, chaneel3.length);
                    } else {
                        System.arraycopy(chaneel3, 0, N3, 0, 32);
                    }

                    System.arraycopy(N3, 0, data, 4 + 64, 32);

                    if (chaneel4.length < 32) {
                        System.arraycopy(chaneel4, 0, N4, 0, chaneel4.length);
                    } else {
                        System.arraycopy(chaneel4, 0, N4, 0, 32);
                    }

                    System.arraycopy(N4, 0, data, 4 + 96, 32);

                    ChannelManagement.getInstance().Write433Data(strUid, 8450,
                            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, data.length, sensonBean.getbSensorIndex(), 1, data), 16);

                }
            }
        }
    }

    /**
     * Marks the camera as an NVR host. 292-byte buffer: name at 4 and password at 132, each in a
     * 128-byte field and cut to 127 bytes so the field ends in a zero; the last 32 bytes stay
     * zero. Sent as 20483.
     */
    public void setNVRPushInfo(String DeviceName, String userName, String pwd) {
        if (!isNewP2P(DeviceName)) {
            MyCamera camera = getexistCamera(DeviceName);
            if (camera != null) {
                camera.isNvrHost = true;
                byte[] active = new byte[4 + 128 + 128 + 32];
                byte[] name = userName.getBytes();
                if (name.length < 128) {
                    System.arraycopy(name, 0, active, 4, name.length);
                } else {
                    System.arraycopy(name, 0, active, 4, 127);
                }

                byte[] accept = pwd.getBytes();
                if (accept.length < 128) {
                    System.arraycopy(accept, 0, active, 4 + 128, accept.length);
                } else {
                    System.arraycopy(accept, 0, active, 4 + 128, 127);
                }

                camera.sendIOCtrl(0, 20483, active);
            }
        }
    }

    /**
     * Sends 10269 with the network record built from devIpInfo.
     */
    public void setNetWorkInfo(String uid, DevIpInfo devIpInfo) {
        if (!isNewP2P(uid)) {
            MyCamera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 10269, AVIOCTRLDEFs.IpcInfo.setNetWorkInfo(devIpInfo));
            }
        }

    }

    /**
     * The log runs before the check. Sub-type 9 on 8450 with flag 1; saveIndex is narrowed to a
     * byte for the item index.
     */
    public void setNewCameraNikeName(String strUid, DeviceInfo measureGirthResultInfo, String cameraName) {
        Logger.warn(getClass().getSimpleName(), " change DeviceIndex = " + measureGirthResultInfo.saveIndex + "  ,newName = " + cameraName);
        if (!isNewP2P(strUid)) {
            Camera camera = getexistCamera(strUid);
            if (camera != null) {
                byte[] data = AVIOCTRLDEFs.SMsgIoctrlSetCamera.parseContent(measureGirthResultInfo.UID.getBytes(),
                        cameraName.getBytes(),
                        measureGirthResultInfo.viewAccount.getBytes(),
                        measureGirthResultInfo.viewPassword.getBytes(),
                        measureGirthResultInfo.saveIndex,
                        measureGirthResultInfo.roomIndex, 0);
                byte[] info = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                        (byte) measureGirthResultInfo.saveIndex, 1, data);
                camera.sendIOCtrl(0, 8450, info);
            }
        }

    }

    /**
     * Sends 8544 with old and new password; returns 0 on every path.
     */
    public int setNewSecurityPasswordParam(String devid, String passwordOld, String passwordNew) {
        Logger.verbose(getClass().getSimpleName(), "start change security pwd");
        if (!isNewP2P(devid)) {
            Camera camera = getexistCamera(devid);
            if (camera != null) {
                camera.sendIOCtrl(0, 8544, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(passwordOld, passwordNew));
                return 0;
            }
        }
        return 0;
    }

    /**
     * The delay is a 4-byte little-endian int on 16881.
     */
    public void setOpenDoorDelay(String strDevID, int nTime) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(nTime), 0, data, 0, 4);
                cam.sendIOCtrl(0, 16881, data);
            }
        }
    }

    /**
     * 8 bytes: code 10493 at 0, level in byte 4, enable in byte 5, nParam as a little-endian short
     * in bytes 6 and 7. The buffer is built before the null check.
     */
    public void setPIRSensitiveLever(String devid, int bSensitiveLever, int bEnable, short nParam) {
        if (!isNewP2P(devid)) {
            Camera camera = getexistCamera(devid);
            byte[] info = new byte[8];
            byte[] itype = Packet.intToByteArray_Little(10493);
            byte[] data = Packet.shortToByteArray_Little(nParam);
            System.arraycopy(itype, 0, info, 0, 4);
            info[4] = (byte) bSensitiveLever;
            info[5] = (byte) bEnable;
            System.arraycopy(data, 0, info, 6, 2);
            if (camera != null) {
                camera.sendIOCtrl(0, 10493, info);
            }
        }
    }
    /**
     * PTZ command 4097 with the channel as the first byte and 8 as the second.
     */
    public void  setPPPPPTZControl(String d_uid,int channel){
        if(!isNewP2P(d_uid)){
            MyCamera camera = getexistCamera(d_uid);
            if(camera !=  null) {
                camera.sendIOCtrl(0, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte)channel,(byte)8, (byte)0, (byte)0,(byte)0,(byte)0));
            }
        }
    }


    /**
     * The JSON object gets "cmd" only when functionType is 0 or more and the named field only when
     * the name is non-empty; with neither it stays {}. It is wrapped with JSONCMDIO(1022, 0) and
     * framed by sendJsonCmd.
     */
    public void setPirInformation(String devId, String functionName,
                                  int nParam, int functionType) {

        if (!isNewP2P(devId)) {
            MyCamera cam = getexistCamera(devId);
            if (cam != null) {
                JSONObject itemSettingJson = new JSONObject();
                try {
                    if (functionType >= 0) {
                        itemSettingJson.put("cmd", functionType);
                    }
                    if (!StringUtils.isEmpty(functionName)) {
                        itemSettingJson.put(functionName, nParam);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = new JSONCMDIO(1022, 0, itemSettingJson).getJsonString();
                sendJsonCmd(cam, str);
            }
        }

    }

    /**
     * 16 bytes: code 10566 at 0, nParam at 4, the rest zero.
     */
    public void setPirSensitive(String strDevID, int nParam) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            byte[] info = new byte[16];
            byte[] itype = Packet.intToByteArray_Little(10566);
            System.arraycopy(itype, 0, info, 0, 4);
            byte[] nParamArray = Packet.intToByteArray_Little(nParam);
            System.arraycopy(nParamArray, 0, info, 4, 4);
            if (cam != null) {
                cam.sendIOCtrl(0, 10566, info);
            }
        }
    }

    /**
     * Registers the listener on each listed camera; any exception ends the loop and is dropped, so
     * later cameras may stay unregistered without notice.
     */
    public void setPlayInterface(BridgeService.PlayListener myListener) {
        try {
            Iterator<MyCamera> iter = CameraList.iterator();
            while (iter.hasNext()) {
                MyCamera camera = iter.next();
                camera.registerIOTCListener(myListener);
            }
        } catch (Exception e) {

        }

    }

    /**
     * NVR hosts go through setNVRPushInfo on 20483; other devices get the same 292-byte layout on
     * 10558.
     */
    public void setPushInfo(String DeviceName, String userName, String pwd) {
        if (!isNewP2P(DeviceName)) {
            MyCamera camera = getexistCamera(DeviceName);
            if (camera != null) {
                if (camera.isNvrHost) {
                    setNVRPushInfo(DeviceName, userName, pwd);
                } else {
                    byte[] active = new byte[4 + 128 + 128 + 32];
                    byte[] name = userName.getBytes();
                    if (name.length < 128) {
                        System.arraycopy(name, 0, active, 4, name.length);
                    } else {
                        System.arraycopy(name, 0, active, 4, 127);
                    }

                    byte[] accept = pwd.getBytes();
                    if (accept.length < 128) {
                        System.arraycopy(accept, 0, active, 4 + 128, accept.length);
                    } else {
                        System.arraycopy(accept, 0, active, 4 + 128, 127);
                    }

                    camera.sendIOCtrl(0, 10558, active);
                }
            }
        }
    }

    /**
     * The mode is a 4-byte little-endian int on 16897.
     */
    public void setROI_DetectMode(String deviceName, int ROI_DetectMode) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {
                //0x01:  肖像 缩小两侧画面   0x02 全景
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(ROI_DetectMode),
                        0, data, 0, 4);
                camera.sendIOCtrl(0, 16897, data);
            }
        }
    }

    /**
     * The switch value is a 4-byte little-endian int on 16891.
     */
    public void setROI_SoundSwitch(String deviceName, int ROI_SoundSwitch) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {
                byte[] data = new byte[4];
                System.arraycopy(Packet.intToByteArray_Little(ROI_SoundSwitch),
                        0, data, 0, 4);
                camera.sendIOCtrl(0, 16891, data);
            }
        }
    }
    /**
     * The recorder set here is the one StopPPPPLivestream asks isRecording.
     */
    public void setRecodeHelper(String cachename, VideoRecorder audoRecodeHelper) {
        Logger.verbose(getClass().getSimpleName(), "setRecodeHelper");
        if (!isNewP2P(cachename)) {
            Camera camera = getexistCamera(cachename);
            if (camera != null) {
                camera.setRecodeHelper(audoRecodeHelper);
            }
        }

    }

    /**
     * Five little-endian ints in the order flag, monitor, event, alarm and minimum wake time, at
     * offsets 0 to 16; sent as 20953.
     */
    public void setRecordOnOff(String strDevID, int nFlag, int nMonitorRemain, int nEventRemain, int nAlarmRemain, int nMinWakeTime) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[4 * 5];
                System.arraycopy(Packet.intToByteArray_Little(nFlag), 0, data, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(nMonitorRemain), 0, data, 4, 4);
                System.arraycopy(Packet.intToByteArray_Little(nEventRemain), 0, data, 8, 4);
                System.arraycopy(Packet.intToByteArray_Little(nAlarmRemain), 0, data, 12, 4);
                System.arraycopy(Packet.intToByteArray_Little(nMinWakeTime), 0, data, 16, 4);
                cam.sendIOCtrl(0, 20953, data);
            }
        }

    }


    /**
     * Uses the account/password record and code 8508 of device login, with the old password in the
     * account slot and the new one in the password slot.
     */
    public void setSecurePassword(String did, String oldPwd, String newPwd) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] newS = AVIOCTRLDEFs.SMsguser.getData(oldPwd, newPwd);
            camera.sendIOCtrl(0, 8508, newS);
        }
    }

    /**
     * Sub-type 5 on 8504 like degradeUser, but the item index and last byte come from getType and
     * the flags are 0, 1, 1.
     */
    public void upgradeUserToAdmin(String did, UserInfo userInfo) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] info = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 4 + 64, (byte) userInfo.getType(), 1,
                    AVIOCTRLDEFs.SMsguserInfo.getData(userInfo.getUserName(), userInfo.getPassword(),
                            (byte) 0, (byte) 1, (byte) 1, (byte) userInfo.getType()));
            camera.sendIOCtrl(0, 8504, info);
        }
    }

    /**
     * A known UID only has its LAN socket mode set and is not reconnected. Otherwise a camera is
     * built from account with fixed credentials, given the socket before connecting, started,
     * added to CameraList and asked for stream 511.
     */
    public void setSocketModeLan(String did, DatagramSocket socket, String account) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {

            camera.setSocketModeLan(socket, account);
        } else {
            MyCamera addcamera = new MyCamera(account, account, "admin", "admin");

            addcamera.setSocketModeLan(socket, account);

            addcamera.connectState = -1;
            addcamera.connect(account);
            addcamera.start(0, "admin", "admin");

            CameraList.add(addcamera);
            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            Logger.info("main", "CameraList.add(addcamera); did =" + account);
        }
    }

    /**
     * Both branches use the camera's stored viewer credentials, unlike the three-argument
     * overload.
     */
    public void loginDevice(String did) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            if (camera.isNvrHost) {
                loginDeviceNVR(did, camera.getViewAcc(), camera.getViewPwd());
            } else {
                byte[] newS = AVIOCTRLDEFs.SMsguser.getData(camera.getViewAcc(), camera.getViewPwd());
                camera.sendIOCtrl(0, 8508, newS);
            }

            Logger.debug("登陆", ">>>>>>>>>登陆设备:" + did + "mycamera.getViewAcc():" + "******" + "  acc:" + camera.getViewAcc());
        }
    }

    /**
     * Stream 511 with content 1 is sent only the first time, guarded by the showing flag; display
     * is started on every call.
     */
    public void startShow(String did) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            if (!camera.isShowing()) {
                camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
                camera.setShowing(true);
            }
            camera.startShow(0, true);
        }
    }

    public void StartSearch() {

    }

    public void StopSearch() {

    }

    /**
     * NVR hosts go to startAudioFromNvr, which restarts channel 0 and sends 16408 with stramType
     * as the sub-stream; other devices get 770.
     */
    public int PPPPStartAudio_CMD_Live(String did, int wndId, int stramType) {
        if (isNewP2P(did))
            return 0;
        Camera camera = this.getexistCamera(did);
        if (camera != null)
            try {
                if (camera.isNvrHost) {
                    startAudioFromNvr(did, wndId, 0, stramType);
                } else {
                    camera.sendIOCtrl(0, 770, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return 0;

    }

    /**
     * NVR hosts go to stopAudioFromNvr; other devices get 771.
     */
    public int PPPPStopAudio_CMD_Live(String did, int wndId) {
        if (isNewP2P(did))
            return 0;
        Camera camera = this.getexistCamera(did);
        if (camera != null)
            try {
                if (camera.isNvrHost) {
                    stopAudioFromNvr(did, wndId);
                } else {
                    camera.sendIOCtrl(0, 771, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return 0;
    }

    /**
     * 8 bytes: the marker 8952166 little-endian at 0 and the value at 4; sent as 65615.
     */
    public void sendLogControl(String did, int value) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] dataToSend = new byte[8];
            byte[] flagData = Packet.intToByteArray_Little(8952166);//标记
            byte[] valueData = Packet.intToByteArray_Little(value);
            System.arraycopy(flagData, 0, dataToSend, 0, 4);
            System.arraycopy(valueData, 0, dataToSend, 4, 4);

            camera.sendIOCtrl(0, 65615, dataToSend);
        }
    }

    /**
     * Disconnects and removes the camera from CameraList, the only removal in this class, so a
     * later connect for this UID builds a fresh camera.
     */
    public void stopSocketModeLan(String did) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.disconnect();

            CameraList.remove(camera);
        }
    }


    /**
     * Action at 0 and sub value at 4, both little-endian; sent as 16845.
     */
    public void setRecordResolution(String did, int action, int nSubValue) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(action), 0, byteCount, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(nSubValue), 0, byteCount, 4, 4);
            camera.sendIOCtrl(0, 16845, byteCount);
        }
    }

    /**
     * Sub-type 2 on 8528 with the 36-byte room record.
     */
    public void setRoomName(String did, RoomInfo roomInfo) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 8528,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 36, roomInfo.getRoomIndex(), 1,
                            AVIOCTRLDEFs.Room.getRoomData(roomInfo.getRoomName(), roomInfo.getRoomIndex())));
        }
    }

    /**
     * 8 bytes: state in byte 4 and type in byte 5, the rest zero; built before the lookup and sent
     * as 10244.
     */
    public void setSwitchStateInAllOnOff(String did, int type, int state) {
        if (isNewP2P(did))
            return;
        byte[] dataTemp = new byte[8];
        dataTemp[4] = (byte) state;
        dataTemp[5] = (byte) type;
        Camera camera = getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 10244, dataTemp);
        }
    }


    /**
     * Sets the callback field on each camera listed now.
     */
    public void setgetCountBack(getCountBack back) {
        for (MyCamera sc : CameraList) {
            sc.mgetCountBack = back;
        }
    }

    /**
     * Sets the clear-buffer callback on each camera listed now.
     */
    public void setShouldClearBufferBack(SimpleCompletionCallback callback) {
        for (MyCamera sc : CameraList) {
            sc.setmShouldClearBuffer(callback);
        }
    }

    /**
     * 0x2102 equals 8450, the sensor family code; sub-type 2 with a 40-byte sensor record.
     */
    public void setsSensorInfoTypeDevice(String did, AVIOCTRLDEFs.sSensorInfoType mSSensorInfoType) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] info = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 40, mSSensorInfoType.getbSensorIndex(), 1, mSSensorInfoType.getsSensorInfoType());
            ChannelManagement.getInstance().Write433Data(did, 0x2102, info, 16);
        }

    }

    /**
     * 摄像机时区设置,使用手机时区自动同步
     *
     * @param did
     */
    public void setSynPhoneTime(String did, Context context, String[] timeZone) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // Current time in whole seconds since the epoch.
            int currenttime = (int) (System.currentTimeMillis() / 1000);
            // getOffset includes daylight saving and the integer division drops the remainder:
            // UTC+5:30 gives 5 and UTC-3:30 gives -3.
            int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
            int tableIndex = DateUtils.getTimeZoneIndex(timeZone, timeZoneOffset);
            // The minutes of the raw offset as hundredths of an hour: +5:30 gives 30 * 100 / 60.0
            // = 50. The remainder keeps the sign, so -3:30 gives -50.
            int Min = (int) (TimeZone.getDefault().getRawOffset() / (1000 * 60) % 60 * 100 / 60.0);//10进制小时的小数
            int offset = 0;
            // Both branches compute |hours + 12|: UTC+8 gives 20, UTC-5 gives 7.
            if (timeZoneOffset < 0) {
                offset = Math.abs(timeZoneOffset + 12);
            } else {
                offset = Math.abs(timeZoneOffset + 12);
            }

            Logger.log(TimeZone.getDefault() + "自动同步手机时间tableIndex:" + tableIndex + "   Min:" + Min + "   offset:" + offset);

            // 12 bytes: marker 10363 at 0, current seconds at 4, table index in byte 8, offset in
            // byte 9, minute fraction in byte 10, byte 11 zero; sent as 10363.
            byte[] dataToSend = new byte[4 + 4 + 4];
            byte[] flagData = Packet.intToByteArray_Little(10363);//标记

            byte[] timeDataTmp = Packet.intToByteArray_Little(currenttime);//时间秒数

            System.arraycopy(flagData, 0, dataToSend, 0, 4);
            System.arraycopy(timeDataTmp, 0, dataToSend, 4, 4);

            dataToSend[8] = (byte) tableIndex;
            dataToSend[9] = (byte) offset;
            dataToSend[10] = (byte) Min;
            camera.sendIOCtrl(0, 10363, dataToSend);

        }
    }

    /**
     * The value is a 4-byte little-endian int on 16855.
     */
    public void setStartCheckMinTemperture(String did, int minTem) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(minTem), 0, byteCount, 0, 4);
            camera.sendIOCtrl(0, 16855, byteCount);
        }
    }

    /**
     * The mode is a 4-byte little-endian int on 20959.
     */
    public void setWIFIAutoOff(String did, int WIFImode) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount1 = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(WIFImode), 0, byteCount1, 0, 4);
            camera.sendIOCtrl(0, 20959, byteCount1);
        }
    }


    /**
     * The value is a 4-byte little-endian int on 16833.
     */
    public void setTemperatureCompensate(String did, int value) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, byteCount, 0, 4);
            camera.sendIOCtrl(0, 16833, byteCount);
        }
    }

    /**
     * The value is a 4-byte little-endian int on 16831.
     */
    public void setTemperatureThreshold(String did, int value) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, byteCount, 0, 4);
            camera.sendIOCtrl(0, 16831, byteCount);
        }
    }

    /**
     * The value is a 4-byte little-endian int on 16853.
     */
    public void setTempertureSensitivity(String did, int value) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, byteCount, 0, 4);
            camera.sendIOCtrl(0, 16853, byteCount);
        }
    }

    /**
     * The volume is a 4-byte little-endian int on 16863.
     */
    public void setTPVol(String did, int TPVol) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(TPVol), 0, byteCount, 0, 4);
            camera.sendIOCtrl(0, 16863, byteCount);
        }
    }

    /**
     * Runs without the isNewP2P check, and NVR hosts only log. Other devices get 10259: -1 sends
     * the normal and then the alarm request, 13 the alarm request, 2 the normal one, 0 the
     * all-0xff form, and other values nothing. Because bType is a byte, a caller passing 255 lands
     * in the -1 case.
     */
    public void userIPCRecordBitmap(String did, int SendStarttime, int SendEndtime, byte bType) {
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            if (camera.isNvrHost) {
                Logger.log(String.format("!!!!!!    user IPC  RecordBitmap  cmd.starttime[%d]    cmd.endtime[%d] btype:%d ", SendStarttime, SendEndtime, bType));
            } else {
                if (bType == -1) {
                    camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(SendStarttime, SendEndtime));//取出timebyte数据
                    camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(SendStarttime, SendEndtime));//取出timebyte数据
                } else if (bType == 13) {
                    camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(SendStarttime, SendEndtime));//取出报警timebyte数据
                } else if (bType == 2) {
                    camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(SendStarttime, SendEndtime));//取出timebyte数据
                } else if (bType == 0) {
                    camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAllContent0xff(SendStarttime, SendEndtime));//取出0xff数据
                }
            }
        }
    }

    /**
     * The caller's bytes go out unchanged on 8502.
     */
    public void setUpdatefileinfo(String did, byte[] dataTemp) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 8502, dataTemp);
        }
    }

    /**
     * 功能：   NVR开启通道语音,并设置码流
     */
    public void startAudioFromNvr(String did, int nvrCh, int nvrMediaType, int nvrCh_sub) {
        // The log runs before the check. Channel 0 is restarted with the stored credentials before
        // 16408 carries channel, media type and sub-stream.
        Logger.log("startAudioFromNvr  nvrChannel:" + nvrCh + "streamType:" + nvrMediaType + " mainsubStream:" + nvrCh_sub);
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.start(0, camera.getViewAcc(), camera.getViewPwd());
            camera.sendIOCtrl(0, 16408, AVIOCTRLDEFs.NvrInfo.startAudioFromNvr(nvrCh, nvrMediaType, nvrCh_sub));
        }
    }

    /**
     * 功能：   NVR停止通道语音
     */
    public void stopAudioFromNvr(String did, int nvrCh) {
        // Local listening is stopped first, with any exception printed, and then 16410 is sent
        // with the stop record built for channel 0.
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            try {
                camera.stopListening(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.sendIOCtrl(0, 16410, AVIOCTRLDEFs.NvrInfo.stopAudioFromNvr(0));
        }
    }

    /**
     * 停止学习红外码
     *
     * @param did               设备id
     * @param remoteControlerId 远程控制器id
     * @param remoteKeyType     远程按钮类型
     */
    public void stopLearnRemoteControlerKeyInfo(String did, int remoteControlerId, int remoteKeyType) {
        // Sub-type 9 on 8548 with a 4-byte record of controller id and key type.
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 4, remoteControlerId, 0,
                            AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(remoteControlerId, remoteKeyType)));
        }
    }

    /**
     * The value is a 4-byte little-endian int on 16839.
     */
    public void setcameraMode(String did, int value) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(value), 0, byteCount, 0, 4);
            camera.sendIOCtrl(0, 16839, byteCount);
        }
    }

    /**
     * 发送录像快照
     *
     * @param did 设备id
     */
    public void settakePhotoSnap(String did) {
        // Sends 20965 with four zero bytes.
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 20965, new byte[4]);
        }
    }

    /**
     * 发送录像快照
     *
     * @param did 设备id
     */
    public void settakeRecord(String did, int len) {
        // The length is a 4-byte little-endian int on 20967.
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            int value = len;
            System.arraycopy(Packet.intToByteArray_Little(value), 0, byteCount, 0, 4);

            camera.sendIOCtrl(0, 20967, byteCount);
        }
    }

    /**
     * The switch value is a 4-byte little-endian int on 20961.
     */
    public void setSDCoverSwitch(String did, int SDCoverSwitch) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(SDCoverSwitch), 0, byteCount, 0, 4);

            camera.sendIOCtrl(0, 20961, byteCount);
        }
    }

    /**
     * Gap at 0 and count at 4, both little-endian; sent as 20957.
     */
    public void setShootingGap(String did, int gap, int count) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] byteCount = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(gap), 0, byteCount, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(count), 0, byteCount, 4, 4);

            camera.sendIOCtrl(0, 20957, byteCount);
        }
    }

    /**
     * Sends 16768 with four zero bytes.
     */
    public void testPush(String did) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] tokenData = Packet.intToByteArray_Little(0);
            camera.sendIOCtrl(0, 16768, tokenData);
        }
    }

    public int PPPPCameraControl(String did, int channel, int command) {
        return 0;
    }

    public int PPPPPTZControl(String did, int command) {
        return 0;
    }

    /**
     * Sets the camera's Stop field directly; nothing is sent.
     */
    public void setStopPlaybacking(String did, boolean isStop) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.Stop = isStop;
        }
    }

    /**
     * Passes mIsMute as the third avSendAudioData argument, where the two-argument overload passes
     * 0.
     */
    public int PPPPTalkAudioData(String did, byte[] data, int len, int mIsMute) {
        if (isNewP2P(did))
            return 0;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.avSendAudioData(data, len, mIsMute);
        }
        return 0;
    }

    /**
     * The caller's bytes go out unchanged on 65601.
     */
    public void setvideoValue(String did, byte[] param) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 65601, param);
        }
    }

    /**
     * Type in byte 4; byte 5 is vol shifted left once, ORed with 0x01 and 0xB0: vol 3 gives 6 | 1
     * | 0xB0 = 0xB7, and higher vol bits overlap the 0xB0 bits. Sent as 16907.
     */
    public void setScreenValue(String did, int type, int vol) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera == null)
            return;
        byte[] param = new byte[8];
        param[4] = (byte) (type);
        param[5] = (byte) (vol << 1 | 0x01 | 0xB0);
        camera.sendIOCtrl(0, 16907, param);
    }

    /**
     * t1 to t5 set bits 0 to 4 of byte 0 and t6 to t10 bits 0 to 4 of byte 4, only when the
     * argument equals 1: t1 = 1 and t3 = 1 give byte 0 = 0x05. Sent as 16835.
     */
    public void setTemperatureInfo(String did, int t1, int t2, int t3, int t4, int t5, int t6, int t7, int t8, int t9, int t10) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            byte[] paramT = new byte[8];
            if (t1 == 1) {
                paramT[0] |= 0x01;
            }

            if (t2 == 1) {
                paramT[0] |= 0x02;
            }

            if (t3 == 1) {
                paramT[0] |= 0x04;
            }

            if (t4 == 1) {
                paramT[0] |= 0x08;
            }

            if (t5 == 1) {
                paramT[0] |= 0x10;
            }

            ///second part
            if (t6 == 1) {
                paramT[4] |= 0x01;
            }

            if (t7 == 1) {
                paramT[4] |= 0x02;
            }

            if (t8 == 1) {
                paramT[4] |= 0x04;
            }

            if (t9 == 1) {
                paramT[4] |= 0x08;
            }

            if (t10 == 1) {
                paramT[4] |= 0x10;
            }


            camera.sendIOCtrl(0, 16835, paramT);
        }
    }

    /**
     * Returns false for every did, so every isNewP2P-guarded branch in this class runs.
     */
    public boolean isNewP2P(String did) {
        return false;
    }

    public int WriteData(String did, byte[] outBuf, int outLen, int channel) {
        return 0;
    }

    public int WriteAudioData(String did, byte[] outBuf, int outLen) {
        return 0;
    }

    public int DecodeH264Frame(byte[] data, int len, byte[] bmp, int width, int[] size) {
        return 0;
    }

    public int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        return 0;
    }

    public int OpenAviFileName(String did, String path, String filename, int width, int height, int videorate) {
        return 0;
    }

    public int CloseAvi(String did) {
        return 0;
    }

    public int PPPPInitial(String did) {
        return 0;
    }

    public int PPPPNetworkDetect() {
        return 0;
    }

    public int PPPPRebootDevice(String did) {
        return 0;
    }

    public int PPPPRestorFactory(String did) {
        return 0;
    }

    public int PPPPDevCTL(String did, int iType) {
        return 0;
    }

    public int PPPPGetSystemParams(String did, int param) {
        return 0;
    }

    public int PPPPGetDevInfoCTL(String did) {
        return 0;
    }

    public int PPPPGetCGI(String did, int param) {
        return 0;
    }

    public int PPPPPTZSetting(String did, int position1, int position2, int position3, int position4, int position5, int position6, int position7, int position8, int position9) {
        return 0;
    }

    public int PPPPNetworkSetting(String did, String data1, String data2, String data3, String data4, String data5, int data6, int data7, int data8) {
        return 0;
    }

    public int PPPPWifiSetting(String did, int data1, String data2, int data3, int data4, int data5, int data6, int data7, int data8, String data9, String data10, String data11, String data12,
                               int data13, int data14, int data15, int data16, String data17) {
        return 0;
    }

    public int PPPPUserSetting(String did, String data1, String data2, String data3, String data4, String data5, String data6) {
        return 0;
    }

    public int PPPPAlarmSetting(String did, int data1, int data2, int data3, int data4, int data5, int data6, int data7, int data8, int data9, int data10, int data11, int data12,
                                int data13, int data14, int data15, int data16, int data17, int data18, int data19, int data20, int data21, int data22, int data23, int data24,
                                int data25, int data26, int data27, int data28, int data29, int data30, int data31, int data32, int data33, int data34) {
        return 0;
    }

    public int PPPPSDRecordSetting(String did, int data1, int data2, int data3, int data4, int data5, int data6, int data7, int data8, int data9, int data10, int data11, int data12,
                                   int data13, int data14, int data15, int data16, int data17, int data18, int data19, int data20, int data21, int data22, int data23, int data24, int data25,
                                   int data26) {
        return 0;
    }

    public int PPPPDatetimeSetting(String did, int data1, int data2, int data3, String data4) {
        return 0;
    }

    public int PPPPDDNSSetting(String did, int data1, String data2, String data3, String data4, String data5, int data6, int data7) {
        return 0;
    }

    public int PPPPMailSetting(String did, String data1, int data2, String data3, String data4, int data5, String data6, String data7, String data8, String data9,String data10) {
        return 0;
    }

    public int PPPPFtpSetting(String did, String data1, String data2, String data3, String data4, int data5, int data6, int data7) {
        return 0;
    }

    public int PPPPSetCallbackContext(Context context) {
        return 0;
    }
}
