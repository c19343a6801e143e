/*
 * Both methods pass two SensorChangeData values, one when requested and one when pushed.
 */
package listener;

import com.sylato.homecloud.bean.SensorChangeData;

/**
 * Gateway data versions, as asked for and as pushed.
 */
public interface SensorChangeCallback {
    void onGetChangeData(SensorChangeData data, SensorChangeData changeData);
    void onPushChangeData(SensorChangeData data, SensorChangeData changeData);
}
