/*
 * Holds one ItemListener behind a shared instance, so code that reports item lists, loading,
 * refresh and selection state can call this object without knowing who currently listens.
 */
package app.camera.callback;

import java.util.List;

import app.device.callback.ItemListener;

/**
 * Singleton that passes item list events on to the listener set with setListener; with none set,
 * every call does nothing.
 */
public class RoomController implements ItemListener {
    private static RoomController instance;
    private ItemListener listener = null;

    /**
     * Static synchronization plus the class-object block ensure one instance is created on first
     * use.
     */
    public static synchronized RoomController getInstance() {
        RoomController roomController;
        synchronized (RoomController.class) {
            if (instance == null) {
                synchronized (RoomController.class) {
                    instance = new RoomController();
                }
            }
            roomController = instance;
        }
        return roomController;
    }

    /**
     * Returns the current receiver or null.
     */
    public ItemListener getListener() {
        ItemListener itemListener = this.listener;
        return itemListener != null ? itemListener : null;
    }

    /**
     * Replaces the earlier receiver; only one is held at a time.
     */
    public void setListener(ItemListener itemListener) {
        this.listener = itemListener;
    }

    @Override // app.device.callback.ItemListener
    public void onItems(List list) {
        // The listener is read once so the check and the call use the same object if it is changed
        // concurrently.
        ItemListener listener = getListener();
        if (listener != null) {
            // The list is handed over as the same object, not copied.
            listener.onItems(list);
        }
    }

    @Override // app.device.callback.ItemListener
    public void onLoading(boolean enabled) {
        ItemListener listener = getListener();
        if (listener != null) {
            listener.onLoading(enabled);
        }
    }

    @Override // app.device.callback.ItemListener
    public void onRefresh(boolean enabled) {
        ItemListener listener = getListener();
        if (listener != null) {
            listener.onRefresh(enabled);
        }
    }

    @Override // app.device.callback.ItemListener
    public void onSelect(boolean enabled) {
        ItemListener listener = getListener();
        if (listener != null) {
            listener.onSelect(enabled);
        }
    }
}
