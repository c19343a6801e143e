/*
 * Collects list entries that arrive one by one and, when the sequence ends, hands the gathered
 * list to one registered ListEventListener; onListResult also forwards ready-made lists directly.
 */
package app.camera.callback;

import java.util.ArrayList;
import java.util.List;

import data.ListEntry;
import app.device.callback.ListEventListener;

public class ListEventHub implements ListEventListener {
    private static ListEventHub instance;
    private ListEventListener listener = null;
    /**
     * Plain ArrayList shared across calls; index-0 entries clear it, and the listener receives
     * this same object.
     */
    List items = new ArrayList();

    public static synchronized ListEventHub getInstance() {
        ListEventHub listEventHub;
        synchronized (ListEventHub.class) {
            if (instance == null) {
                synchronized (CommandResultHub.class) {
                    instance = new ListEventHub();
                }
            }
            listEventHub = instance;
        }
        return listEventHub;
    }

    /**
     * Example: entries 0, 1 and 2 then finished true deliver a three-item list; with no listener
     * at that point nothing is delivered and the entries stay until the next index-0 entry. Null
     * entries are ignored.
     */
    public void addItem(String uid, boolean flag, boolean finished, ListEntry entry) {
        // Recreates the buffer if it was set to null, so adding never starts from a null list.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (this.items != null) {
            if (finished) {
                ListEventListener listener = getListener();
                if (listener != null) {
                    listener.onListResult(uid, this.items);
                    return;
                }
                return;
            }
            if (entry != null) {
                // the first entry starts a new list
                if (entry.getIndex() == 0) {
                    this.items.clear();
                }
                this.items.add(entry);
            }
        }
    }

    public ListEventListener getListener() {
        ListEventListener listEventListener = this.listener;
        return listEventListener != null ? listEventListener : null;
    }

    @Override // app.device.callback.ListEventListener
    public void onListResult(String uid, List list) {
        ListEventListener listener = getListener();
        if (listener != null) {
            listener.onListResult(uid, list);
        }
    }

    public void setListener(ListEventListener listEventListener) {
        this.listener = listEventListener;
    }
}
