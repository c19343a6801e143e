/*
 * Adding reports the task scene, main scene, icon and curIndex; the listing also passes a progress
 * value.
 */
package listener;

/**
 * Table tasks: results of adding, setting and deleting one, and the tasks, one a call.
 */
public interface TableTaskCallback {
    void onAddTableTask(boolean ok, boolean localJoin, int taskSceneIndex, int mainScene, int sceneIcon, int curIndex);
    void onSetTableTask(boolean ok);
    void onDelTableTask(boolean ok, int sceneIndex);
    void onGetTableTask(int mainTableIndex, int taskSceneIndex, boolean isEnd, int taskProgress);
}
