/*
 * Each task row carries its RoomDeviceInfo and a table type; adding also passes is485, the master
 * and table indexes, and swLoad.
 */
package listener;

import com.sylato.homecloud.bean.RoomDeviceInfo;

/**
 * Table tasks with their target device, one a call, and the results of adding, setting and deleting one.
 */
public interface TableTaskListener {
    void onTableTask(int curIndex, RoomDeviceInfo info, boolean isEnd, int tableType);
    void onAddTableTask(boolean ok, boolean is485, int tableType, int masterIndex, int tableIndex, int swLoad);
    void onSetTableTask(boolean ok);
    void onDelTableTask(boolean ok, int curIndex);
}
