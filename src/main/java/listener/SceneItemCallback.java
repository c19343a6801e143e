/*
 * Adding reports the old index, the new index and a length; edit and delete report the current
 * index.
 */
package listener;

/**
 * Results of editing, adding and deleting scene items.
 */
public interface SceneItemCallback {
    void onEditSceneItem(boolean isSuccess, int currentIndex);
    void onAddSceneItem(boolean isEnd, int oldIndex, int length, int newIndex);
    void onDelSceneItem(boolean isSuccess, int currentIndex);
}
