package com.tutk.IOTC;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import logging.Logger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every request method here does nothing when the uid has no entry in CameraList. Most of them
 * also skip uids that isNewP2P reports as new-stack devices.
 */
public class ChannelManagement {
	/**
	 * This is one static list shared by every instance, and lookups walk it in order.
	 */
	public static List<MyCamera> CameraList = new ArrayList<MyCamera>() {};

	// 获取报警子设备信息
	public void getOneAlarmSensorState(String uid, int key) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8450,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(15, 0, key, 0, "".getBytes()));
			}
		}
	}

	public void getOneDeviceFromAllRoom(String uid, int isAlarm) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8450,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(5, 0, isAlarm, 1, "".getBytes()));
			}
		}
	}

	public void getOpenDoorDelay(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16883, new byte[4]);
			}
		}
	}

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
		if (isNewP2P(uid)) {
			return mode;
		}
		// On the old stack a mode of 2 is sent as 3.
		return mode + 1;
	}

	public void getPirInfomation(String UID) {
		if (!isNewP2P(UID)) {
			MyCamera camera = getexistCamera(UID);
			if (camera != null) {
				sendJsonCmd(camera, new JSONCMDIO(1024, 0).getJsonString());
			}
		}
	}

	public void getPresetGuards(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(10, 0, 0, 1, "".getBytes()));
			}
		}
	}

	public void getPresetList(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8496,
						AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(2, 0, 0, 0, "".getBytes()));
			}
		}
	}

	public void getPushInfo(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				// An NVR host is routed to getNVRPushInfo instead of the direct push query.
				if (camera.isNvrHost) {
					getNVRPushInfo(UID);
				} else {
					camera.sendIOCtrl(0, 10560, new byte[4]);
				}
			}
		}
	}

	public void getROI_DetectMode(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16895, new byte[4]);
			}
		}
	}

	public void getROI_Mdt_parm(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16851, " ".getBytes());
			}
		}
	}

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
		if (!isNewP2P(uid)) {
			// The payload is four zero bytes. getOpenDoorDelay, getPushInfo and getROI_DetectMode
			// send the same payload.
			byte[] data = new byte[4];
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8690, data);
			}
		}
	}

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

	public void getScreenValue(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16905, " ".getBytes());
			}
		}
	}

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

	public void getSettingInfomation(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				// As in makeDoorBellSleep, the payload repeats the command code 16754 in
				// little-endian.
				camera.sendIOCtrl(0, 16754, Packet.intToByteArray_Little(16754));
			}
		}
	}

	public void getSwitchStateInAllOnOff(String uid, int type) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 10246,
						AVIOCTRLDEFs.tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ.parseContent(0, type, "".getBytes()));
			}
		}
	}

	public void getTPVol(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 16865, "  ".getBytes());
			}
		}
	}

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

	public void getTableSourceTriggerList(String uid, int tableIndex) {
		Camera camera = getexistCamera(uid);
		if (camera != null) {
			// tableIndex & ~0 equals tableIndex, because ~0 has every bit set. Unlike most methods
			// here, this one sends regardless of isNewP2P.
			camera.sendIOCtrl(0, 10296, Packet.intToByteArray_Little(tableIndex & ~0));
		}
	}

	public void getTemperatureInfo(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16829, " ".getBytes());
			}
		}
	}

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
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				// This rewrites the caller's Date in place to midnight on day 1 of its month,
				// using the default time zone. The division below drops the milliseconds that
				// these setters leave untouched.
				month.setDate(1);
				month.setHours(0);
				month.setMinutes(0);
				month.setSeconds(0);
				int startTime = (int) (month.getTime() / 1000L);
				Logger.debug("", "month.getTime():" + month.getTime());
				// The window is 32 days: 32 × 86400 = 2764800 seconds past the month start. A
				// 31-day month therefore also covers the first day of the next month.
				camera.sendIOCtrl(0, 10259, AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseMonthContent(startTime, 2764800 + startTime));
			}
		}
		// Always returns 0, whether or not a request was sent.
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

	public void getUserNVR_NVRRecordBitmap(final String UID, final int mainSub, final int channel, int starttime, int endtime, int playBackDeviceType) {
		// No isNewP2P check applies here.
		Camera camera = getexistCamera(UID);
		if (camera != null) {
			if (camera.isNvrHost) {
				Logger.print(String.format(" NVRcmd. subMainchn[%d] , starttime[%d]  NVRcmd.endtime[%d] channel[%d]",
						Integer.valueOf(mainSub), Integer.valueOf(starttime), Integer.valueOf(endtime), Integer.valueOf(channel)));
				// Types -1 and 0 build the same plain request. Any type other than -1, 13, 2 or 0
				// sends nothing to an NVR host.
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
				// A non-NVR camera gets the request through userIPCRecordBitmap, with the type
				// narrowed to a byte.
				getInstance().userIPCRecordBitmap(UID, starttime, endtime, (byte) playBackDeviceType);
			}
		}
	}

	public MyCamera getexistCamera(String uid) {
		for (MyCamera camera : CameraList) {
			// The first camera with a matching UID wins, so duplicates after it are never reached.
			// A null uid matches nothing and yields null.
			if (camera.getUID().equals(uid)) {
				return camera;
			}
		}
		return null;
	}

	public void gettakeRecord(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 20969, new byte[1]);
			}
		}
	}

	public void getvideoValue(String UID) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 65553, " ".getBytes());
			}
		}
	}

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

	public void loginDevice(String UID, String viewAccount, String viewPassword) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				// For an NVR host the stored view credentials are used, and the viewAccount and
				// viewPassword arguments are ignored.
				if (camera.isNvrHost) {
					loginDeviceNVR(UID, camera.getViewAcc(), camera.getViewPwd());
				} else {
					camera.sendIOCtrl(0, 8508, AVIOCTRLDEFs.SMsguser.getData(viewAccount, viewPassword));
				}
				// This log runs for both the NVR and the direct login paths.
				Logger.debug("\u767b\u9646",
						">>>>>>>>>\u767b\u9646\u8bbe\u5907:" + UID + "  acc:" + camera.getViewAcc());
			}
		}
	}

	// 登陆设备
	public void loginDeviceNVR(String UID, String viewAccount, String viewPassword) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				Logger.print("\u767b\u9646\u8bbe\u5907  \u767b\u9646 login IOTYPE_USER_IPCAM_LOGIN_NVR_REQ  0x4012 ");
				camera.sendIOCtrl(0, 16402, AVIOCTRLDEFs.SMsguser.getData(viewAccount, viewPassword));
			}
		}
	}

	public void loginDeviceRegeditPush(String uid, String id, String pwd, boolean isRegisterPush) {
		// No isNewP2P check applies here, so new-stack uids are sent this request too.
		Camera camera = getexistCamera(uid);
		if (camera != null) {
			camera.sendIOCtrl(0, 8984, AVIOCTRLDEFs.SMsgPushInfo.getData(id, pwd, isRegisterPush));
		}
	}

	// 登陆临时用户(或手机绑定用户)
	public void loginTempUser(String uid, String token) {
		// A null uid or token stops the call before any lookup.
		if (uid != null && token != null && !isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 8512, AVIOCTRLDEFs.SMsguserInfo.getDataNew(token));
			}
		}
	}

	public void makeDoorBellSleep(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] data = new byte[4];
				// The payload is the command code itself in little-endian: 10516 = 0x2914 gives
				// bytes 14 29 00 00.
				System.arraycopy(Packet.intToByteArray_Little(10516), 0, data, 0, 4);
				camera.sendIOCtrl(0, 10516, data);
			}
		}
	}

	public void ptzCheckSelf(String uid) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				camera.sendIOCtrl(0, 16825, " ".getBytes());
			}
		}
	}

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
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				// Entries are 4 bytes each (2-byte hue, then two 1-byte values), so entries 4..9
				// occupy bytes 16..39. hsvData must be at least 40 bytes long. The caller's array
				// is modified and then sent as is.
				for (int entry = 4; entry < 10; entry++) {
					// 360 does not fit in one byte, so hue is written as a little-endian short.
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

	public void selTableSourceTriggerList(String uid, RoomDeviceInfo rData) {
		Camera camera = getexistCamera(uid);
		// rData is read before the camera check, so it must be non-null even when no camera
		// exists. The flag is set from isOpen1 (1 or 0) even if nothing is sent.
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

	public void sendBlueToothMusicKey(String uid, int key, float value) {
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] data = new byte[4];
				data[0] = (byte) key;
				// The float is truncated toward zero and then to its low 8 bits: 3.7f becomes 3,
				// and 300 becomes 44. key is likewise cut to one byte.
				data[1] = (byte) (int) value;
				camera.sendIOCtrl(0, 10274, data);
			}
		}
	}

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

	public void sendUpdatefileinfo(String UID, byte[] jsonStr) {
		if (!isNewP2P(UID)) {
			Camera camera = getexistCamera(UID);
			if (camera != null) {
				camera.sendIOCtrl(0, 8502, jsonStr);
			}
		}
	}

	public void sensorAddPreset(String uid, int halfHour, int preset, int channel) {
		// The "presetIndex" label prints halfHour, while "SensorIndex" prints preset.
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
}
