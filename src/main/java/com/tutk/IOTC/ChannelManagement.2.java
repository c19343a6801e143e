package com.tutk.IOTC;

import android.util.Log;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomInfo;
import com.sylato.homecloud.util.StringUtils;
import app.device.control.ConnectionManager;
import device.ControlCommand;
import device.TableData;
import logging.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * This class drives the cameras kept in CameraList. Each call looks a camera up by uid, which is
 * the account parameter in the room, preset and scene methods, and sends IO control messages on
 * channel 0.
 */
public class ChannelManagement {
    /**
     * This list is shared by every instance of the class. The start methods add to it only when no
     * camera for the uid is found, and nothing in this class removes entries.
     */
    public static List<MyCamera> CameraList = new ArrayList<MyCamera>() {

	};


     public int StartPPPP(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                          String worker_id) {
         // Every method in this class does nothing when isNewP2P(uid) is true and always returns
         // 0, so the return value carries no status.
         if (!isNewP2P(uid)) {
             // 判断是否二次连接
             MyCamera addCamera = getexistCamera(uid);
             if (addCamera != null) {

                 // Every start path resets connectState to -1 before connect(), except the
                 // new-camera branch of StartPPPPTempUser.
                 addCamera.connectState = -1;
                 Logger.verbose("main", " CameraList Start wanghongbo P2p did =" + uid);
                 addCamera.connect(uid);
                 addCamera.setmViewAcc(viewer_acc);
                 addCamera.setmViewPwd(viewer_pwd);
                 addCamera.start(0, viewer_acc, viewer_pwd);
                 byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0);
                 addCamera.sendIOCtrl(0, 511, data);
                 ConnectionManager.getInstance().loginDevice2(uid, viewer_acc, viewer_pwd);
             } else {
                 addCamera = new MyCamera(svr_ip, uid, viewer_acc, viewer_pwd);
                 addCamera.connectState = -1;
                 addCamera.connect(uid);
                 addCamera.setmViewAcc(viewer_acc);
                 addCamera.setmViewPwd(viewer_pwd);
                 addCamera.start(0, viewer_acc, viewer_pwd);
                 // A camera is added only after connect() and start() have run.
                 CameraList.add(addCamera);
                 byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0);
                 addCamera.sendIOCtrl(0, 511, data);
                 ConnectionManager.getInstance().loginDevice2(uid, viewer_acc, viewer_pwd);
                 Logger.verbose("main", "CameraList.add(addcamera); did =" + uid);
             }
         }



    	return 0;
    }

    /**
     * 直接发直播命令代个
     */
    public int StartPPPPLivestream(String uid, int streamType) {
        if (!isNewP2P(uid)) {
            MyCamera camera = getexistCamera(uid);

            if (camera != null) {
                // When nothing is showing, the session is started, 511 and then 512 are sent with
                // the requested stream type, and showing starts. When it is already showing, only
                // 512 is sent to change the stream type.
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

                // This is set in both branches, after the commands are sent.
                camera.setStartLiveStream(true);
            }
        }
        return 0;
    }

    /**
     * nvr 单独开播
     */
    public int StartPPPPLivestreamFromNvr(String uid, int channel, int nvrChannel) {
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
                // This runs whether or not the stream was already showing, so on a live view only
                // the start steps are skipped.
                setConversionNvrChannel(uid, 0, nvrChannel, channel + 1, 0, 0);
                {

                    // This eight-byte payload has only byte 4 set, to the same channel + 1 used
                    // above, so channel 0 goes out as 1.
                    byte[] data = new byte[8];
                    data[4] = (byte) (channel + 1);
                    camera.sendIOCtrl(0, 16404, data);
                }


                // The time tick is reset and the buffer of channel 0 cleared before the session is
                // marked live.
                camera.setTimeTick(-1);
                camera.ClearBuf(0);
                camera.setStartLiveStream(true);
            }
        }
        return 0;
    }


    public int StartPPPPLowPower(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                                 String worker_id) {
        if (!isNewP2P(uid)) {
            // 判断是否二次连接
            MyCamera mCamera = getexistCamera(uid);
            if (mCamera != null) {

                Logger.verbose("main", " CameraList Start wanghongbo P2p did =" + uid);
                mCamera.connectState = -1;
                // In both branches the low-power flag and viewer credentials are set before
                // connect(), whereas StartPPPP sets the credentials after it.
                mCamera.isLowPowerDevice = true;
                mCamera.setmViewAcc(viewer_acc);
                mCamera.setmViewPwd(viewer_pwd);
                mCamera.connect(uid);
                mCamera.start(0, viewer_acc, viewer_pwd);
                mCamera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
                ConnectionManager.getInstance().loginDevice2(uid, viewer_acc, viewer_pwd);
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

                ConnectionManager.getInstance().loginDevice2(uid, viewer_acc, viewer_pwd);
                Logger.verbose("main", "CameraList.add(addcamera); did =" + uid);
            }
        }


        return 0;
    }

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
                    // isNvrHost is set only for a newly created camera, so a found camera keeps
                    // its earlier value even when isNvr differs.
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

    public int StartPPPPTempUser(String svr_ip, String uid, String viewer_acc, String viewer_pwd,
                                 String worker_id) {
        if (!isNewP2P(uid)) {
            // 判断是否二次连接
            MyCamera addCamera = getexistCamera(uid);

            // A found camera is reconnected without logging in again, while a new one always logs
            // in through loginDeviceNVR.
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
        // starttime is cast to int, so only its low 32 bits are sent.
        if (!isNewP2P(uid)) {
            MyCamera addCamera = getexistCamera(uid);
            if (addCamera != null) {
                addCamera.start(0, addCamera.getAccount(), addCamera.getPassword());
                addCamera.startShow(0, true);

                addCamera.sendIOCtrl(0, 796, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent((int) starttime,
                        0, 0x10, Packet.intToByteArray_Little(0)));
                // Playback restarts time tracking from 0 and clears the live-stream flag.
                addCamera.setTimeTick(0);
                addCamera.setTimeTickinit(false);
                addCamera.setStartLiveStream(false);
            }
        }
        return 0;
    }


    public int StopAllPPPPLivestream(String uid) {
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 10263, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));

                // The buffer of channel 0 is cleared after the command is sent.
                mCamera.ClearBuf(0);
            }
        }
        return 0;
    }


    public int StopPPPP(String uid) {

        // An empty uid returns before any lookup.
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

    public int StopPPPPAll() {
        int size = CameraList.size();
        // The size is read once. Entries are not removed here and their connectState is not reset,
        // unlike in StopPPPP.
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


    public int StopPPPPLivestream(String uid) {
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                mCamera.sendIOCtrl(0,
                        513,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));



                Log.d("main", "发送链接命令！！！！关闭直播视频");
                mCamera.stopShow(0);
                // stopShow gets 100 ms before the recorder is checked. An interrupt is printed and
                // the check still runs.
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
        if (!isNewP2P(uid)) {
            Camera addCamera = getexistCamera(uid);
            if (addCamera != null) {
                // This is the same command 796 as in StartPlayBack, with 1 in place of 0x10, and
                // it is followed by 767.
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
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                // num is sent as 4 little-endian bytes, so 1 goes out as 01 00 00 00.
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
        if (!isNewP2P(uid)) {
            Camera mCamera = getexistCamera(uid);
            if (mCamera != null) {
                // The command code and payload are sent unchanged.
                mCamera.sendIOCtrl(0, AVIOCTRLDEFs_CMD, data);
            }
        }
        return 0;
    }

    public void addCameraToRoom(String account, String nickName, int roomIndex,
                                String did, String viewAcc, String viewPWD) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android,
                // so non-ASCII names take more than one byte per character. A null string argument
                // throws before anything is sent.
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
        Logger.info("preset", " addPreset -- name = " + presetName + " , position = " + padNo);
        // The preset commands use 8496 rather than 8528. addPreset sends sub type 6 and
        // addPresetGuards sub type 8.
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

    public void addTableScene(String account, int row, int column, int isChecked) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                // Byte 0 holds the row, byte 1 the column, bytes 2-3 stay zero and bytes 4-7 hold
                // isChecked in little-endian order. Row and column keep only their low 8 bits.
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

    public void addTableSceneList(String account, int currentSonScene, List<TableData> targetData) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                // Each target takes eight bytes from ControlCommand. An empty list sends a
                // zero-length payload with size 0.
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

    public void addTableSceneListAndDevList(String account, int newSceneIndex, List<TableData> targetData,
                                            List<RoomDeviceInfo> childBeans) {
        if (!isNewP2P(account)) {
            newSceneIndex = newSceneIndex & ~0;
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {
                int size = childBeans.size();
                int size1 = targetData.size() * 16;
                // The payload is 16 bytes per entry, with all scene targets first and then all
                // devices. For example, 2 scenes and 3 devices give 32 + 48 = 80 bytes, and the
                // first device starts at offset 32.
                size = size1 + size * 16;
                byte[] data1 = new byte[size];
                //添加场景
                for (int i = 0; i < targetData.size(); i++) {
                    byte[] tableTargetData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(newSceneIndex,
                            2, targetData.get(i).index, (short) 0, (short) 0, (byte) 0, 0, 0);
                    System.arraycopy(tableTargetData, 0, data1, 0 + 16 * i, 16);
                }
                int j = 0;
                for (RoomDeviceInfo childBean : childBeans) {

                    // The delay is in seconds, so 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725. It is
                    // sent as a short, so only delays up to 32767 s (9 h 6 min 7 s) keep their
                    // value.
                    int delayTime = childBean.timeDelayHour * 3600 + childBean.timeDelayMinute * 60 + childBean.timeDelaySecond;
                    short switchState;
                    if (childBean.isKey) {
                        switchState = (short) childBean.bStatus;
                        // The response type is written back into the caller's bean: 4 for a key, 3
                        // for a preset and 1 for everything else. The same value goes into the
                        // entry below.
                        childBean.stSceneReponseType = 4;
                    } else {
                        if (childBean.isPreset) {
                            switchState = (short) childBean.bStatus;
                            childBean.stSceneReponseType = 3;
                        } else {
                            // For originalType 0x1b the state comes from blueToothState instead of
                            // the channel bit pair, and the channel sent below is forced to 0.
                            if (childBean.originalType == 0x1b) {
                                switchState = (short) childBean.blueToothState;
                                childBean.stSceneReponseType = 1;
                                Log.i("dddd", "==========state" + switchState);

                            } else {
                                // The low byte carries the on bit at position channel and the high
                                // byte a mask bit at the same position. Channel 2 switched on
                                // gives 0x0004 | 0x0400 = 0x0404, and switched off gives 0x0400.
                                // Only channels 0 to 7 fit both bits in the 16-bit value.
                                switchState = (short) ((((childBean.isOpen1 ? 1 : 0) << (byte) childBean.channel) | (((byte) 1 << (byte) childBean.channel) << 8)));
                                childBean.stSceneReponseType = 1;
                            }
                        }
                    }
                    int channel = childBean.channel;
                    if (childBean.originalType == 0x1b)
                        channel = 0;

                    byte[] tableTargetData = AVIOCTRLDEFs.sceneAddTarget.getTableTargetData(newSceneIndex,
                            childBean.stSceneReponseType, childBean.deviceIndex & 0xff, switchState,
                            (short) delayTime, (byte) channel, childBean.fgEnableEndTime,
                            childBean.dwEndTime);
                    // Device entries start after the scene block, so the offset is 16 *
                    // targetData.size() + 16 * j.
                    System.arraycopy(tableTargetData, 0, data1, (0 + 16 * targetData.size()) + 16 * j, 16);
                    j++;
                }

                mCamera.sendIOCtrl(0,
                        8974,
                        AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ.parseContent(newSceneIndex, data1));
            }

        }
    }

    public void addLifeSceneTableTargetOne(String account, int currentAllScene, RoomDeviceInfo devs, int flag) {
        if (!isNewP2P(account)) {
            Camera mCamera = getexistCamera(account);
            if (mCamera != null) {

                byte[] data1 = new byte[16];

                byte[] tableTargetData;
                int delayTime = devs.timeDelayHour * 3600 + devs.timeDelayMinute * 60 + devs.timeDelaySecond;
                short switchState;
                // Keys and presets send bStatus as is, and any other device gets the on bit and
                // mask bit at its channel. This method reads stSceneReponseType from the bean and
                // never sets it.
                if (!devs.isKey && !devs.isPreset)
                    switchState = (short) ((((devs.isOpen1 ? 1 : 0) << (byte) devs.channel) | (((byte) 1 << (byte) devs.channel) << 8)));
                else
                    switchState = (short) devs.bStatus;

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
                                // The on flag always sits in bit 0 here; the channel is put into
                                // the high byte when the entry is built below.
                                switchState = (short) ((childBean.isOpen1 ? 1 : 0) << 0);
                                childBean.stSceneReponseType = 1;
                            }
                        }
                    }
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

}
