package com.tutk.IOTC;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Holds the shared camera list and turns each UI request into a device command. Every per-UID
 * method does nothing when isNewP2P(UID) is true or getexistCamera finds no camera. The
 * int-returning methods return 0 in every case, so the result never says whether a command was
 * sent.
 */
public class ChannelManagement {
    public static final boolean ISNEW = false;
    public static final String LogindefaultName = "acme-user";
    public static final String Logindefaultkey = "acme-key";
    /**
     * Static, so every caller shares one list. AddCameraItem appends only when getexistCamera
     * returns null for the UID. Free disconnects the entries but never removes them.
     */
    public static List<MyCamera> CameraList = new ArrayList<MyCamera>() {
    };
    public static boolean isP2P;
    public static boolean isUdp;
    private static ChannelManagement manager;
    private int moveleftBit = 8;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private ChannelManagement() {
    }

    /**
     * Camera.init runs on its own thread, so getInstance returns before it has finished. Any
     * exception it throws is dropped here.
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
        // Each int keeps only its low 8 bits, e.g. nvrChannel 258 becomes 2. conversionCn(3, 1, 0,
        // 2) gives {0,0,0,0,3,1,0,2}.
        byte[] data = new byte[8];
        data[4] = (byte) (nvrChannel);
        data[5] = (byte) (videoType);
        data[6] = (byte) (audioType);
        data[7] = (byte) (talkType);
        Logger.info("NvrInfo", "NVR request conversionCn nvrChannel = " + nvrChannel
                + " , videoType = " + videoType + " , audioType = " + audioType + " , talkType = " + talkType);
        return data;
    }

    /**
     * The method itself is synchronized, so only one thread creates the manager, and Init starts
     * once, on the first call.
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
        // getBytes() uses the platform default charset, so the header lengths count encoded bytes,
        // not characters.
        byte[] data1 = data.getBytes();
        byte[] data2 = new byte[data1.length + 12];
        byte[] head = AVIOCTRLDEFs.NewRuleHeadData.NewRuleHeadData(data1.length, 0, data1.length);
        System.arraycopy(head, 0, data2, 0, head.length);
        // The payload always starts at offset 12. A 20-byte JSON gives a 32-byte packet. If head
        // is shorter than 12 bytes, the gap stays zero.
        System.arraycopy(data1, 0, data2, 0 + 12, data1.length);
        camera.sendIOCtrl(0, 10570, data2);
    }

    public int AddCameraItem(String nick, String UID, String view_acc,
                             String view_pwd) {
        // A MyCamera is built before the lookup and is thrown away if the UID is already known.
        if (!isNewP2P(UID)) {

            MyCamera myCamera = new MyCamera(nick, UID, view_acc, view_pwd);
            MyCamera mCamera = getexistCamera(UID);

            // Only a first add stores the camera and sends stream command 511. A repeat add
            // updates the view account and password only; the nickname stays as first given.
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

    public void Free() {
        // Every camera is disconnected before Camera.uninit is called.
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

    public int GetAlarmState(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // Same request and length as SetIsProtectAlarm; only the first field differs, 7
                // here.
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

    public int GetEventList(String UID, long time1, long time2, int event,
                            int status) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                // The byte casts keep the low 8 bits of event and status, so 256 is sent as 0.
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

    public int GetListWifiAp(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // The same list-Wi-Fi payload goes out twice, under 832 and then 10240, on every
                // call.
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

    public void LogindeviceSetPushName(String did, String deviceName) {
        if (!isNewP2P(did)) {
            MyCamera mCamera = getexistCamera(did);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 10250, AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData(deviceName));
            }
        }
    }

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

    public int PPPPStartAudio_CMD_Live(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                try {
                    // NVR hosts take command 16408, built by NvrInfo.startAudioFromNvr; other
                    // cameras take 770. Any exception is printed and the method still returns 0.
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

    public int PPPPStopAudio_CMD_Live(String UID) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                try {
                    // Stop mirrors start: NVR hosts go through stopAudioFromNvr, other cameras get
                    // 771.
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

    public int PPPPTalkAudioData(String UID, byte[] data, int size) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.avSendAudioData(data, size, 0);
            }
        }
        return 0;
    }

    public int PauseBitMapPlayPlayBack(String UID, int start1, int start2, byte speed) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // NVR hosts use 16658 and ignore speed. Other cameras use 10261 and ignore start1
                // and start2. The option index is read back from the camera and cut to one byte.
                if (mCamera.isNvrHost) {
                    // The fourth argument is 0 here and 8 in PauseBitMapResumePlayBack; that value
                    // is the only difference between pause and resume.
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

    public int PausePlayPlayBack(String UID, long time) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // time is cast to int, so values past Integer.MAX_VALUE wrap, e.g. 2147483648
                // becomes -2147483648. Pause sends 0 in the third field; PauseResumePlayBack sends
                // 8 and SeekPlayBack sends 6.
                mCamera.sendIOCtrl(0, 796,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) time, 0, 0, Packet.intToByteArray_Little(0)));

            }
        }
        return 0;
    }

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

    public int SeekBitMapPlayBack(String UID, long timeTick, long sTime, int size, int bbIndex) {
        if (!isNewP2P(UID)) {
            MyCamera camera = getexistCamera(UID);
            if (camera != null) {
                // Order matters: command 511 and startShow come first, then the seek request.
                // After that the buffer is cleared and the local playback state is reset.
                camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                camera.startShow(0, true);
                camera.sendIOCtrl(0, 10261, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord
                        .parsebitmapContent((int) timeTick, 0, 6, (byte) (size & 0xFF), (byte) (bbIndex & 0xFF)));

                // Clearing after the seek request drops frames buffered from the old position.
                camera.ClearBuf(0);
                camera.setbOptionIdex(size);
                camera.setTimeTick(timeTick);
                camera.setTimeTickinit(false);
                camera.setStartLiveStream(false);
            }
        }
        return 0;
    }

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

    public int SeekPlayBack(String UID, long time, long sTime) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // The device gets time, but the local tick is set from sTime, so the two can
                // differ.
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

    public int SetIRLedParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 8490, AVIOCTRLDEFs.SMsgIoctrlGSetIRLEDModeCtrlReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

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

    public int SetIsProtectAlarm(String UID, boolean istrue) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // false sends first field 4 and true sends 3, with the same struct and length as
                // GetAlarmState.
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

    public int SetNewPasswordForNvr(String UID, String oldPwd, String newPwd) {
        if (!isNewP2P(UID)) {

            MyCamera camera = getexistCamera(UID);

            if (camera != null) {
                // setNewPwdForNvr takes the new password first, unlike SetPasswdReq.parseContent
                // below.
                camera.sendIOCtrl(0, 16640, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.setNewPwdForNvr(newPwd, oldPwd));
            }
        }
        return 0;
    }

    public int SetNewPasswordParam(String UID, String oldPwd, String newPwd) {
        Logger.verbose(getClass().getSimpleName(), "start change pwd");
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);

            if (mCamera != null) {
                // NVR hosts go through SetNewPasswordForNvr, which looks the camera up again and
                // sends 16640; other cameras get 818.
                if (mCamera.isNvrHost) {
                    SetNewPasswordForNvr(UID, oldPwd, newPwd);
                } else {
                    mCamera.sendIOCtrl(0, 818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPwd, newPwd));
                }
            }
        }
        return 0;
    }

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

    public int SetPIRParam(String UID, int mode) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 4673, AVIOCTRLDEFs.SMsgIoctrlGSetPIRCtrlReq.parseContent(0, (byte) mode));
            }
        }
        return 0;
    }

    public int SetRecordTimeParam(String UID, byte[] data, int cn) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                // data is sent unchanged under 8486, so the caller builds the whole payload.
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

    public int SetTimeZoneParam(String UID, int tImeZone, int dayLightSaving,
                                int ntpEnable) {
        if (!isNewP2P(UID)) {
            MyCamera mCamera = getexistCamera(UID);
            if (mCamera != null) {
                // Each field is cut to a signed byte: values from -128 to 127 keep their sign,
                // e.g. -8 is sent as 0xF8.
                mCamera.sendIOCtrl(0, 8484,
                        AVIOCTRLDEFs.SMsgAVIoctrlTimeZone1.parseContent(
                                (byte) tImeZone, (byte) dayLightSaving,
                                (byte) ntpEnable));
            }
        }
        return 0;
    }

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

    public int SetWifiConnection(String UID, String account, String pwd, int connectType, int netWorkID) {
        if (!isNewP2P(UID)) {
            MyCamera camera = getexistCamera(UID);
            if (camera != null) {
                // A null account or pwd throws NullPointerException before anything is sent. Both
                // strings use the platform default charset. connectType and netWorkID keep only
                // their low 8 bits.
                camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(account.getBytes(), pwd.getBytes(), (byte) connectType, (byte) netWorkID));
            }
        }
        return 0;
    }

}
