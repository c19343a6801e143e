/*
 * Relays table-task callbacks for listing, adding, setting and deleting table tasks to one
 * TableTaskListener, set through setListener on a lazily created shared instance. Each callback
 * logs its main values when logging is on and forwards the arguments unchanged. Without a
 * listener, nothing is logged or forwarded.
 */
package app.callback;

import com.sylato.homecloud.bean.RoomDeviceInfo;
import logging.Logger;
import listener.TableTaskListener;

public class TableTaskCallbackRouter implements TableTaskListener {
    public static boolean logEnabled = true;
    private static TableTaskCallbackRouter instance = null;
    private TableTaskListener listener = null;


    /**
     * Synchronized lazy creation gives one instance.
     */
    public static synchronized TableTaskCallbackRouter getInstance() {
        if (instance == null) {
            synchronized (TableTaskCallbackRouter.class) {
                instance = new TableTaskCallbackRouter();
            }
        }
        return instance;
    }

    @Override
    public void onTableTask(int CurIndex, RoomDeviceInfo info, boolean isend, int TableType) {
        TableTaskListener fListener = getListener();
        if (fListener != null) {
            // The log reads info.deviceIndex, so it is skipped when info is null; the call itself
            // is still forwarded with the null info.
            if (logEnabled && info != null) {
                Logger.debug(getClass().getSimpleName(),"回调 getTableTaskcallback 主表 mainTableIndex ="+CurIndex+" 目标场景TaskSceneIndex ="+info.deviceIndex+" 目标表类型TableType="+TableType+"   isend="+isend);
            }
            fListener.onTableTask(CurIndex, info, isend, TableType);
        }


    }

    @Override
    public void onAddTableTask(boolean issucceed, boolean is485, int TableType, int href_Masterindex, int mTableIndex, int swLoad) {
        TableTaskListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                // Only issucceed and TableType are logged; is485, the master index, the table
                // index and swLoad are passed through unlogged.
                Logger.debug(getClass().getSimpleName(),"回调 addTableTaskcallback issucceed="+issucceed+"    TableType ="+TableType);
            }
            fListener.onAddTableTask(issucceed, is485, TableType, href_Masterindex, mTableIndex, swLoad);
        }

    }

    @Override
    public void onSetTableTask(boolean issucceed) {
        TableTaskListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 setTableTaskcallback issucceed="+issucceed);
            }
            fListener.onSetTableTask(issucceed);
        }

    }

    @Override
    public void onDelTableTask(boolean issucceed, int CurIndex) {
        TableTaskListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                // CurIndex is appended without a separator, so index 4 logs as CurIndex4.
                Logger.debug(getClass().getSimpleName(),"回调 delTableTaskcallback issucceed="+issucceed+"    CurIndex"+CurIndex);
            }
            fListener.onDelTableTask(issucceed, CurIndex);
        }

    }


    public TableTaskListener getListener() {
        TableTaskListener tableTaskListener;
        if (this.listener != null) {
            tableTaskListener = this.listener;
        } else {
            tableTaskListener = null;
        }
        return tableTaskListener;
    }

    /**
     * Replaces the single held listener; null silences all four callbacks.
     */
    public void setListener(TableTaskListener listener) {
        this.listener = listener;
    }
}
