/*
 * Callback that receives a time data bitmap with a large-or-small flag.
 */
package app.timeline;

import com.sylato.homecloud.bean.BitMapTimeData;

public interface TimeDataListener {

    void dispatchTimeData(BitMapTimeData bitMapTimeData, boolean largeOrSmall);
}
