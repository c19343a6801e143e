/*
 * Relays sensor callbacks to an optional SensorListener and also feeds several hubs. Set, add and
 * delete results go to StateHub, SensorController and ResultHub. onDeviceNoStatus streams sensors
 * through addSensorInfo into per-channel items, per-sensor group items and scenario items until
 * isend, then delivers and clears all three lists. onDeviceWithType does the same for type-20
 * sensors in a fourth list. The lists persist between calls, so a stream that stops before its end
 * marker leaves its entries for the next one.
 */
package app.callback;

import app.camera.callback.SensorController;
import app.camera.callback.ResultHub;
import app.camera.callback.StateHub;
import bean.SensorDefenceItem;
import bean.SensorItem;
import com.tutk.IOTC.AVIOCTRLDEFs;
import logging.Logger;
import device.SensorStatusInfo;
import listener.SensorListener;

import java.util.ArrayList;
import java.util.List;

/*
	总的回调控制和数据管理类
	注意管理方式：传感器按路数列入列表中，传感器组只记录主传感器
	根据主传感器获得组次
 */
public class SensorCallbackRouter implements SensorListener {
    public static boolean logEnabled = true;
    private static SensorCallbackRouter instance = null;
    private SensorListener listener = null;
    /**
     * One entry per channel; a multi-channel sensor contributes several entries that share its
     * sensor index.
     */
    private List sensorItems = new ArrayList();
    /**
     * One entry per sensor of types 11 to 19, with no channel set.
     */
    private List sensorGroups = new ArrayList();
    /**
     * Holds only types 3 and 5, as SensorDefenceItem with defence status 1.
     */
    private List scenarioItems = new ArrayList();
    /**
     * Holds type-20 sensors from onDeviceWithType until that stream's end marker.
     */
    private List otherSensorItems = new ArrayList();
    /**
     * Indexed by channel for types 12 to 14, 17 and 19. It has four entries, so channel indices
     * must stay within 0 to 3.
     */
    private String[] sensorIndexSuffixes =  new String[]{
            "-\u2460",
            "-\u2461",
            "-\u2462",
            "-\u2463"};
    /**
     * Indexed by channel for type 15 only; it also has four entries.
     */
    private String[] sensorNameSuffixes = new String[]
            {
                    "-\u5a31\u4e50",
                    "-\u5c31\u9910",
                    "-\u4f1a\u5ba2",
                    "-\u5916\u51fa"};

    /**
     * Synchronized lazy creation gives one shared instance.
     */
    public static synchronized SensorCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (SensorCallbackRouter.class) {
                instance = new SensorCallbackRouter();
            }
        }
        return instance;
    }


    /**
     * Synchronized, so concurrent reports append to the lists one at a time. Types outside 3, 5
     * and 11 to 19 add nothing.
     */
    private synchronized void addSensorInfo(AVIOCTRLDEFs.sSensorInfoType sensorInfo) {
        // The channel count is the type minus 10. Type 13 loops j = 11, 12, 13, giving channels 0,
        // 1, 2 named with suffixes 0, 1, 2, while type 11 gives one channel with the plain name.
        if ((sensorInfo.getbSensorType()) >= 11 && (sensorInfo.getbSensorType() ) <= 14) {
            int j = 11;
            while (j <= sensorInfo.getbSensorType()) {
                SensorItem sensorItem = new SensorItem();
                sensorItem.setSensorIndex(sensorInfo.getbSensorIndex());
                sensorItem.setName(sensorInfo.getNameStr());
                sensorItem.setDefenceIndex(sensorInfo.getbDefenceIndex());
                if (sensorInfo.getbSensorType() == 11) {
                    sensorItem.setName(sensorInfo.getNameStr());
                } else {
                    sensorItem.setName(sensorInfo.getNameStr() + this.sensorIndexSuffixes[j - 11]);
                }
                sensorItem.setChannel(j - 11);
                sensorItem.setSensorType(sensorInfo.getbSensorType());

                sensorItems.add(sensorItem);

                j += 1;
            }
            // After the channel entries comes one group entry with the same index, name, defence
            // index and type, but no channel.
            SensorItem item2 = new SensorItem();
            item2.setSensorIndex(sensorInfo.getbSensorIndex());
            item2.setName(sensorInfo.getNameStr());
            item2.setDefenceIndex(sensorInfo.getbDefenceIndex());
            item2.setSensorType(sensorInfo.getbSensorType());

            sensorGroups.add(item2);

        } else if(sensorInfo.getbSensorType() >= 18 && sensorInfo.getbSensorType()  <= 19){

            // Same scheme offset by 18: type 19 gives channels 0 and 1 with suffixes 0 and 1, and
            // type 18 gives one plain-named channel.
            int j = 18;
            while (j <= sensorInfo.getbSensorType()) {
                SensorItem sensorItem = new SensorItem();
                sensorItem.setSensorIndex(sensorInfo.getbSensorIndex());
                sensorItem.setName(sensorInfo.getNameStr());
                sensorItem.setDefenceIndex(sensorInfo.getbDefenceIndex());
                if (sensorInfo.getbSensorType() == 18) {
                    sensorItem.setName(sensorInfo.getNameStr());
                } else {
                    sensorItem.setName(sensorInfo.getNameStr() + this.sensorIndexSuffixes[j - 18]);
                }
                sensorItem.setChannel(j - 18);
                sensorItem.setSensorType(sensorInfo.getbSensorType());

                sensorItems.add(sensorItem);

                j += 1;
            }
            SensorItem item2 = new SensorItem();
            item2.setSensorIndex(sensorInfo.getbSensorIndex());
            item2.setName(sensorInfo.getNameStr());
            item2.setDefenceIndex(sensorInfo.getbDefenceIndex());
            item2.setSensorType(sensorInfo.getbSensorType());

            sensorGroups.add(item2);


        }else {
            if (sensorInfo.getbSensorType() >= 16 && sensorInfo.getbSensorType() <= 17) {
                int j = 0;
                // The count is re-read from getDeviceChannelNum on each loop test. With a count of
                // 0, no channel entries are added, but the group entry still is.
                while (j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfo.getbSensorType())) {
                    SensorItem sensorItem = new SensorItem();
                    sensorItem.setSensorIndex(sensorInfo.getbSensorIndex());
                    sensorItem.setName(sensorInfo.getNameStr());
                    sensorItem.setDefenceIndex(sensorInfo.getbDefenceIndex());
                    if (sensorInfo.getbSensorType() == 16) {
                        sensorItem.setName(sensorInfo.getNameStr());
                    } else {
                        sensorItem.setName(sensorInfo.getNameStr() + this.sensorIndexSuffixes[j]);
                    }
                    sensorItem.setChannel(j);
                    sensorItem.setSensorType(sensorInfo.getbSensorType());
                    j += 1;

                    sensorItems.add(sensorItem);
                }
                SensorItem item2 = new SensorItem();
                item2.setSensorIndex(sensorInfo.getbSensorIndex());
                item2.setName(sensorInfo.getNameStr());
                item2.setDefenceIndex(sensorInfo.getbDefenceIndex());
                item2.setSensorType(sensorInfo.getbSensorType());

                sensorGroups.add(item2);

            } else if (sensorInfo.getbSensorType() == 15) {

                int j = 0;
                while (j < AVIOCTRLDEFs.DeviceType.getDeviceChannelNum(sensorInfo.getbSensorType())) {
                    SensorItem sensorItem = new SensorItem();
                    sensorItem.setSensorIndex(sensorInfo.getbSensorIndex());
                    sensorItem.setName(sensorInfo.getNameStr());
                    sensorItem.setDefenceIndex(sensorInfo.getbDefenceIndex());
                    // Every channel gets a suffix from sensorNameSuffixes, so the channel count
                    // for type 15 must not exceed its four entries.
                    sensorItem.setName(sensorInfo.getNameStr() + this.sensorNameSuffixes[j]);
                    sensorItem.setChannel(j);
                    sensorItem.setSensorType(sensorInfo.getbSensorType());
                    j += 1;

                    sensorItems.add(sensorItem);
                }
                SensorItem item2 = new SensorItem();
                item2.setSensorIndex(sensorInfo.getbSensorIndex());
                item2.setName(sensorInfo.getNameStr());
                item2.setDefenceIndex(sensorInfo.getbDefenceIndex());
                item2.setSensorType(sensorInfo.getbSensorType());

                sensorGroups.add(item2);

            } else if (sensorInfo.getbSensorType() == 3 || sensorInfo.getbSensorType() == 5) {
                // Scenario entries get no group entry and no channel.
                SensorDefenceItem item = new SensorDefenceItem();
                item.setSensorIndex(sensorInfo.getbSensorIndex());
                item.setDefenceStatus(1);
                item.setName(sensorInfo.getNameStr());
                item.setDefenceIndex(sensorInfo.getbDefenceIndex());
                scenarioItems.add(item);
            }
        }

    }


    @Override
    public void setDeviceCallback(boolean issucceed) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 setDevicecallback ");
            }
            fListener.setDeviceCallback(issucceed);
        }

        // These three hub calls run after the listener, whether or not one is held.
        StateHub.getInstance().onPower(issucceed);
        SensorController.getInstance().onCheck(issucceed);
        ResultHub.getInstance().onChanged(issucceed);
    }


    @Override
    public void onDeviceNoStatus(AVIOCTRLDEFs.sSensorInfoType sensorinfo, boolean isend) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getDeviceNoStatuecallback isend= " + isend);
            }
            fListener.onDeviceNoStatus(sensorinfo, isend);
        }

        // The end marker carries no sensor to add; in that case sensorinfo is only forwarded to
        // the listener.
        if (isend) {
            // The same list objects are handed over and cleared right after, so a receiver that
            // keeps a reference without copying sees it emptied. Delivery order is channel items,
            // then scenario items, then groups.
            StateHub.getInstance().onPlan(sensorItems);
            SensorController.getInstance().onOptions(scenarioItems);
            StateHub.getInstance().onRecordList(sensorGroups);
            sensorItems.clear();
            scenarioItems.clear();
            sensorGroups.clear();
        } else {
            // Each non-end call needs a non-null sensorinfo, which addSensorInfo reads at once.
            addSensorInfo(sensorinfo);

        }
    }

    @Override
    public void onDeviceNoStatusState(AVIOCTRLDEFs.sSensorInfoType sensorinfo, boolean isend) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getDeviceNoStatuecallback isend= " + isend);
            }
            // Forwarded only; unlike onDeviceNoStatus, nothing is collected here.
            fListener.onDeviceNoStatusState(sensorinfo, isend);
        }


    }

    @Override
    public void addDeviceCallback(boolean issucceed) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 addDevicecallback ");
            }
            fListener.addDeviceCallback(issucceed);
        }
        // Notified even when no listener is held.
        StateHub.getInstance().onLock(issucceed);
        SensorController.getInstance().onEnabled(issucceed);
    }

    @Override
    public void onDeviceWithStatus(SensorStatusInfo devStatusInfo, boolean isend) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getDeviceWithStatuecallback ");
            }
            // Forwarded only; status reports are not stored.
            fListener.onDeviceWithStatus(devStatusInfo, isend);
        }
    }

    @Override
    public void delDeviceCallback(boolean issucceed, int index) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 delDevicecallback ");
            }
            fListener.delDeviceCallback(issucceed, index);
        }
        // Each hub receives the same success flag and index, in this order, whether or not a
        // listener is held.
        StateHub.getInstance().onState(issucceed, index);
        SensorController.getInstance().onToggle(issucceed, index);
        ResultHub.getInstance().onResult(issucceed, index);
    }

    @Override
    public void onDeviceWithType(AVIOCTRLDEFs.sSensorInfoType sensorinfo, boolean isend) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getDeviceWithTypecallback ");
            }
            fListener.onDeviceWithType(sensorinfo, isend);
        }

        // At the end marker, the collected type-20 items go to ResultHub and the list is cleared
        // afterwards, with the same reference caveat as in onDeviceNoStatus.
        if (isend) {
            ResultHub.getInstance().onListLoaded(otherSensorItems);
            otherSensorItems.clear();
        } else if (sensorinfo.getbSensorType() == 20) {
            SensorItem item = new SensorItem();
            item.setSensorIndex(sensorinfo.getbSensorIndex());
            item.setName(sensorinfo.getNameStr());
            item.setDefenceIndex(sensorinfo.getbDefenceIndex());
            item.setSensorType(sensorinfo.getbSensorType());
            otherSensorItems.add(item);
        }


    }

    @Override
    public void onNetGateLastUpdate(boolean reqSuccess, boolean updateSuccess) {
        SensorListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 getNetGateLastUpdateState reqSuccess = " + reqSuccess + " , updateSuccess = " + updateSuccess);
            }
            // No hub is told of gateway update results; only the listener sees them.
            fListener.onNetGateLastUpdate(reqSuccess, updateSuccess);

        }

    }

    public SensorListener getListener() {
        SensorListener sensorListener;
        if (this.listener != null) {
            sensorListener = this.listener;
        } else {
            sensorListener = null;
        }
        return sensorListener;
    }

    /**
     * Replaces the single held listener; the hub notifications and list collection go on without
     * one.
     */
    public void setListener(SensorListener listener) {
        this.listener = listener;
    }
}
