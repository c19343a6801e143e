/*
 * Caches one gateway's rooms, devices, IR keys, presets, cameras and scene tables in a single
 * per-process object and keeps them in step with the server's version numbers. Sensor-change
 * callbacks feed compareVersions, which compares each list version in the incoming
 * SensorChangeData with localData. For a list that differs, it calls the matching request method
 * if that list's Handler is set, and otherwise marks the list stale. Each request method asks
 * ChannelManagement for the data, which comes back one item at a time through the
 * RemoteControllerCallback methods, and a final isDone call finishes that list. Scene tables are
 * fetched one index at a time by comparing sceneContentMap with sceneIndexMap.
 */
package datacenter;

import android.os.Environment;
import android.os.Handler;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.db.Constants;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.bean.RoomDeviceInfo;
import com.sylato.homecloud.bean.RoomInfo;
import com.sylato.homecloud.bean.SceneMapString;
import com.sylato.homecloud.bean.SensorChangeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import scene.SceneIndexType;
import device.TableData;

import listener.RemoteControllerCallback;
import listener.SensorChangeCallback;

import app.callback.SensorChangeCallbackDispatcher;
import app.callback.RemoteControllerCallbackDispatcher;

import logging.Logger;

public class DataCenter implements Serializable {

    /**
     * getInstance is synchronized and also checks again under the DataCenter.class monitor, so
     * only one instance is built per process; the volatile field makes the finished object visible
     * to other threads.
     */
    private static volatile DataCenter instance = null;
    /**
     * Guards only the per-channel expansion of device records in onGetDeviceNoStatus; no other
     * access to the lists takes this monitor.
     */
    private static Object lock = new Object();
    /**
     * Computed once, when the class loads, from the external storage root with "/p2pdata/"
     * appended.
     */
    public static String p2pDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/p2pdata/";
    private transient int retryCount = 8;
    /**
     * Transient, so a copy restored by Java deserialization has null here; ensureChannelManagement
     * fetches it again before use.
     */
    private transient ChannelManagement channelManagement = ChannelManagement.getInstance();
    /**
     * Holds the list versions that the cached data matches. Each isDone callback copies one field
     * from serverData into it, and compareVersions compares new change data against it.
     */
    private SensorChangeData localData = new SensorChangeData();
    private String dataCenterName;
    /**
     * Maps a scene number to the SceneIndexType of the table last stored for it; compareVersions
     * creates it on first use and compares it with sceneContentMap to decide which tables to
     * fetch.
     */
    private TreeMap sceneIndexMap;
    /**
     * Replaced by every change notification that compareVersions receives; done callbacks read
     * their version fields from it.
     */
    private SensorChangeData serverData = new SensorChangeData();
    private transient boolean loaded = false;
    /**
     * Stale flags follow one pattern: set true when a version differs and no handler is
     * registered, set to the ischange argument by the matching request method, and cleared by the
     * isDone callback or when the versions match again.
     */
    public boolean roomDataStale = false;
    public boolean deviceDataStale = false;
    public boolean irKeyDataStale = false;
    public boolean liveSceneStale = false;
    public boolean securitySceneStale = false;
    public boolean timerSceneStale = false;
    public boolean linkageSceneStale = false;
    public boolean subDeviceStale = false;
    public boolean presetStale = false;
    /**
     * Sizes start at -1 until the first completed fetch, when the matching done callback sets them
     * from the list size; compareVersions only logs them.
     */
    public int roomDataSize = -1;
    public int deviceDataSize = -1;
    public int irKeyDataSize = -1;
    public int lifeSceneDataSize = -1;
    public int securitySceneDataSize = -1;
    public int timerSceneDataSize = -1;
    public int chainTaskDataSize = -1;
    public int cameraDataSize = -1;
    public int presetDataSize = -1;

    /**
     * Not serialized. Whether a handler is set decides if compareVersions fetches right away. On
     * completion the handlers get empty messages: room 100, device 101, IR key 103, preset 108,
     * scene 110 and camera 11122.
     */
    public transient Handler roomHandler;
    public transient Handler deviceHandler;
    public transient Handler irKeyHandler;
    public transient Handler lifeSceneHandler;
    public transient Handler securitySceneHandler;
    public transient Handler timerSceneHandler;
    public transient Handler linkageHandler;
    public transient Handler cameraHandler;
    public transient Handler presetHandler;
    public transient Handler sceneHandler;

    private List roomList = new ArrayList();
    private List deviceTypeList = new ArrayList();
    /**
     * deviceList holds one RoomDeviceInfo per channel, expanded from the raw records that
     * sensorInfoList keeps as they arrived.
     */
    private List deviceList = new ArrayList();
    private List sensorInfoList = new ArrayList();
    private List cameraSensorList = new ArrayList();
    /**
     * Receives the entries built for sensor types 32, 3 and 5 instead of deviceList.
     */
    private List deviceChannelList = new ArrayList();
    /**
     * Holds sSensorInfoType records built from RoomDeviceInfo; sortIrKeysByRoom later fills in
     * their room index and name.
     */
    private List irKeyList = new ArrayList();
    private List presetList = new ArrayList();
    /**
     * Rebuilt from irKeyList each time an IR key fetch finishes.
     */
    private List roomDeviceList = new ArrayList();
    private List cameraList = new ArrayList();
    private List cameraSensorInfoList = new ArrayList();

    private List lifeSceneList = new ArrayList();
    private List securitySceneList = new ArrayList();
    private List timerSceneList = new ArrayList();
    private List chainTaskList = new ArrayList();
    /**
     * Scene number to list of SceneMapString items; onGetAllTable keeps the fixed keys -1 to -4
     * here alongside real scene numbers.
     */
    private Map sceneItemMap = new TreeMap();
    /**
     * Scene number to TableData. Starts as a TreeMap, so keys iterate in ascending order, with the
     * negative fixed keys first.
     */
    private Map sceneSettingMap = new TreeMap();
    /**
     * Transient, and rebuilt from bSceneContent on every compareVersions call; its values are cast
     * to SceneIndexType wherever they are read.
     */
    public transient TreeMap sceneContentMap; // key = 场景号  value=场景版本号
    /**
     * Cleared when an IR key fetch finishes.
     */
    private transient boolean hasNewSensor = false;
    public  long version = 9;
    /**
     * Private, so getInstance is the only way to build the object; at this point instance is still
     * null, and that is what the log line shows.
     */
    private DataCenter() {
        channelManagement = ChannelManagement.getInstance();
        Logger.log("set Manager Data " + instance);
    }

    /**
     * Both callbacks log the local versions and pass the new change data to compareVersions; they
     * differ only in the pushChange flag, which is true for pushed changes. dataCenterName is the
     * object's toString, used only to tag log lines.
     */
    private void registerDataListener() {
        dataCenterName = "" + this;
        SensorChangeCallbackDispatcher.getInstance().setCallback(new SensorChangeCallback() {
            @Override
            public void onGetChangeData(SensorChangeData sensorChangeData, SensorChangeData changeData) {
                //显示版本号信息
                if (null != localData) {
                    localData.Logdata();
                }
                compareVersions(sensorChangeData, localData, false);
            }

            @Override
            public void onPushChangeData(SensorChangeData sensorChangeData, SensorChangeData changeData) {
                //显示版本号信息
                if (null != localData) {
                    localData.Logdata();
                }
                compareVersions(sensorChangeData, localData, true);
            }
        });

    }

    /**
     * Needed because channelManagement is transient and is null after deserialization.
     */
    private void ensureChannelManagement() {
        if (channelManagement == null) {
            channelManagement = ChannelManagement.getInstance();
        }
    }

    /**
     * Runs in order: build, set loaded, then register both callbacks, so any version comparison
     * triggered by them already sees loaded as true.
     */
    public static synchronized DataCenter getInstance() {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new DataCenter();
                    instance.loaded = instance.markLoaded();
                    instance.registerDataListener();
                    instance.registerRemoteControllerCallback();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a single callback object that fills every cached list. The label arrays are
     * indexed by channel number to build per-channel device names.
     */
    private void registerRemoteControllerCallback() {

        final String[] numberStr = {"-1路", "-2路", "-3路", "-4路"};
        final String[] numberStr2 = {"-1路", "-2路", "-3路", "-4路"};
        final String[] numberStr3 = {"-单击", "-双击", "-长按"};
        final String[] numberStr4 = {"-下一曲", "-上一曲", "-暂停", "-播放", "-蓝牙模式", "-tf卡模式"};

        RemoteControllerCallbackDispatcher.getInstance().setCallback(new RemoteControllerCallback() {
            @Override
            public void onGetAllRemoteController(RoomDeviceInfo device, boolean isDone) {
                // isDone marks the end of a stream; items that carry data always arrive with
                // isDone false.
                if (isDone) {
                    requestIrKeysDone();
                } else {
                    // Each remote controller arrives as a RoomDeviceInfo and is stored as an
                    // sSensorInfoType.
                    AVIOCTRLDEFs.sSensorInfoType lightgworays = new AVIOCTRLDEFs.sSensorInfoType(device);
                    String TAG = getClass().getSimpleName();
                    Logger.info(TAG, "have new sensor ---> change " + lightgworays.getNameStr());
                    // backid 1 marks the first item of a fresh batch, so the old list is dropped
                    // only when new data actually starts to arrive; later items are appended.
                    if (device.backid == 1) {
                        irKeyList.clear();
                    }
                    irKeyList.add(lightgworays);
                }
            }

            @Override
            public void onGetDeviceNoStatus(AVIOCTRLDEFs.sSensorInfoType irControls, boolean isDone) {
                if (isDone) {

                    // getInstance returns this same object, since it is the only instance.
                    DataCenter.getInstance().deviceDataStale = false;
                    // Runs after the device records are complete, so IR keys pick up room indexes
                    // and names from the latest type-20 sensor records.
                    sortIrKeysByRoom();
                    if (DataCenter.getInstance().deviceHandler != null) {
                        DataCenter.getInstance().deviceHandler.sendEmptyMessage(101);
                    } else {
                        String TAG = getClass().getSimpleName();
                        Logger.info(TAG, "have new roomData ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成 handler===null" + dataCenterName);
                    }
                    // Counts raw records, not expanded channels; one type-14 record adds 1 here
                    // but 4 entries to deviceList.
                    deviceDataSize = sensorInfoList.size();
                    localData.SensorListVersion = serverData.SensorListVersion;
                    DataCenterStore.save(DataCenter.getInstance());
                } else {
                    // A new batch clears all three lists together, so the expansions and the raw
                    // records always come from the same batch.
                    if (irControls.backid == 1) {
                        deviceList.clear();
                        sensorInfoList.clear();
                        deviceChannelList.clear();
                    }
                    synchronized (lock) {
                        // For types 11 to 14, one entry is built for each t from 11 up to the
                        // type. Type 11 gives a single entry on channel 0 with the bare name. Type
                        // 13 gives channels 0, 1 and 2, named with numberStr[0] to numberStr[2].
                        if (irControls.getbSensorType() >= 11 && irControls.getbSensorType() <= 14) {
                            for (int t = 11; t <= irControls.getbSensorType(); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.sensorName = irControls.getNameStr();
                                ri.roomIndex = irControls.getbDefenceIndex();
                                if (irControls.getbSensorType() == 11) {
                                    ri.deviceName = irControls.getNameStr();
                                } else {
                                    ri.deviceName = irControls.getNameStr() + numberStr[t - 11];
                                }
                                ri.stSceneReponseType = 1;
                                ri.AdapterdeviceType = 4;
                                ri.channel = t - 11;
                                ri.originalType = irControls.getbSensorType();
                                deviceList.add(ri);
                            }
                        } else if (irControls.getbSensorType() >= 18 && irControls.getbSensorType() <= 19) {
                            for (int t = 18; t <= +irControls.getbSensorType(); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.sensorName = irControls.getNameStr();
                                ri.stSceneReponseType = 1;
                                ri.roomIndex = irControls.getbDefenceIndex();
                                if (irControls.getbSensorType() == 18) {
                                    ri.deviceName = irControls.getNameStr();
                                } else {
                                    ri.deviceName = irControls.getNameStr() + numberStr[t - 18];
                                }
                                ri.AdapterdeviceType = 1;
                                ri.channel = t - 18;
                                ri.originalType = irControls.getbSensorType();
                                deviceList.add(ri);
                            }
                        } else if (irControls.getbSensorType() >= 16 && irControls.getbSensorType() <= 17) {

                            // The channel count comes from getDeviceChannelNum. Type 17 indexes
                            // numberStr[t], so its count must not exceed the four labels.
                            for (int t = 0; t < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(irControls.getbSensorType()); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.sensorName = irControls.getNameStr();
                                ri.stSceneReponseType = 1;
                                ri.roomIndex = irControls.getbDefenceIndex();
                                if (irControls.getbSensorType() == 16) {
                                    ri.deviceName = irControls.getNameStr();
                                } else {
                                    ri.deviceName = irControls.getNameStr() + numberStr[t];
                                }
                                ri.AdapterdeviceType = 2;
                                ri.channel = t;
                                ri.stSceneReponseType = 1;
                                ri.originalType = irControls.getbSensorType();
                                deviceList.add(ri);
                            }

                        } else if (irControls.getbSensorType() == 15) {
                            for (int t = 0; t < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(irControls.getbSensorType()); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.roomIndex = irControls.getbDefenceIndex();
                                ri.sensorName = irControls.getNameStr();
                                ri.stSceneReponseType = 1;
                                ri.deviceName = irControls.getNameStr() + numberStr2[t];
                                ri.AdapterdeviceType = 4;
                                ri.channel = t;
                                ri.originalType = irControls.getbSensorType();


                                deviceList.add(ri);
                            }
                        } else if (irControls.getbSensorType() == 32) {
                            for (int t = 0; t < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(irControls.getbSensorType()); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.roomIndex = irControls.getbDefenceIndex();
                                ri.sensorName = irControls.getNameStr();
                                ri.stSceneReponseType = 1;
                                ri.deviceName = irControls.getNameStr() + numberStr3[t];
                                ri.AdapterdeviceType = 4;
                                ri.channel = t;
                                ri.originalType = irControls.getbSensorType();


                                deviceChannelList.add(ri);
                            }
                        }
                        else if (irControls.getbSensorType() == 26) {
                            for (int t = 0; t < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(irControls.getbSensorType()); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.roomIndex = irControls.getbDefenceIndex();
                                ri.deviceName = irControls.getNameStr();
                                ri.sensorName = irControls.getNameStr();
                                ri.AdapterdeviceType = 4;
                                ri.channel = t;
                                ri.stSceneReponseType = 1;
                                ri.originalType = irControls.getbSensorType();
                                deviceList.add(ri);
                            }

                        } else if (irControls.getbSensorType() == 0x0A) {
                            RoomDeviceInfo ri = new RoomDeviceInfo();
                            ri.deviceIndex = irControls.getbSensorIndex();
                            ri.roomIndex = irControls.getbDefenceIndex();
                            ri.sensorName = irControls.getNameStr();
                            ri.deviceName = irControls.getNameStr();
                            ri.AdapterdeviceType = 4;
                            ri.channel = 0;
                            ri.stSceneReponseType = 1;
                            ri.originalType = irControls.getbSensorType();
                            deviceList.add(ri);
                        } else if (irControls.getbSensorType() == 0x1B) {
                            // Type 0x1B is labelled from the six numberStr4 entries.
                            // blueToothState grows by 32 per channel: channel 0 gets 32 and
                            // channel 5 gets 192.
                            for (int t = 0; t < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(irControls.getbSensorType()); t++) {
                                RoomDeviceInfo ri = new RoomDeviceInfo();
                                ri.deviceIndex = irControls.getbSensorIndex();
                                ri.roomIndex = irControls.getbDefenceIndex();
                                ri.sensorName = irControls.getNameStr();
                                ri.deviceName = irControls.getNameStr() + "-" + numberStr4[t];
                                ri.AdapterdeviceType = 7;
                                ri.channel = t;
                                ri.originalType = irControls.getbSensorType();
                                ri.blueToothState=t*32+32;
                                ri.stSceneReponseType = 1;
                                deviceList.add(ri);
                            }
                        }
                        // A separate if, not part of the chain above: types 3 and 5 match none of
                        // the earlier ranges, so their only expansion is this single
                        // deviceChannelList entry.
                        if (irControls.getbSensorType() == 3 || irControls.getbSensorType() == 5)
                        {
                            RoomDeviceInfo ri = new RoomDeviceInfo();
                            ri.deviceIndex = irControls.getbSensorIndex();
                            ri.roomIndex = irControls.getbDefenceIndex();
                            ri.sensorName = ri.deviceName = irControls.getNameStr();
                            ri.stSceneReponseType = 1;
                            ri.ShowdeviceType =  4;
                            Logger.debug("", "ri.ShowdeviceType =" + ri.ShowdeviceType);
                            ri.AdapterdeviceType = 4;
                            ri.channel = 0;
                            ri.originalType = irControls.getbSensorType();
                            deviceChannelList.add(ri);
                        }


                    }
                    // Runs outside the lock for every record, including types that produced no
                    // expansion.
                    sensorInfoList.add(irControls);
                }

            }

            @Override
            public void onGetDeviceStatus(AVIOCTRLDEFs.sSensorInfoType irControls, boolean isDone) {
                // Finishes exactly as onGetDeviceNoStatus does, since requestDevices issues both
                // kinds of request; whichever stream finishes sorts, saves and notifies.
                if (isDone) {

                    DataCenter.getInstance().deviceDataStale = false;
                    sortIrKeysByRoom();
                    if (DataCenter.getInstance().deviceHandler != null) {
                        DataCenter.getInstance().deviceHandler.sendEmptyMessage(101);
                    } else {
                        String TAG = getClass().getSimpleName();
                        Logger.info(TAG, "have new roomData ---> change UPDATA_DEVICEDATA 获取UPDATA_DEVICEDATA完成 handler===null" + dataCenterName);
                    }
                    deviceDataSize = sensorInfoList.size();
                    localData.SensorListVersion = serverData.SensorListVersion;
                    DataCenterStore.save(DataCenter.getInstance());
                } else {
                    // Status records go only to cameraSensorList and never to the expanded device
                    // lists.
                    if (irControls.backid == 1) {
                        cameraSensorList.clear();
                    }
                    cameraSensorList.add(irControls);
                }
            }

            @Override
            public void onGetRoomDevice(RoomDeviceInfo roomdeviceinfoType, boolean isDone) {
                // Saves first and then copies the version, so localData.PresetListVersion changes
                // after the snapshot is written.
                if (isDone) {
                    DataCenterStore.save(DataCenter.getInstance());
                    DataCenter.getInstance().presetStale = false;
                    if (DataCenter.getInstance().presetHandler != null) {
                        DataCenter.getInstance().presetHandler.sendEmptyMessage(108);
                    }
                    presetDataSize = presetList.size();
                    String TAG = getClass().getSimpleName();
                    Logger.info(TAG, "have new preset sensor ---> change 获取预置位数据完成 DataCenterName" + dataCenterName);
                    localData.PresetListVersion = serverData.PresetListVersion;
                } else {
                    if (roomdeviceinfoType != null) {
                        if (roomdeviceinfoType.backid == 1) {
                            presetList.clear();
                        }
                        // Presets are stored with response type 3, while the device entries built
                        // above use 1.
                        roomdeviceinfoType.stSceneReponseType = 3;
                        presetList.add(roomdeviceinfoType);
                        String TAG = getClass().getSimpleName();
                        // This log reads roomdeviceinfoType, so it runs only inside the null check;
                        // the same applies to the room and camera callbacks below.
                        Logger.info(TAG, "have new preset sensor ---> change " + roomdeviceinfoType.deviceName + " state=" + roomdeviceinfoType.bStatus);
                    }
                }
            }

            @Override
            public void onGetRoom(RoomInfo roomInfoType, boolean isDone) {
                // Room completion clears the stale flag, notifies roomHandler, records the size
                // and adopts the server's room version.
                if (isDone) {
                    DataCenterStore.save(DataCenter.getInstance());
                    DataCenter.getInstance().roomDataStale = false;
                    if (DataCenter.getInstance().roomHandler != null) {
                        DataCenter.getInstance().roomHandler.sendEmptyMessage(100);
                    } else {
                        String TAG = getClass().getSimpleName();
                        Logger.info(TAG, "have new roomData ---> change datacenter 获取房间完成 roomhandler===null" + dataCenterName);
                    }

                    roomDataSize = roomList.size();
                    String TAG = getClass().getSimpleName();
                    Logger.info(TAG, "have new roomData ---> change datacenter 获取房间完成 " + dataCenterName);
                    localData.RoomListVersion = serverData.RoomListVersion;
                } else {
                    if (roomInfoType != null) {
                        if (roomInfoType.backid == 1) {
                            roomList.clear();
                        }

                        roomList.add(roomInfoType);


                        String TAG = getClass().getSimpleName();
                        Logger.info(TAG, "have new roomData ---> change " + roomInfoType.getRoomName() + "   DataCenterName=" + dataCenterName);
                    }
                }
            }

            @Override
            public void onGetCameraInRoomList(DeviceInfo deviceInfoType, boolean isDone) {
                if (isDone) {
                    DataCenterStore.save(DataCenter.getInstance());
                    // Camera completion clears subDeviceStale, which requestCameraList set from
                    // its ischange argument.
                    DataCenter.getInstance().subDeviceStale = false;
                    if (DataCenter.getInstance().cameraHandler != null) {
                        DataCenter.getInstance().cameraHandler.sendEmptyMessage(11122);
                    } else {
                        String TAG = getClass().getSimpleName();
                        Logger.info(TAG, "have new roomData ---> change camerahandler 获取camerahandler完成 camerahandler===null" + dataCenterName);
                    }

                    String TAG = getClass().getSimpleName();
                    Logger.info(TAG, "have new uid sensor ---> 完成数据  change DataCenterName=" +  dataCenterName);

                    localData.SubDevListVersion = serverData.SubDevListVersion;
                    cameraDataSize = cameraList.size();

                } else {
                    if (deviceInfoType != null) {
                        // Both camera lists are cleared and appended together, so index i in
                        // cameraSensorInfoList wraps cameraList index i.
                        if (deviceInfoType.backid == 1) {
                            cameraList.clear();
                            cameraSensorInfoList.clear();
                        }
                        cameraSensorInfoList.add(new AVIOCTRLDEFs.sSensorInfoType(deviceInfoType));
                        cameraList.add(deviceInfoType);

                        String TAG = getClass().getSimpleName();
                        Logger.info(TAG, "have new uid sensor ---> change " + deviceInfoType.UID + "    name:" + deviceInfoType.nickName);
                    }
                }
            }

            @Override
            public void onGetAllTable(TableData tableData, boolean isDone, int tableIndex) {
                // When null it is rebuilt as a HashMap, so keys then iterate in hash order and no
                // longer in the ascending order of the TreeMap.
                if (sceneSettingMap == null) {
                    sceneSettingMap = new HashMap<Integer, TableData>();
                }
                // A null table means the scene at tableIndex no longer exists, so its settings are
                // dropped.
                if (tableData == null) {
                    sceneSettingMap.remove(tableIndex);
                }
                if (tableData != null) {
                    // The previous table for this index is read first so that its retainedState
                    // carries over to the new one.
                    TableData table = (TableData) sceneSettingMap.get(tableIndex);
                    // localMode is forced false over P2P or UDP and left as received on any other
                    // channel.
                    if (channelManagement.isP2P) {
                        tableData.localMode = false;
                    } else if (channelManagement.isUdp) {
                        tableData.localMode = false;
                    }

                    if (table != null) {
                        tableData.retainedState = table.retainedState;
                    }
                    // Recording the server's SceneIndexType in sceneIndexMap makes the next
                    // compareVersions treat this scene as current and skip it.
                    sceneSettingMap.put(tableIndex, tableData);
                    sceneIndexMap.put(tableIndex, sceneContentMap.get(tableIndex));
                }
                // The fixed entries are rebuilt on every table callback. -3 and -4 use tab type 1,
                // the same type as security scenes.
                TableData tableItem4 = new TableData();
                tableItem4.setIndex(-3);
                tableItem4.setIndex(-3);
                tableItem4.setTabType(1);
                tableItem4.setName("布防全开");

                TableData tableItem5 = new TableData();
                tableItem5.setIndex(-4);
                tableItem5.setIndex(-4);
                tableItem5.setTabType(1);
                tableItem5.setName("布防全关");

                // The fixed "all on/off" entries use negative keys so they cannot clash with real
                // scene numbers. Both sceneSettingMap and sceneItemMap store them under their own
                // scene index.
                sceneSettingMap.put(-3, tableItem4);
                sceneSettingMap.put(-4, tableItem5);

                // Each fixed entry holds one SceneMapString with zero delay, wrapping a
                // RoomDeviceInfo built with argument 1.
                RoomDeviceInfo rd4 = new RoomDeviceInfo(1);
                List<SceneMapString> list4 = new ArrayList();

                SceneMapString item4 = new SceneMapString();
                item4.mapdevice = rd4;
                item4.delaytime = 0;
                item4.message = "\t布防全开";
                // put replaces any earlier list, so after each callback every fixed key holds
                // exactly one item.
                sceneItemMap.put(-3, list4);
                ((List) sceneItemMap.get(-3)).add(item4);

                RoomDeviceInfo rd5 = new RoomDeviceInfo(1);
                List<SceneMapString> list5 = new ArrayList();

                SceneMapString item5 = new SceneMapString();
                item5.mapdevice = rd5;
                item5.delaytime = 0;
                item5.message = "\t布防全关";

                sceneItemMap.put(-4, list5);
                ((List) sceneItemMap.get(-4)).add(item5);


                // -1 and -2 use tab type 0, the same type as life scenes.
                TableData tableItem2 = new TableData();
                tableItem2.setIndex(-1);
                tableItem2.setIndex(-1);
                tableItem2.setTabType(0);
                tableItem2.setName(" 全开");

                TableData tableItem3 = new TableData();
                tableItem3.setIndex(-2);
                tableItem3.setIndex(-2);
                tableItem3.setTabType(0);
                tableItem3.setName(" 全关");

                sceneSettingMap.put(-1, tableItem2);
                sceneSettingMap.put(-2, tableItem3);

                RoomDeviceInfo rd2 = new RoomDeviceInfo(1);
                List<SceneMapString> list2 = new ArrayList();

                SceneMapString item2 = new SceneMapString();
                item2.mapdevice = rd2;
                item2.delaytime = 0;
                item2.message = "\t 全开";
                sceneItemMap.put(-1, list2);
                ((List) sceneItemMap.get(-1)).add(item2);

                RoomDeviceInfo rd3 = new RoomDeviceInfo(1);
                List<SceneMapString> list3 = new ArrayList();

                SceneMapString item3 = new SceneMapString();
                item3.mapdevice = rd3;
                item3.delaytime = 0;
                item3.message = "\t 全关";

                sceneItemMap.put(-2, list3);
                ((List) sceneItemMap.get(-2)).add(item3);
                // Rebuild the device items of every life/security scene
                for (Integer a : (Set<Integer>) sceneSettingMap.keySet()) {
                    // Skips the four fixed entries added above; only real life (type 0) and
                    // security (type 1) scenes have their items rebuilt from table.roomDeviceInfos.
                    if (a == -2 || a == -3 || a == -1 || a == -4) {
                        continue;
                    }
                    // Tables of any tab type other than 0 or 1 are kept in sceneSettingMap but get
                    // no rebuilt items.
                    TableData table = (TableData) sceneSettingMap.get(a);
                    if (table == null || (table.getTabType() != 0 && table.getTabType() != 1)) {
                        continue;
                    }
                    if (sceneItemMap == null) {
                        sceneItemMap = new HashMap<Integer, List<SceneMapString>>();
                    }
                    // The list is made to exist and then cleared, so the items are rebuilt from
                    // the table rather than appended to the old ones.
                    if (sceneItemMap.get(a) == null) {
                        List<SceneMapString> b = new ArrayList<SceneMapString>();
                        sceneItemMap.put(a, b);

                    }
                    ((List) sceneItemMap.get(a)).clear();

                    if (sceneItemMap.get(tableIndex) == null) {
                        List<RoomDeviceInfo> list = new ArrayList();
                        sceneItemMap.put(tableIndex, list);
                    }

                    // Each device is copied into a new RoomDeviceInfo, so scene items do not share
                    // objects with table.roomDeviceInfos; the delay is stored in seconds.
                    if (table.roomDeviceInfos.size() != 0) {
                        for (RoomDeviceInfo rd : (List<RoomDeviceInfo>) table.roomDeviceInfos) {
                            SceneMapString item = new SceneMapString();
                            item.mapdevice = new RoomDeviceInfo(rd);
                            item.delaytime = rd.getDelaytimeInSec();

                            item.message = rd.getMessInfoNoTime();
                            ((List) sceneItemMap.get(a)).add(item);
                            // Sorting after each add leaves the list ordered by SceneMapString's
                            // natural ordering once the loop ends.
                            Collections.sort((List) sceneItemMap.get(a));

                        }
                    }
                }
                // Runs once per table callback, so a fetch of several tables notifies the scene
                // screen several times.
                if (DataCenter.getInstance().sceneHandler != null) {
                    DataCenter.getInstance().sceneHandler.sendEmptyMessage(110);
                }

                lifeSceneDataSize = lifeSceneList.size();
                DataCenterStore.save(DataCenter.getInstance());

                // This count includes the four fixed entries: three real scenes give 7.
                securitySceneDataSize = sceneSettingMap.size();
                String TAG = getClass().getSimpleName();
                Logger.info(TAG, "have new securityhandler ---> change datacenter  ***场景完成 mSceneList.size()=" + sceneSettingMap.size());
            }


            // Runs once the IR key stream ends: it fixes the rooms, saves, resets the flags and
            // rebuilds roomDeviceList before notifying irKeyHandler.
            private void requestIrKeysDone() {
                sortIrKeysByRoom();
                DataCenterStore.save(DataCenter.getInstance());
                DataCenter.getInstance().irKeyDataStale = false;
                hasNewSensor = false;
                irKeyDataSize = irKeyList.size();
                String TAG = getClass().getSimpleName();
                Logger.info(TAG, "have new sensor ---> change 红外表完成 IrKeyDataSize= " + irKeyDataSize);
                // roomDeviceList is rebuilt in full, one RoomDeviceInfo per IR key in the same
                // order.
                if (roomDeviceList == null) {
                    roomDeviceList = new ArrayList();
                }
                roomDeviceList.clear();
                for (int i = 0; i < irKeyList.size(); i++) {
                    // Over P2P or UDP the IR key's isCollected is reset to false before
                    // conversion, and this changes the record kept in irKeyList itself.
                    if (channelManagement.isP2P) {
                        AVIOCTRLDEFs.sSensorInfoType temp = (AVIOCTRLDEFs.sSensorInfoType) irKeyList.get(i);
                        temp.isCollected = false;
                        RoomDeviceInfo roomdeviceinfo = new RoomDeviceInfo(temp);
                        roomDeviceList.add(roomdeviceinfo);
                    } else if (channelManagement.isUdp) {
                        AVIOCTRLDEFs.sSensorInfoType temp = (AVIOCTRLDEFs.sSensorInfoType) irKeyList.get(i);
                        temp.isCollected = false;
                        RoomDeviceInfo roomdeviceinfo = new RoomDeviceInfo(temp);
                        roomDeviceList.add(roomdeviceinfo);
                    } else {
                        roomDeviceList.add(new RoomDeviceInfo((AVIOCTRLDEFs.sSensorInfoType) irKeyList.get(i)));
                    }
                }

                localData.IrKeyListVersion = serverData.IrKeyListVersion;
                if (DataCenter.getInstance().irKeyHandler != null) {
                    DataCenter.getInstance().irKeyHandler.sendEmptyMessage(103);
                }
            }
        });
    }


    /**
     * Decides what to refetch by comparing sensorChangeData with localdata, list by list;
     * pushChange is passed on to every request method as its ischange argument.
     */
    private void compareVersions(SensorChangeData sensorChangeData, SensorChangeData localdata, boolean pushChange) {
        if (sensorChangeData == null) {
            return;
        }
        if (sensorChangeData != null) {
            // sceneIndexMap is null only before the first comparison; sceneItemMap is cleared at
            // the same time so that no scene items remain without versions to match.
            if (sceneIndexMap == null) {
                sceneIndexMap = new TreeMap();
                sceneItemMap.clear();
            }
            if (sceneContentMap == null) {
                sceneContentMap = new TreeMap();
            }
            // Clearing first makes sceneContentMap hold exactly the server's current scene set,
            // with no leftovers from earlier notifications.
            sceneContentMap.clear();
            sceneContentMap.putAll(sensorChangeData.bSceneContent);
        }
        // serverData is replaced with the latest change data from the server.
        serverData = sensorChangeData;
        Logger.verbose(getClass().getSimpleName(), "wSceneNs =" + sceneContentMap.size() + "    场景item版本：" + "\n" + "locationdata:" + "\nSever---data:" );
        String TAG = getClass().getSimpleName();
        Logger.info(TAG, "wSceneNs =" + sceneContentMap.size() + "     数据统计：" + "\n" + "RoomDataSize:" + roomDataSize
                + "\n RoomDevicesDataSize :" + deviceDataSize
                + "\n RoomDataSize :" + roomDataSize
                + "\n IrKeyDataSize :" + irKeyDataSize
                + "\n SceneListLifeDataSize :" + lifeSceneDataSize
                + "\n SceneListSecurityDataSize :" + securitySceneDataSize
                + "\n SceneListTimetaskDataSize :" + timerSceneDataSize
                + "\n SceneListChainTaskDataSize :" + chainTaskDataSize
                + "\n CameraListDataSize :" + cameraDataSize);
        // With no local versions, the server's are adopted and all nine lists are requested
        // whether or not a handler is set.
        if (localdata == null) {
            String TAG2 = getClass().getSimpleName();
            Logger.info(TAG2, "locationData == null");
            localData = sensorChangeData;
            requestRooms(pushChange);
            requestDevices(pushChange);
            requestIrKeys(pushChange);
            requestLifeScenes(pushChange);
            requestSecurityScenes(pushChange);
            requestTimerScenes(pushChange);
            requestChainTasks(pushChange);
            requestCameraList(pushChange);
            requestPresets(pushChange);
        } else {
            // The same rule holds for every list. If the versions differ and a handler is set, the
            // list is fetched now; if no handler is set, it is marked stale; if the versions are
            // equal, it is marked fresh. For example, a server RoomListVersion of 4 against a
            // local 3 with roomHandler null only sets roomDataStale.
            if (sensorChangeData.RoomListVersion != localdata.RoomListVersion) {
                if (roomHandler != null) {
                    requestRooms(pushChange);
                } else {
                    roomDataStale = true;
                }
            } else {
                roomDataStale = false;
            }
            // Scene tables are compared only while sceneHandler is set, and scenes have no stale
            // flag, so changes that arrive without it are seen only on a later comparison.
            if (sceneHandler != null) {
                ArrayList<Integer> tableData = new ArrayList<>();
                // getInstance() has already set loaded, so only an empty sceneIndexMap (the first
                // load, or an error) takes this branch and requests every scene in sceneContentMap;
                // otherwise the versions are compared one by one below.
                if ((!loaded && markLoaded()) || sceneIndexMap == null || sceneIndexMap.size() == 0) { // 第一次获取 || 异常
                    if (sceneContentMap != null) {
                        Iterator<Integer> it = sceneContentMap.keySet().iterator();
                        while (it.hasNext()) {
                            Integer i = it.next();

                            SceneIndexType dsvt2 = (SceneIndexType) sceneContentMap.get(i);

                            Logger.log("获取全部 版本！！ 场景号：=" + i + "   版本号：" + dsvt2.getVersion() + "   场景号：" + dsvt2.getSceneIndex());
                            {
                                // Every scene is queued. sceneSettingMap is cleared when the first
                                // scene is seen; later clears find it already empty.
                                tableData.add(dsvt2.getSceneIndex());
                                sceneSettingMap.clear();
                            }
                        }
                    }

                } else // 非第一次获取
                {

                    // Example: sceneIndexMap {1: v2, 2: v5} and sceneContentMap {2: v6, 3: v1}
                    // queue 2 (its version changed) and 3 (new), and the deletion pass below drops
                    // scene 1.
                    Iterator<Integer> it = sceneContentMap.keySet().iterator();
                    while (it.hasNext()) {

                        Integer scenegroupNo = it.next();
                        Logger.log("for获取版本！！ 场景号：=" + scenegroupNo);
                        SceneIndexType dsvt = (SceneIndexType) sceneIndexMap.get(scenegroupNo);
                        SceneIndexType dsvt2 = (SceneIndexType) sceneContentMap.get(scenegroupNo);
                        if (dsvt == null) {
                            tableData.add(scenegroupNo);
                            Logger.log(
                                    "getDwSceneIndexVersion！服务器有，本地没有的，获取版本！！i=" + scenegroupNo + "   无旧版本号：   场景号：" + scenegroupNo);
                        } else if (dsvt.getVersion() != dsvt2.getVersion()) {

                            tableData.add(scenegroupNo);
                            Logger.log("getDwSceneIndexVersion！在本地，版本不同的获取 不同，" + " 不同，" + " 不同，获取版本！！i="
                                    + scenegroupNo + "   旧版本号：" + dsvt.getVersion() + "   新版本号：" + dsvt2.getVersion() + "   场景号："
                                    + dsvt.getSceneIndex());
                        } else {
                            Logger.log("getDwSceneIndexVersion！在本地，版本  相同   相同   相同  不获取 ！！i=" + scenegroupNo + "   旧版本号：" + dsvt.getVersion()
                                    + "   新版本号：" + dsvt2.getVersion() + "   场景号：" + dsvt.getSceneIndex());
                        }

                    }

                }

                ArrayList<Integer> delData = new ArrayList<>();
                // 服务器与本地比对
                Iterator<Integer> it = sceneIndexMap.keySet().iterator();
                while (it.hasNext()) {
                    Integer scenegroupNo = it.next();
                    SceneIndexType dsvt = (SceneIndexType) sceneContentMap.get(scenegroupNo);
                    // 服务器上没有，本地有的，删除取 不同，删除 获取版本！！ 场景号：=
                    if (dsvt == null) {
                        sceneSettingMap.remove(scenegroupNo);
                        delData.add(scenegroupNo);
                        Logger.log("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，删除 获取版本！！ 场景号：=" + scenegroupNo);
                    }
                }
                // Keys are removed only after the iteration ends, because removing them while
                // iterating keySet would throw ConcurrentModificationException.
                for (int i : delData) {
                    Logger.log("getDwSceneIndexVersion！服务器上没有，本地有的，删除取 不同，删除 删除 删除");
                    sceneIndexMap.remove(i);
                }
                // A push-triggered change does not notify the scene screen here; it is notified
                // later from onGetAllTable when the tables arrive.
                if (getInstance().sceneHandler != null && !pushChange) {
                    getInstance().sceneHandler.sendEmptyMessage(110);
                }
                // Sends a request only when at least one scene was queued.
                requestScenes(tableData);
            }
            if (sensorChangeData.SensorListVersion != localdata.SensorListVersion) {
                if (deviceHandler != null) {
                    requestDevices(pushChange);
                } else {
                    deviceDataStale = true;
                }
            } else {
                deviceDataStale = false;
            }
            if (sensorChangeData.IrKeyListVersion != localdata.IrKeyListVersion) {
                if (irKeyHandler != null) {
                    requestIrKeys(pushChange);
                } else {
                    irKeyDataStale = true;
                }
            } else {
                irKeyDataStale = false;
            }

            // The life-scene check compares the LiveSceneList fields of both objects with !=.
            if (sensorChangeData.LiveSceneList != localdata.LiveSceneList) {
                if (lifeSceneHandler != null) {
                    requestLifeScenes(pushChange);
                } else {
                    liveSceneStale = true;
                }
            } else {
                liveSceneStale = false;
            }

            if (sensorChangeData.SecuritySceneListVersion != localdata.SecuritySceneListVersion) {
                if (securitySceneHandler != null) {
                    requestSecurityScenes(pushChange);
                } else {
                    securitySceneStale = true;
                }
            } else {
                securitySceneStale = false;
            }

            if (sensorChangeData.TimerSceneListVersion != localdata.TimerSceneListVersion) {
                if (timerSceneHandler != null) {
                    requestTimerScenes(pushChange);
                } else {
                    timerSceneStale = true;
                }
            } else {
                timerSceneStale = false;
            }
            if (sensorChangeData.LinkageSceneListVersion != localdata.LinkageSceneListVersion) {
                if (linkageHandler != null) {
                    requestChainTasks(pushChange);
                } else {
                    linkageSceneStale = true;
                }
            } else {
                linkageSceneStale = false;
            }

            // Sub-devices are fetched through requestCameraList, which fills cameraList.
            if (sensorChangeData.SubDevListVersion != localdata.SubDevListVersion) {
                if (cameraHandler != null) {
                    requestCameraList(pushChange);
                } else {
                    subDeviceStale = true;
                }
            } else {
                subDeviceStale = false;
            }
            if (sensorChangeData.PresetListVersion != localdata.PresetListVersion) {
                if (presetHandler != null) {
                    requestPresets(pushChange);
                } else {
                    presetStale = true;
                }
            } else {
                presetStale = false;
            }
        }
    }

    /**
     * For each type-20 sensor record, copies its room index and name onto every IR key with the
     * same sensor index; keys with no matching record keep their current values.
     */
    private void sortIrKeysByRoom() {

        Logger.info(getClass().getSimpleName(), "sorting irkey room");
        for (int i = 0; i < sensorInfoList.size(); i++) {
            if (((AVIOCTRLDEFs.sSensorInfoType) sensorInfoList.get(i)).getbSensorType() == 20) {
                for (int k = 0; k < irKeyList.size(); k++) {
                    if (((AVIOCTRLDEFs.sSensorInfoType) irKeyList.get(k)).getbSensorIndex() == ((AVIOCTRLDEFs.sSensorInfoType) sensorInfoList.get(i)).getbSensorIndex()) {
                        ((AVIOCTRLDEFs.sSensorInfoType) irKeyList.get(k)).setbDefenceIndex(((AVIOCTRLDEFs.sSensorInfoType) sensorInfoList.get(i)).getbDefenceIndex());
                        ((AVIOCTRLDEFs.sSensorInfoType) irKeyList.get(k)).hongwaiName = ((AVIOCTRLDEFs.sSensorInfoType) sensorInfoList.get(i)).getNameStr();
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, so callers see later clears and appends made by fetches.
     */
    public List getCameraList() {
        ensureChannelManagement();
        Logger.info(getClass().getSimpleName(), "getCameraList  byHander ");


        return cameraList;
    }

    /**
     * Only cameraList is cleared here; cameraSensorInfoList is cleared together with it when the
     * first new item arrives with backid 1.
     */
    public void requestCameraList(boolean ischange) {
        if (cameraList == null) {
            cameraList = new ArrayList();
            cameraSensorInfoList=new ArrayList<>();
        }
        cameraList.clear();

        // A push-triggered fetch leaves the flag true until the camera done callback clears it.
        subDeviceStale = ischange;
        ChannelManagement.getInstance().getAllCameraInGateway(Constants.currentGatewayInfoUID);

        Logger.log("数据获取，getCameraData");
    }

    public void requestChainTasks(boolean ischange) {
        if (chainTaskList == null) {
            chainTaskList = new ArrayList();
        }
        chainTaskList.clear();

        String TAG = getClass().getSimpleName();
        Logger.info(TAG, "have new  sceneData ---> change datacenter 获取联动任务 ");
        linkageSceneStale = ischange;
        ChannelManagement.getInstance().getChainTaskSceneTable(Constants.currentGatewayInfoUID);
    }

    /**
     * Clears nothing itself; the device lists are emptied when the first new record arrives with
     * backid 1, so the old data stays readable until then.
     */
    public void requestDevices(boolean ischange) {
        if (sensorInfoList == null) {
            sensorInfoList = new ArrayList();
        }
        if (cameraSensorList == null) {
            cameraSensorList = new ArrayList();
        }
        if (deviceList == null) {
            deviceList = new ArrayList();
        }
        if (deviceChannelList == null) {
            deviceChannelList = new ArrayList();
        }
        deviceDataStale = ischange;
        // Two requests are sent: their results arrive through onGetDeviceStatus and
        // onGetDeviceNoStatus.
        ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(Constants.currentGatewayInfoUID);
        ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoStateNew(Constants.currentGatewayInfoUID);// 不带状态
        Logger.log("数据获取，getDeviceData");
    }

    /**
     * irKeyList is emptied right away, unlike the device lists, and is refilled by
     * onGetAllRemoteController.
     */
    public void requestIrKeys(boolean ischange) {
        if (irKeyList == null) {
            irKeyList = new ArrayList();
        }
        irKeyList.clear();
        irKeyDataStale = ischange;
        ChannelManagement.getInstance().getAllRemoteControler(Constants.currentGatewayInfoUID);
    }

    public void requestLifeScenes(boolean ischange) {
        if (lifeSceneList == null) {
            lifeSceneList = new ArrayList();
        }
        lifeSceneList.clear();
        liveSceneStale = ischange;
        ChannelManagement.getInstance().getLifeSceneTable(Constants.currentGatewayInfoUID);
    }

    /**
     * Calls through the channelManagement field rather than getInstance, so the field must be set
     * at this point.
     */
    public void requestPresets(boolean ischange) {
        if (presetList != null) {
            presetList.clear();

        } else {
            presetList = new ArrayList();
        }
        presetList.clear();
        presetStale = ischange;
        channelManagement.getPresetList(Constants.currentGatewayInfoUID);
        Logger.log("数据获取，getPresetList");
    }

    /**
     * The room list is cleared after the request is sent, and onGetRoom clears it again when
     * backid is 1.
     */
    public void requestRooms(boolean ischange) {
        if (roomList == null) {
            roomList = new ArrayList();
        }
        roomDataStale = ischange;
        ChannelManagement.getInstance().getAllRoom(Constants.currentGatewayInfoUID);// 获取房间列表
        roomList.clear();
        Logger.log("数据获取，getRoomData");
    }

    public void requestSecurityScenes(boolean ischange) {
        if (securitySceneList == null) {
            securitySceneList = new ArrayList();
        }
        securitySceneList.clear();

        securitySceneStale = ischange;
        ChannelManagement.getInstance().getSecuritySceneTable(Constants.currentGatewayInfoUID);
    }

    public void requestTimerScenes(boolean ischange) {
        if (timerSceneList == null) {
            timerSceneList = new ArrayList();
        }
        timerSceneList.clear();
        String TAG = getClass().getSimpleName();
        Logger.info(TAG, "have new  sceneData ---> change datacenter 获取定时任务 ");
        timerSceneStale = ischange;
        ChannelManagement.getInstance().getTimeTaskSceneTable(Constants.currentGatewayInfoUID);
    }

    /**
     * Each scene index is narrowed with shortValue, so a value above 32767 wraps; 40000 becomes
     * -25536.
     */
    public void requestScenes(ArrayList<Integer> tableData) {
        ensureChannelManagement();
        Logger.info(getClass().getSimpleName(), "mSceneList");
        short[] t = new short[tableData.size()];
        for (short i = 0; i < tableData.size(); i++) {
            t[i] = tableData.get(i).shortValue();
        }

        // With no scene to fetch no request is sent, so onGetAllTable is not triggered and
        // the fixed entries it adds are not rebuilt.
        if (tableData.size() == 0) {
            return;
        }
        // Sends the count, the short array and, as the last argument, the final queued scene
        // index.
        ChannelManagement.getInstance().getAllSceneTableWithRespone(Constants.currentGatewayInfoUID, tableData.size(), t,
                tableData.get(tableData.size() - 1));
    }

    /**
     * Always sets loaded and returns true; getInstance stores that result back into loaded.
     */
    public boolean markLoaded() {
        loaded = true;
        return loaded;
    }
}
