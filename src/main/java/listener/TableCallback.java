/*
 * Create and delete pass curIndex; the listing passes a table index and isEnd.
 */
package listener;

/**
 * Scene tables: results of creating, setting and deleting one, and the tables, one a call.
 */
public interface TableCallback {
    void onCreateTable(boolean ok, int curIndex);
    void onSetTable(boolean ok);
    void onGetTable(int tableIndex, boolean isEnd);
    void onDelTable(boolean ok, int curIndex);
}
