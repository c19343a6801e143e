package com.tutk.IOTC;

import android.util.Log;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import device.TableData;
import device.UserInfo;
import logging.Logger;

/**
 * Every method here follows one pattern: it acts only when isNewP2P(str) is false and
 * getexistCamera(str) returns a camera, and then sends one IO control on channel 0. In any other
 * case the call silently does nothing and reports nothing to the caller.
 */
public class ChannelManagement {
    public void disapproveUser(String str, UserInfo userInfo) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // The user's name and password are packed with all four flag bytes zero.
                byte[] data = AVIOCTRLDEFs.SMsguserInfo.getData(userInfo.getName(), userInfo.getPassword(), (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                // The user index is narrowed to a byte, so only its low 8 bits are sent.
                camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 68, (byte) userInfo.getBIndex(), 1, data));
            }
        }
    }

    public void editChainSceneTable(String str, TableData tableData) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // Only element 0 of toActivateBytes(), toChannelBytes() and sceneActFlags is sent,
                // so each must have at least one element.
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editChainTable(tableData.getIndex(), (byte) 2, tableData.getDefenseState(), tableData.getWeek(), tableData.getDelaySec(), tableData.getName(), tableData.toActivateBytes()[0],tableData.toChannelBytes()[0],
                		tableData.sceneActFlags[0], tableData.activateIndex, tableData.flags, tableData.extraFlags);
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    public void editLifeSceneTable(String str, TableData tableData) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // Life scenes use getIndex2() for both the table index and the request index.
                // Security scenes use getIndex() for the first.
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(tableData.getIndex2(), (byte) 0, (byte) 1, tableData.getWeek(), tableData.getDelaySec(), tableData.getName(), tableData.clampedWeekDays());
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    public void editLifeSceneTableTarget(String str, int i, RoomDeviceInfo roomDeviceInfo) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] bArr = new byte[16];
                short s;
                // The delay is converted to seconds, for example 1 h 2 min 3 s gives 3723. It is
                // narrowed to short when sent, so only totals up to 32767 seconds survive
                // unchanged.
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
                // Worked example: channel 2 switched on gives s = 0x0404, and OR-ing channel << 8
                // makes it 0x0604. The copy takes exactly 16 bytes, so setTableTargetData must
                // return at least that many.
                System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.setTableTargetData(roomDeviceInfo.targetIntabIndex, i, roomDeviceInfo.stSceneReponseType, (byte) (roomDeviceInfo.deviceIndex & 255), (short) (s | (roomDeviceInfo.channel << 8)), (short) time, (byte) roomDeviceInfo.channel, roomDeviceInfo.fgEnableEndTime, roomDeviceInfo.dwEndTime), 0, bArr, 0, bArr.length);
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(i, bArr));
            }
        }
    }

    public void editSceneRspDev(String str, int i, RoomDeviceInfo roomDeviceInfo) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] bArr = new byte[20];
                short s;
                int temp = (((roomDeviceInfo.timeDelayHour * 3600) + (roomDeviceInfo.timeDelayMinute * 60)) + roomDeviceInfo.timeDelaySecond);
                int channel = 0;
                // This method writes stSceneReponseType back into roomDeviceInfo: 4 for a key, 3
                // for a preset, 1 otherwise. editLifeSceneTableTarget sends whatever value is
                // stored there, so the order in which the two are called changes what it sends.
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
                    // The result is cast to short, so only channels 0 to 7 keep their mask bit.
                    // For channel 7 the value 0x8000 becomes negative but keeps its bits.
                    s = (short) (((1 << roomDeviceInfo.channel) << 8) | (s << roomDeviceInfo.channel));
                    roomDeviceInfo.stSceneReponseType = (byte) 1;
                    // For originalType 27 the computed channel mask is discarded and
                    // blueToothState is sent as the status. The channel byte is also sent as 0
                    // below.
                    if (roomDeviceInfo.originalType == 27) {
                        s = (short) roomDeviceInfo.blueToothState;
                    }
                }
                int i2 = roomDeviceInfo.channel;
                if (roomDeviceInfo.originalType != 27) {
                    channel = i2;
                }
                // The mask 268435455 keeps the low 28 bits of deviceIndex and clears the top four.
                // The copy takes exactly 20 bytes, so getTableTargetData must return at least 20
                // bytes or arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(roomDeviceInfo.targetIntabIndex, i, roomDeviceInfo.stSceneReponseType, roomDeviceInfo.deviceIndex & 268435455, s, (short) temp, (byte) channel, roomDeviceInfo.fgEnableEndTime, roomDeviceInfo.dwEndTime), 0, bArr, 0, bArr.length);
                camera.sendIOCtrl(0, 8978, AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(i, bArr));
            }
        }
    }

    public void editSecuritySceneTable(String str, TableData tableData) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // Security scenes send week 0 and delay 0 whatever the table holds.
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editSceneTbale(tableData.getIndex(), (byte) 1, (byte) 1, (byte) 0, 0, tableData.getName(), tableData.clampedWeekDays());
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    public void editTableLinkScene(String str, int i, int i2, int i3, int i4) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // The layout is the low bytes of i, i2 and i3 in bytes 0 to 2, byte 3 zero, and i4
                // little-endian in bytes 4 to 7.
                byte[] bArr = new byte[8];
                bArr[0] = (byte) i;
                bArr[1] = (byte) i2;
                bArr[2] = (byte) i3;
                System.arraycopy(Packet.intToByteArray_Little(i4), 0, bArr, 4, 4);
                // The index passed on is the low byte of i as a signed byte. Values 128 to 255
                // widen to negatives when used as an int.
                byte b = bArr[0];
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(20, 8, b, 1, bArr));
            }
        }
    }

    public void editTimeSceneTable(String str, TableData tableData) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // Time scenes pass the fixed values 255, 255 and 0 where chain scenes pass the
                // activate byte, the channel byte and the first scene flag.
                byte[] buf = AVIOCTRLDEFs.SceneTableInfo.editChainTable(tableData.getIndex(), (byte) 3, tableData.getDefenseState(), tableData.getWeek(), tableData.getDelaySec(), tableData.getName(), 255, 255, 0, tableData.activateIndex, tableData.flags, tableData.extraFlags);
                camera.sendIOCtrl(0, 8964, AVIOCTRLDEFs.tP2P_SET_SCENE_LIST_REQ.parseContent(tableData.getIndex2(), buf));
            }
        }
    }

    public void exitUserLogin(String str, UserInfo userInfo) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // The payload is the int 0 as four little-endian bytes.
                camera.sendIOCtrl(0, 8504, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, userInfo.getBIndex(), 1, Packet.intToByteArray_Little(0)));
                Logger.log(getClass().getSimpleName(), "exitName = " + userInfo.getName() + " , bIndex = " + userInfo.getBIndex());
            }
        }
    }

    /**
     * The result is always 0, because this only sends the query. The answer is not returned here.
     */
    public int getAlarmDefenceState(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8656, value.getBytes());
            }
        }
        return 0;
    }

    public void getAllAlarmSensorState(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, 0, 0, new byte[4]));
            }
        }
    }

    public void getAllCameraInGateway(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, value.getBytes()));
            }
        }
    }

    public void getAllDeviceAlarmInfo(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8534, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0, 0, 0, 0, value.getBytes()));
            }
        }
    }

    public void getAllDeviceFromAllRoom(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(6, 0, 0, 1, "".getBytes()));
            }
        }
    }

    public void getAllDeviceFromAllRoom_NoState(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 0, value.getBytes()));
            }
        }
    }

    public void getAllDeviceFromAllRoom_NoStateNew(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            // Nothing is sent unless the camera reports versionData of at least 1.
            if (camera != null && camera.versionData >= 1) {
                String value = "";
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(19, 0, 0, 0, value.getBytes()));
            }
        }
    }

    public void getAllDeviceFromRoom(String str, int i) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(8, 0, i, 1, "".getBytes()));
            }
        }
    }

    public void getAllEnvDevState(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(1, 0, 0, 0, "".getBytes()));
            }
        }
    }

    public void getAllEnvDevStateForce(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8536, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
            }
        }
    }

    public void getAllRemoteControler(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = "";
                camera.sendIOCtrl(0, 8548, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, 0, 0, value.getBytes()));
            }
        }
    }

    public void getAllRoom(String str) {
        if (!isNewP2P(str)) {
            Log.i("vb", "getAllRoom");
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 0, 0, 1, "".getBytes()));
            }
        }
    }

    public void getAllSceneTableWithRespone(String str, int i, short[] sArr, int i2) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            for (short s : sArr) {
                Logger.log(getClass().getSimpleName(), "getAllSceneTableWithRespone  i =" + s + "    scenecount=" + i);
            }
            Logger.log(getClass().getSimpleName(), "getAllSceneTableWithRespone  scenedata.length =" + sArr.length + "    scenecount=" + i);
            // A zero count or an empty array sends nothing. A null array has already thrown in the
            // logging loop above.
            if (!(i == 0 || sArr.length == 0)) {
                // scene count rounded up to even, two bytes per scene
                int i3 = (i % 2 != 0 ? i + 1 : i) * 2;
                byte[] bArr = new byte[i3];
                // The layout is i2 in bytes 0 to 3, the count in bytes 4 to 7, and the scene
                // shorts from byte 8. For example, a count of 3 rounds to 4 scenes, giving 8 data
                // bytes in a 16-byte buffer.
                byte[] bArr2 = new byte[(((i3 + 4) + 4))];
                // sArr may hold at most the rounded count of entries. Any more would write past
                // bArr and throw.
                for (int i5 = 0; i5 < sArr.length; i5++) {
                    System.arraycopy(Packet.shortToByteArray_Little(sArr[i5]), 0, bArr, i5 * 2, 2);
                }
                System.arraycopy(bArr, 0, bArr2, 8, i3);
                System.arraycopy(Packet.intToByteArray_Little(i2), 0, bArr2, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(i), 0, bArr2, 4, 4);
                // The buffer is built even when no camera was found, and only the send is skipped.
                if (camera != null) {
                    camera.sendIOCtrl(0, 8960, bArr2);
                }
            }
        }
    }

    public void getAllSensorStatusReturnByIndex(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(16, 0, 0, 0, "".getBytes()));
            }
        }
    }

    public void getBodyParmInfo(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 16869, new byte[4]);
            }
        }
    }

    public void getCameraInRoom(String str, int i) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8528, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(12, 0, i, 0, "".getBytes()));
            }
        }
    }

    public void getChainTaskSceneTable(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] tbale = AVIOCTRLDEFs.getList_CMD.getTbale((byte) 2);
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 2, 1, tbale));
            }
        }
    }

    public void getColorLedHSV(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            String value = " ";
            camera.sendIOCtrl(0, 16901, value.getBytes());
        }
    }

    public void getCscAttrCtrlInfoType(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 65577, new byte[4]);
            }
        }
    }

    public void getCurrentWifiLinkState(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8672, value.getBytes());
            }
        }
    }

    public void getDataPrivate(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 16877, value.getBytes());
            }
        }
    }

    public void getDevIpAddress(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8576, value.getBytes());
                Logger.log(getClass().getSimpleName(), "getDevIpAddress");
            }
        }
    }

    public void getDevIpAndType(String str) {
        if (!isNewP2P(str)) {
            final Camera camera = getexistCamera(str);
            if (camera != null) {
                // The send runs on a newly started thread, so the caller does not wait for it.
                // Each call starts another thread. camera is final so the anonymous Runnable can
                // capture it.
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

    public void getDevicesByDType(String str, int i) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] bArr = new byte[4];
                // Only the low byte of i is sent, and bytes 1 to 3 stay zero.
                bArr[0] = (byte) i;
                camera.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(11, 4, 0, 1, bArr));
            }
        }
    }

    public void getDoorBellBitmap(String str, int i) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // The stream-start control goes out only while isShowing is false. Setting the
                // flag straight after stops later bitmap requests from sending it again. It
                // precedes startShow and the bitmap request.
                if (!camera.isShowing()) {
                    camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
                    camera.setShowing(true);
                }
                camera.startShow(0, true);
                // The layout is bytes 0 to 3 zero, the command code 10512 in bytes 4 to 7, i
                // repeated four times in bytes 8 to 23, and bytes 24 to 27 zero.
                byte[] bArr = new byte[28];
                byte[] intToByteArray_Little = Packet.intToByteArray_Little(10512);
                byte[] intToByteArray_Little2 = Packet.intToByteArray_Little(i);
                System.arraycopy(intToByteArray_Little, 0, bArr, 4, 4);
                System.arraycopy(intToByteArray_Little2, 0, bArr, 8, 4);
                // The first pass rewrites offset 8 with the same bytes, so the loop alone fills
                // all four slots.
                for (int i2 = 0; i2 < 4; i2++) {
                    System.arraycopy(intToByteArray_Little2, 0, bArr, (i2 * 4) + 8, 4);
                }
                camera.sendIOCtrl(0, 10512, bArr);
            }
        }
    }

    public void getDoorBellLogs(String str, int i, int i2) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // The buffer holds four little-endian ints in order: the command code 10508, i,
                // i2, and 255.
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

    public void getDoorWorkmode(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 16887, new byte[4]);
            }
        }
    }

    public void getEnvDevState(String str, int i) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 8536, Packet.intToByteArray_Little(i));
            }
        }
    }

    public void getGateWayDataChangeInfo(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] bArr = new byte[4];
                camera.sendIOCtrl(0, 8980, bArr);
                Logger.log(getClass().getSimpleName(), "checkUpdateData");
            }
        }
    }

    public void getGateWayDataChangeInfoByType(String str, int i, int i2) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] bArr = new byte[4];
                // Only the low bytes of i and i2 are sent, in bytes 0 and 1, and bytes 2 and 3
                // stay zero.
                bArr[0] = (byte) i;
                bArr[1] = (byte) i2;
                camera.sendIOCtrl(0, 8592, bArr);
                Logger.log(getClass().getSimpleName(), "checkUpdateData");
            }
        }
    }

    public void getLastUpdateState(String str) {
        Logger.log(getClass().getSimpleName(), "getLastUpdateState");
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                String value = " ";
                camera.sendIOCtrl(0, 8688, value.getBytes());
            }
        }
    }

    public void getLifeSceneTable(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] tbale = AVIOCTRLDEFs.getList_CMD.getTbale((byte) 0);
                camera.sendIOCtrl(0, 8520, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(3, 4, 0, 1, tbale));
            }
        }
    }

    public void getLoginDevicePushName(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                byte[] bArr = new byte[4];
                camera.sendIOCtrl(0, 10248, bArr);
            }
        }
    }

    public void getNVRPushInfo(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                // The camera is marked as an NVR host before the query is sent, whether or not a
                // reply arrives.
                camera.isNvrHost = true;
                camera.sendIOCtrl(0, 20485, new byte[4]);
            }
        }
    }

    public void getNvrDeviceInfo(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 16428, new byte[4]);
            }
        }
    }

    public void getNvrDeviceList(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 16386, new byte[4]);
            }
        }
    }

    public void getNvrDiskInfo(String str) {
        if (!isNewP2P(str)) {
            Camera camera = getexistCamera(str);
            if (camera != null) {
                camera.sendIOCtrl(0, 16434, new byte[4]);
            }
        }
    }
}
