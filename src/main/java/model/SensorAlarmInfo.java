/*
 * Plain holder with public fields; only content has a getter, and areaName is read directly.
 */
package model;

/** A sensor alarm pushed by a gateway: the area it came from and its text. */
public class SensorAlarmInfo {
    public String areaName;
    public String content;

    public String getContent() {
        return content;
    }
}
