package com.tutk.IOTC;

import android.graphics.Point;

import com.homecloud.callback.BridgeService;
import com.sylato.homecloud.bean.DevIpInfo;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.util.StringUtils;
import logging.Logger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import media.VideoRecorder;

/**
 * Every setter here first returns without doing anything for new-P2P IDs or IDs with no existing
 * camera. Callers get no error in either case.
 */
public class ChannelManagement {
    /**
     * This is a public static list shared by all callers, and the {} creates an anonymous
     * ArrayList subclass. It has no synchronization, so it must not be changed while another
     * thread iterates it.
     */
    public static List<MyCamera> CameraList = new ArrayList<MyCamera>() {
    };


    public void setAlarmSensorState(String deviceName, int channel, boolean bArm) {
        if (!isNewP2P(deviceName)) {
            MyCamera cam = getexistCamera(deviceName);
            if (cam != null) {
                byte[] data = new byte[4];
                // Only the low byte of channel is kept, so 300 is sent as 44. Byte 1 is 1 for
                // armed and 0 for disarmed, and bytes 2-3 stay zero. The 4-byte payload is then
                // wrapped as type 14.
                data[0] = (byte) channel;
                data[1] = (byte) (bArm ? 1 : 0);
                cam.sendIOCtrl(0, 8450, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(14, 4, channel, 0, data));
            }

        }

    }

    public void setBodyTempMeasureTime(String strDevID, int btype, int time, int value) {

        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                // Three ints are written at offsets 0, 4 and 8: type, time, value.
                byte[] data = new byte[12];
                System.arraycopy(Packet.intToByteArray_Little(btype), 0, data, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(time), 0, data, 4, 4);
                System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 8, 4);
                cam.sendIOCtrl(0, 16871, data);
            }
        }

    }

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

    public void setCallBack_GSetSystemParmCallbackResult(BridgeService.GSetSystemParmListener setSystemParmListener) {

        // The static bridge listener is set first. The loop then covers only the cameras already
        // in CameraList, so cameras added later are not registered by this call.
        BridgeService.setSystemParmListener(setSystemParmListener);
        for (MyCamera camera : CameraList) {
            camera.registerGSListener(setSystemParmListener);
        }

    }

    public void setCaptureNs(String strDevID, int nHue, int nBirghtness) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] data = new byte[8];
                // Hue goes at offset 0 and brightness at offset 4.
                System.arraycopy(Packet.intToByteArray_Little(nHue), 0, data, 0, 4);
                System.arraycopy(Packet.intToByteArray_Little(nBirghtness), 0, data, 4, 4);
                cam.sendIOCtrl(0, 16843, data);
            }
        }

    }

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

    public void setColorLed(String strDevID, int btype, int value) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                // btype goes in byte 0 as a single byte, bytes 1 to 3 stay zero, and value takes
                // bytes 4 to 7.
                byte[] data = new byte[4 + 4];
                data[0] = (byte) btype;
                System.arraycopy(Packet.intToByteArray_Little(value), 0, data, 4, 4);
                cam.sendIOCtrl(0, 16903, data);
            }
        }

    }

    /**
     * Writes one 4-byte HSV slot into the caller's array in place, then sends the whole array, so
     * the other slots go out with whatever they already held. The slot starts at colorType * 4:
     * colorType 2 fills bytes 8 to 11, with h in bytes 8-9, s in byte 10 and v in byte 11. The
     * array must be at least colorType * 4 + 4 bytes long, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public void setColorLedHSV(String strDevID, byte[] colseType, int colorType, short h, int s, int v) {

        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                byte[] hb = Packet.shortToByteArray_Little(h);
                int bv = colorType * 4;
                System.arraycopy(hb, 0, colseType, 0 + bv, 2);
                // Only the low 8 bits of s and v survive, so 300 becomes 44 and 256 becomes 0.
                colseType[2 + bv] = (byte) (s & 0xff);
                colseType[3 + bv] = (byte) (v & 0xff);
                Logger.info("  HSV   H:" + h + "   V:" + v + "  S:" + s);
                cam.sendIOCtrl(0, 16899, colseType);
            }
        }

    }

    public void setControlerSwitchColor(String strDevID, int ctlID, int R, int G, int B, int mark) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                cam.sendIOCtrl(0, 8550, AVIOCTRLDEFs.CreateActionSwitchColor.controlSwitchColor(ctlID, R, G, B, mark));
            }
        }

    }


    public void setControlerSwitchVoice(String devid, int ctlID, int volume) {
        if (!isNewP2P(devid)) {
            MyCamera cam = getexistCamera(devid);
            if (cam != null) {
                cam.sendIOCtrl(0, 8552, AVIOCTRLDEFs.CreateRemoteVoiceSwitch.LearnKeyData2(ctlID, volume));
            }
        }

    }


    public void setConversionNvrChannel(String strUID, int avIndex,
                                        int nStauts, int chn/* 0 主码流 1 子码流*/, int brigdeness, int decode) {
        if (!isNewP2P(strUID)) {
            Camera camera = getexistCamera(strUID);
            if (camera != null) {
                // The buffers are cleared before the switch request is sent, and the time tick is
                // reset to -1 after it. Unlike the other setters, this one sends on the caller's
                // avIndex instead of channel 0.
                camera.ClearAllBuf();
                camera.sendIOCtrl(avIndex, 16424, conversionCn(nStauts, chn, brigdeness, decode));
                camera.setTimeTick(-1);
            }
        }

    }

    public void setCscAttrCtrlInfoType(String deviceName, byte bSensorIndex,
                                       byte bType, byte bSwitch, byte nArea) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {
                // The four bytes are sent exactly in parameter order, with no conversion.
                byte[] data = new byte[4];
                data[0] = bSensorIndex;
                data[1] = bType;
                data[2] = bSwitch;
                data[3] = nArea;
                camera.sendIOCtrl(0, 65575, data);
            }
        }

    }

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

    public void setDataBoundary(String deviceName, Point[] curPt, int[] lineColor, int fence_mode, int p_channel_index,
                                int point_num, boolean enable) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {
                // curPt must hold at least 8 points and lineColor at least one entry, or this
                // throws ArrayIndexOutOfBoundsException. point_num is passed separately and is
                // never checked against curPt.length.
                camera.sendIOCtrl(0, 16875, AVIOCTRLDEFs.XM_IA_POINT_SS.getDataBoundary(point_num, lineColor[0], p_channel_index, fence_mode, 0, enable ? 1 : 0, 0, 1, 0, 0, 1, 0,
                        curPt[0].x, curPt[0].y, curPt[1].x, curPt[1].y, curPt[2].x, curPt[2].y, curPt[3].x, curPt[3].y, curPt[4].x, curPt[4].y,
                        curPt[5].x, curPt[5].y, curPt[6].x, curPt[6].y, curPt[7].x, curPt[7].y));
            }

        }
    }

    public void setDataLine(String deviceName, Point[] curPt, int[] lineColor, int direction, int p_channel_index) {
        if (!isNewP2P(deviceName)) {
            Camera camera = getexistCamera(deviceName);
            if (camera != null) {

                // curPt must hold at least 8 points and lineColor at least 3 entries. Every
                // non-coordinate value is cast to byte, so only its low 8 bits are sent.
                // Coordinates go through as ints.
                camera.sendIOCtrl(0, 16875, AVIOCTRLDEFs.XM_IA_RECT_SS.getDataLine((byte) lineColor[0], (byte) p_channel_index,
                        (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 1,  (byte) direction, (byte) 1, (byte) 0, (byte) 10, (byte) lineColor[1], (byte) lineColor[2],
                        curPt[0].x, curPt[0].y, curPt[1].x, curPt[1].y, curPt[2].x, curPt[2].y, curPt[3].x, curPt[3].y, curPt[4].x, curPt[4].y,
                        curPt[5].x, curPt[5].y, curPt[6].x, curPt[6].y, curPt[7].x, curPt[7].y));

            }

        }

    }

    public void setDataPrivate(String strDevID, Point[] rt, Point[] RT_Img, int fname) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                cam.sendIOCtrl(0, 16879, AVIOCTRLDEFs.XM_IA_RECT_SS.getDataPrivate(rt, RT_Img, fname));
            }
        }
    }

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

    public void setDeviceStatus(String strUID, RoomDeviceInfo sensonBean, int statue, int ioselect, int canSeek) {
        if (!isNewP2P(strUID)) {
            Camera camera = getexistCamera(strUID);
            if (camera != null) {
                // sensonBean must be non-null. It is read for the log line before the request is
                // built.
                Logger.debug(getClass().getSimpleName(), "设备控制:sersonBeanthis.bSensorIndex =" + sensonBean.deviceIndex
                        + "  bSensorType =" + sensonBean.originalType + "  ioselect =" + ioselect + "  statue =" + statue + "  canSeek=" + canSeek);
                // deviceIndex, statue, ioselect and canSeek are each sent as a single byte,
                // keeping their low 8 bits.
                camera.sendIOCtrl(0, 8518, AVIOCTRLDEFs.DeviceControl.getData(sensonBean.originalType, 0x04,
                        AVIOCTRLDEFs.DeviceControl_SwitchValue.getData((byte) sensonBean.deviceIndex, (byte) statue, (byte) ioselect, (byte) canSeek)));

            }
        }
    }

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


    public void setMainCameraFragmentListener(BridgeService.PlayListener mainCameraFragment) {
        // Only cameras present in CameraList at call time get the listener.
        for (MyCamera camera : CameraList) {
            camera.registerMainListeners(mainCameraFragment);
        }
    }

    public void setMultiChannelsSensorInfoTypeDevice(String strUid, AVIOCTRLDEFs.sSensorInfoType sensonBean,
                                                     byte[] chaneel1, byte[] chaneel2, byte[] chaneel3, byte[] chaneel4) {
        if (!isNewP2P(strUid)) {
            Camera camera = getexistCamera(strUid);
            if (camera != null) {
                // Cameras with versionData below 1 get nothing sent, and the caller is not told.
                if (camera.versionData >= 1) {
                    // The layout is 132 bytes: the sensor index at byte 0, bytes 1 to 3 zero, then
                    // four 32-byte name fields at offsets 4, 36, 68 and 100. A name of 32 bytes or
                    // more is cut to exactly 32, so unlike the push-info fields it may have no
                    // trailing zero. A null channel array throws NullPointerException.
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

                    // This goes out through Write433Data on the shared instance, not through
                    // camera.sendIOCtrl like the other setters.
                    ChannelManagement.getInstance().Write433Data(strUid, 8450,
                            AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(18, data.length, sensonBean.getbSensorIndex(), 1, data), 16);

                }
            }
        }
    }

    public void setNVRPushInfo(String DeviceName, String userName, String pwd) {
        if (!isNewP2P(DeviceName)) {
            MyCamera camera = getexistCamera(DeviceName);
            if (camera != null) {
                // This flag is set before the request goes out and is never cleared here. From
                // then on, setPushInfo sends this camera's push info through this method (request
                // 20483) instead of 10558.
                camera.isNvrHost = true;
                // The layout is 292 bytes: 4 zero bytes, a 128-byte user field at offset 4, a
                // 128-byte password field at offset 132, and 32 trailing zero bytes. Long values
                // are cut to 127 bytes, so each field always ends in at least one zero byte. Text
                // is encoded with the default charset.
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

    public void setNetWorkInfo(String uid, DevIpInfo devIpInfo) {
        if (!isNewP2P(uid)) {
            MyCamera camera = getexistCamera(uid);
            if (camera != null) {
                camera.sendIOCtrl(0, 10269, AVIOCTRLDEFs.IpcInfo.setNetWorkInfo(devIpInfo));
            }
        }

    }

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
                // saveIndex is cast to byte here, so indexes above 255 wrap around.
                byte[] info = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(9, AVIOCTRLDEFs.SMsgIoctrlSetCamera.Size,
                        (byte) measureGirthResultInfo.saveIndex, 1, data);
                camera.sendIOCtrl(0, 8450, info);
            }
        }

    }

    /**
     * Returns 0 on every path, so the result cannot show whether the request was sent.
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

    public void setPIRSensitiveLever(String devid, int bSensitiveLever, int bEnable, short nParam) {
        if (!isNewP2P(devid)) {
            Camera camera = getexistCamera(devid);
            // The payload is 8 bytes: the request code 10493 is repeated in bytes 0 to 3, then the
            // lever and enable flags are one byte each, and nParam sits in bytes 6-7. The buffer
            // is built even when the camera lookup fails, but it is sent only when the camera
            // exists.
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
    public void  setPPPPPTZControl(String d_uid,int channel){
        if(!isNewP2P(d_uid)){
            MyCamera camera = getexistCamera(d_uid);
            if(camera !=  null) {
                // channel is cast to byte, so only its low 8 bits reach the device.
                camera.sendIOCtrl(0, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte)channel,(byte)8, (byte)0, (byte)0,(byte)0,(byte)0));
            }
        }
    }


    public void setPirInformation(String devId, String functionName,
                                  int nParam, int functionType) {

        if (!isNewP2P(devId)) {
            MyCamera cam = getexistCamera(devId);
            if (cam != null) {
                JSONObject itemSettingJson = new JSONObject();
                try {
                    // A negative functionType leaves out "cmd", and an empty functionName leaves
                    // out the parameter. If both are left out, an empty JSON object is still sent.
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

    public void setPirSensitive(String strDevID, int nParam) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            // The payload is 16 bytes: the request code 10566 repeated at offset 0, nParam at
            // offset 4, and bytes 8 to 15 left zero. Nothing is sent if the camera is not found.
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

    public void setPlayInterface(BridgeService.PlayListener myListener) {
        // Any exception while registering ends the loop silently, and the cameras after it stay
        // unregistered. CameraList must not be changed during the loop, or the iterator throws
        // ConcurrentModificationException.
        try {
            Iterator<MyCamera> iter = CameraList.iterator();
            while (iter.hasNext()) {
                MyCamera camera = iter.next();
                camera.registerIOTCListener(myListener);
            }
        } catch (Exception e) {

        }

    }

    public void setPushInfo(String DeviceName, String userName, String pwd) {
        if (!isNewP2P(DeviceName)) {
            MyCamera camera = getexistCamera(DeviceName);
            if (camera != null) {
                // Once setNVRPushInfo has run for this camera, every later call takes this branch.
                if (camera.isNvrHost) {
                    setNVRPushInfo(DeviceName, userName, pwd);
                } else {
                    // This uses the same 292-byte layout and 127-byte cut as setNVRPushInfo, but
                    // with request 10558.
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
    public void setRecodeHelper(String cachename, VideoRecorder audoRecodeHelper) {
        Logger.verbose(getClass().getSimpleName(), "setRecodeHelper");
        if (!isNewP2P(cachename)) {
            // cachename is used as the device ID for the camera lookup.
            Camera camera = getexistCamera(cachename);
            if (camera != null) {
                camera.setRecodeHelper(audoRecodeHelper);
            }
        }

    }

    public void setRecordOnOff(String strDevID, int nFlag, int nMonitorRemain, int nEventRemain, int nAlarmRemain, int nMinWakeTime) {
        if (!isNewP2P(strDevID)) {
            MyCamera cam = getexistCamera(strDevID);
            if (cam != null) {
                // Five ints are written at offsets 0, 4, 8, 12 and 16, in parameter order.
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
}
