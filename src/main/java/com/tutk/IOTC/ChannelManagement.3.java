package com.tutk.IOTC;

import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomInfo;
import device.TableData;
import device.UserInfo;
import logging.Logger;
import java.util.List;

/**
 * Builds gateway commands for the device named by uid. Each command goes through the Camera from
 * getexistCamera on channel 0 with sendIOCtrl, and no reply is read here. Unless noted, a method
 * sends nothing when isNewP2P(uid) is true or no camera exists for uid.
 */
public class ChannelManagement {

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
			// i is used as the scene index everywhere in this request: in each target entry, in
			// each source entry and in the request header.
			int startIndex = i; // listIndex
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				// Each target and each source takes an 8-byte slot: targets first, then sources.
				// For example, 2 targets and 3 sources give a 40-byte buffer with sources at
				// offsets 16, 24 and 32.
				byte[] data = new byte[8 * (cameras.size() + scenetabName.size())];
				for (int m = 0; m < scenetabName.size(); m++) {
					byte[] csData = AVIOCTRLDEFs.sceneAddTarget
							.getTableTargetData(startIndex, 2,
									scenetabName.get(m).index, (short) 0,
									(short) 0, (byte) 0, 0x00, 0x00);
					System.arraycopy(csData, 0, data, (8 * m), 16);
				}
				int kk = 0;
				for (RoomDeviceInfo oneCamera : cameras) {
					int delayTime = oneCamera.timeDelayHour;
					// isKey wins over isPreset, so a key preset gets type 4. Every device that is
					// neither gets type 1. The type is written back onto the caller's
					// RoomDeviceInfo.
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

					byte[] tempCsData = AVIOCTRLDEFs.sceneAddTriggerSource
							.getAddSourceData(startIndex, (byte) tp2pReqSourceIndex, channelNo, 
									0);
					// Source kk goes after all scenetabName.size() target slots, so the order of
					// cameras decides slot order.
					System.arraycopy(tempCsData, 0, data, 8 * (scenetabName.size() + kk), 8);
					kk++;
				}
				camera.sendIOCtrl(0,
						10298,
						AVIOCTRLDEFs.tP2P_ADD_SCENE_LIST_TARGET_REQ
								.parseContent(startIndex, data));
			}
		}
	}

	/**
	 * Returns false both for the new protocol and when no camera exists for uid, so false does not
	 * prove the device has normal power.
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
	 * This method sends whatever isNewP2P says, and it does not check the camera for null.
	 * getexistCamera must return a camera for uid.
	 */
	public void delTableSourceTriggerList(String uid, RoomDeviceInfo sf) {
		Camera camera = getexistCamera(uid);

		// The action flag mirrors isOpen1: 1 when open, 0 otherwise.
		if (sf.isOpen1) {
			sf.uSceneActFlagInfoType[0] = 1;
			sf.isOpen1 = true;
		} else {
			sf.uSceneActFlagInfoType[0] = 0;
			sf.isOpen1 = false;
		}
		// trigSourceTableIndex is both the header index and the index inside the source entry.
		int sceneIndex = sf.trigSourceTableIndex;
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

	public void applyforUserLogin(String uid, String clientID) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				byte[] requestData = new byte[32];
				// clientID goes into a fixed 32-byte field in the platform default charset.
				// Shorter values are zero-padded; for example, 10 bytes leave bytes 10 to 31 at
				// zero. Longer values are cut to 32 bytes with no terminator.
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

	public void delSceneTableItem(String uid, int sceneItemIndex,
			int sceneIndex, int sourceIndex) {
		// Treatment without new protocol

		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			// Layout: sceneItemIndex little-endian in bytes 0 to 3, sceneIndex in bytes 4 to 7.
			// The buffer is built before the camera check.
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
	 * Sends the user name only. Unlike createTempUser, no key and no list index go into the
	 * record.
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

	public void degradeUser(String uid, UserInfo cUserInfo) {
		// bValid is logged as a fixed 1, matching the flag passed below.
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

				// The list index is cast to byte for the header, so values above 127 arrive there
				// as negative ints. The record inside still carries its own byte copy of the
				// index.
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

	public void approveUser(String uid, UserInfo cUserInfo) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				// The header carries the list index, while the user record's own index byte is
				// sent as 0.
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
		// Only the low 8 bits of delIndex are kept, sign-extended; 255 becomes -1. The log above
		// shows the uncast value.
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

	public void checkSecurityPassword(String uid, final String password) {
		// Same protocol rule as the other methods, written as an early return.
		if (isNewP2P(uid)) {
			return;
		}
		Camera camera = getexistCamera(uid);
		if (camera != null) {
			// Same 32-byte field rule as the client ID: zero-padded when short, cut to 32 bytes
			// when long, default charset.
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

	public void delFileinSDCard(String uid, int channel, int fileType,
			int startIndex, int endIndex) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera camera = getexistCamera(uid);
			if (camera != null) {
				// request made of four little-endian ints
				byte[] data = new byte[16];
				// Layout: startIndex at 0, fileType at 4, startIndex again at 8, endIndex at 12.
				System.arraycopy(Packet.intToByteArray_Little(startIndex), 0,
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

	public void delOneCameraFromRoom(String uid, int roomIndex, int cameraIndex) {
		// Treatment without new protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				// Payload: cameraIndex in byte 0 and roomIndex in byte 1, each cut to its low 8
				// bits. Bytes 2 and 3 stay zero.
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
		// Logged even when nothing was sent, because of the new protocol or a missing camera.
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
		// Logged even when nothing was sent.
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
		// Logged even when nothing was sent.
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
				// Payload: scenePosition in byte 0 and sceneId in byte 1, each cut to 8 bits. b[0]
				// is also the header index, so positions above 127 arrive there negative; 200
				// becomes -56.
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
                // containRoom must not be null. Only uSceneActFlagInfoType[0] is read from it.
                Logger.debug(getClass().getSimpleName(), "设备控制添加联动场景:" + sceneName);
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

	public void changeRemoteControlerKeyInfoName(String uid, int parentIndex,
			int keyIndex, String string) {
        // Logged before the protocol and camera checks, so it also appears when nothing is sent.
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

	public void delOneDeviceByDeviceIndex(String uid, final int deleteCCIndex) {
		// Treatment without new protocol
		// regular protocol
		if (!isNewP2P(uid)) {
			Camera cameraobj = getexistCamera(uid);
			if (cameraobj != null) {
				// This command goes through getInstance().Write433Data, not the camera's
				// sendIOCtrl; the camera lookup only gates it. deleteCCIndex is both the header
				// index and the 4-byte little-endian body.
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
}
