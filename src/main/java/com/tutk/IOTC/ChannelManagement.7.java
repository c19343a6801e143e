package com.tutk.IOTC;

import android.content.Context;
import com.sylato.homecloud.bean.RoomInfo;
import com.sylato.homecloud.util.DateUtils;

import callback.ClearBufferCallback;
import device.UserInfo;
import logging.Logger;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Static, so every ChannelManagement instance shares it. It is a plain ArrayList: an add from one
 * thread while another iterates can throw ConcurrentModificationException, so cross-thread use
 * needs outside coordination.
 */
public class ChannelManagement {
    public static List<MyCamera> CameraList =
            new ArrayList<MyCamera>() {
            };

    /**
     * Command 8508 carries the old and new password; loginDevice sends the same command with the
     * viewer account and password.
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

    public void upgradeUserToAdmin(String did, UserInfo userInfo) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // userInfo.getType() is narrowed to a byte in both places, so only its low 8 bits
            // reach the device.
            byte[] info = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 4 + 64, (byte) userInfo.getType(), 1,
                    AVIOCTRLDEFs.SMsguserInfo.getData(userInfo.getUserName(), userInfo.getPassword(),
                            (byte) 0, (byte) 1, (byte) 1, (byte) userInfo.getType()));
            camera.sendIOCtrl(0, 8504, info);
        }
    }

    public void setSocketModeLan(String did, DatagramSocket socket, String account) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {

            camera.setSocketModeLan(socket, account);
        } else {
            // With no camera for did, a new one is built from account with fixed admin
            // credentials. It is attached to the socket, connected and started, and only then
            // added to CameraList.
            MyCamera addcamera = new MyCamera(account, account, "admin", "admin");

            addcamera.setSocketModeLan(socket, account);

            // connectState is set to -1 before connect is called.
            addcamera.connectState = -1;
            addcamera.connect(account);
            addcamera.start(0, "admin", "admin");

            CameraList.add(addcamera);
            // Stream request 511 goes out with 0 here; startShow sends it with 1.
            addcamera.sendIOCtrl(0, 511,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
            Logger.info("main", "CameraList.add(addcamera); did =" + account);
        }
    }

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

            // The password itself is not written; a fixed mask appears in its place.
            Logger.debug("登陆", ">>>>>>>>>登陆设备:" + did + "mycamera.getViewAcc():" + "******" + "  acc:" + camera.getViewAcc());
        }
    }

    public void startShow(String did) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // The 511 request goes out only while isShowing is false, so repeated calls send it
            // once. startShow(0, true) still runs on every call.
            if (!camera.isShowing()) {
                camera.sendIOCtrl(0, 511, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(1));
                camera.setShowing(true);
            }
            camera.startShow(0, true);
        }
    }

    /**
     * Empty, as is StopSearch.
     */
    public void StartSearch() {

    }

    public void StopSearch() {

    }

    /**
     * Always returns 0, whether the camera was found, skipped or threw.
     */
    public int PPPPStartAudio_CMD_Live(String did, int wndId, int stramType) {
        if (isNewP2P(did))
            return 0;
        Camera camera = this.getexistCamera(did);
        if (camera != null)
            try {
                if (camera.isNvrHost) {
                    // For NVR hosts, wndId is used as the NVR channel, media type is fixed at 0,
                    // and stramType goes in as the sub-stream argument.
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
     * Always returns 0, whatever happened.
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

    public void sendLogControl(String did, int value) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // Eight bytes: the fixed marker in 0-3, value in 4-7.
            byte[] dataToSend = new byte[8];
            byte[] flagData = Packet.intToByteArray_Little(8952166);//标记
            byte[] valueData = Packet.intToByteArray_Little(value);
            System.arraycopy(flagData, 0, dataToSend, 0, 4);
            System.arraycopy(valueData, 0, dataToSend, 4, 4);

            camera.sendIOCtrl(0, 65615, dataToSend);
        }
    }

    public void stopSocketModeLan(String did) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // Disconnects before the camera leaves the shared list.
            camera.disconnect();

            CameraList.remove(camera);
        }
    }


    public void setRecordResolution(String did, int action, int nSubValue) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // action in bytes 0-3, nSubValue in 4-7.
            byte[] byteCount = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(action), 0, byteCount, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(nSubValue), 0, byteCount, 4, 4);
            camera.sendIOCtrl(0, 16845, byteCount);
        }
    }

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

    public void setSwitchStateInAllOnOff(String did, int type, int state) {
        if (isNewP2P(did))
            return;
        // Built before the camera lookup. Byte 4 carries state and byte 5 type, each cut to its
        // low 8 bits; bytes 0-3, 6 and 7 stay zero.
        byte[] dataTemp = new byte[8];
        dataTemp[4] = (byte) state;
        dataTemp[5] = (byte) type;
        Camera camera = getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 10244, dataTemp);
        }
    }


    /**
     * Only cameras already in CameraList get the callback. One added later, for example by
     * setSocketModeLan, does not receive it until this is called again.
     */
    public void setgetCountBack(getCountBack back) {
        for (MyCamera sc : CameraList) {
            sc.mgetCountBack = back;
        }
    }

    /**
     * As with setgetCountBack, this reaches only cameras present at call time.
     */
    public void setShouldClearBufferBack(ClearBufferCallback callback) {
        for (MyCamera sc : CameraList) {
            sc.setmShouldClearBuffer(callback);
        }
    }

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
            // Seconds since the epoch, narrowed to int.
            int currenttime = (int) (System.currentTimeMillis() / 1000);
            // Whole hours of the current offset, daylight saving included. Integer division
            // truncates toward zero, so +5:30 gives 5 and -3:30 gives -3; the half hour travels
            // separately in Min.
            int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
            int tableIndex = DateUtils.getTimeZoneIndex(timeZone, timeZoneOffset);
            // Fraction of an hour in hundredths, from the raw offset without daylight saving:
            // UTC+5:30 gives 19800000 ms → 330 min → 30 → 50. Java's % keeps the sign, so UTC-3:30
            // gives -50, which becomes 0xCE in byte 10.
            int Min = (int) (TimeZone.getDefault().getRawOffset() / (1000 * 60) % 60 * 100 / 60.0);//10进制小时的小数
            int offset = 0;
            // Both branches give the same value: the hours shifted up by 12, so UTC-12..UTC+14 map
            // to 0..26. For example, UTC-5 → 7 and UTC+8 → 20.
            if (timeZoneOffset < 0) {
                offset = Math.abs(timeZoneOffset + 12);
            } else {
                offset = Math.abs(timeZoneOffset + 12);
            }

            Logger.log(TimeZone.getDefault() + "自动同步手机时间tableIndex:" + tableIndex + "   Min:" + Min + "   offset:" + offset);

            // Layout: bytes 0-3 marker, 4-7 epoch seconds, 8 table index, 9 shifted hour, 10 hour
            // fraction. Byte 11 stays zero.
            byte[] dataToSend = new byte[4 + 4 + 4];
            // Same number as the command code passed to sendIOCtrl below.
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
     * Unlike most methods here, this has no isNewP2P check.
     */
    public void userIPCRecordBitmap(String did, int SendStarttime, int SendEndtime, byte bType) {
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // NVR hosts get no request, only a log line.
            if (camera.isNvrHost) {
                Logger.log(String.format("!!!!!!    user IPC  RecordBitmap  cmd.starttime[%d]    cmd.endtime[%d] btype:%d ", SendStarttime, SendEndtime, bType));
            } else {
                // -1 sends the normal request and then the alarm request as two commands. 13 sends
                // the alarm request only, 2 the normal one only, and 0 the all-0xff variant. Any
                // other value sends nothing.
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
        Logger.log("startAudioFromNvr  nvrChannel:" + nvrCh + "streamType:" + nvrMediaType + " mainsubStream:" + nvrCh_sub);
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // Channel 0 is started with the stored viewer credentials before the audio request
            // goes out.
            camera.start(0, camera.getViewAcc(), camera.getViewPwd());
            camera.sendIOCtrl(0, 16408, AVIOCTRLDEFs.NvrInfo.startAudioFromNvr(nvrCh, nvrMediaType, nvrCh_sub));
        }
    }

    /**
     * 功能：   NVR停止通道语音
     */
    public void stopAudioFromNvr(String did, int nvrCh) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            try {
                // A failure to stop listening is printed and swallowed, so the stop request below
                // is still sent.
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
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 8548,
                    AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, 4, remoteControlerId, 0,
                            AVIOCTRLDEFs.CreateRemoteControlerLearnKey.LearnKeyData(remoteControlerId, remoteKeyType)));
        }
    }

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
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // The payload is four zero bytes.
            camera.sendIOCtrl(0, 20965, new byte[4]);
        }
    }

    /**
     * 发送录像快照
     *
     * @param did 设备id
     */
    public void settakeRecord(String did, int len) {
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

    public void setShootingGap(String did, int gap, int count) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // gap in bytes 0-3, count in 4-7.
            byte[] byteCount = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(gap), 0, byteCount, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(count), 0, byteCount, 4, 4);

            camera.sendIOCtrl(0, 20957, byteCount);
        }
    }

    public void testPush(String did) {
        if (isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // The payload is the encoding of int 0.
            byte[] tokenData = Packet.intToByteArray_Little(0);
            camera.sendIOCtrl(0, 16768, tokenData);
        }
    }

    /**
     * This and PPPPPTZControl ignore their arguments and return 0.
     */
    public int PPPPCameraControl(String did, int channel, int command) {
        return 0;
    }

    public int PPPPPTZControl(String did, int command) {
        return 0;
    }

    public void setStopPlaybacking(String did, boolean isStop) {
        if (isNewP2P(did))
            return;

        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // Only sets the camera's Stop field; nothing is sent to the device.
            camera.Stop = isStop;
        }
    }

    /**
     * Returns 0 whether or not a camera was found.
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

    public void setvideoValue(String did, byte[] param) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            camera.sendIOCtrl(0, 65601, param);
        }
    }

    public void setScreenValue(String did, int type, int vol) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera == null)
            return;
        byte[] param = new byte[8];
        param[4] = (byte) (type);
        // Shift binds tighter than OR, so this is (vol << 1) | 0xB1; vol 3 gives 0x06 | 0xB1 =
        // 0xB7. Bit 0 is always set. vol 0..7 stays clear of the 0xB0 bits, while larger values
        // merge into them, and anything above bit 7 is dropped by the byte cast. Bytes 0-3, 6 and
        // 7 stay zero.
        param[5] = (byte) (vol << 1 | 0x01 | 0xB0);
        camera.sendIOCtrl(0, 16907, param);
    }

    public void setTemperatureInfo(String did, int t1, int t2, int t3, int t4, int t5, int t6, int t7, int t8, int t9, int t10) {
        if (this.isNewP2P(did))
            return;
        Camera camera = this.getexistCamera(did);
        if (camera != null) {
            // t1..t5 set bits 0..4 of byte 0 and t6..t10 set bits 0..4 of byte 4. Only an argument
            // equal to exactly 1 sets its bit, so t1=1, t3=1 and the rest 0 give byte 0 = 0x05.
            // All other bytes stay zero.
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
     * Always false, so every isNewP2P guard in this class falls through and the command is sent.
     */
    public boolean isNewP2P(String did) {
        return false;
    }

    /**
     * This and every method below ignore their arguments, do nothing and return 0.
     */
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
