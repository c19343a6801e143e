/*
 * Forwards time data to at most one registered listener through one shared instance that
 * implements the same callback, so producers need not know who receives it.
 */
package app.timeline;

import com.sylato.homecloud.bean.BitMapTimeData;

public class TimeDataDispatcher implements  TimeDataListener {
    private TimeDataListener listener = null;
    private static TimeDataDispatcher instance = null ;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static TimeDataDispatcher getInstance() {
        if (instance == null) {
            synchronized (TimeDataDispatcher.class) {
                instance =  new TimeDataDispatcher();
            }

        }
        return instance;
    }

    @Override
    public void dispatchTimeData(BitMapTimeData btd, boolean largeOrSmall) {
        TimeDataListener listener = getListener();
        // With no listener set, the data is dropped.
        if (listener != null) {
            listener.dispatchTimeData(btd, largeOrSmall);
        }
    }

    public TimeDataListener getListener() {
        if (listener != null) {
            return listener;
        }
        return null;
    }

    /**
     * Only one listener is kept, so a new one replaces the old, and null stops forwarding.
     */
    public void setListener(TimeDataListener listener) {
        this.listener = listener;
    }


}
