/*
 * A mutable record whose public fields can be written directly or through setters. The setters
 * only assign and check nothing, so any int, negative ones included, is accepted and both paths
 * write the same state.
 */
package bean;

/**
 * A security sensor or scenario entry and its defence state: sensor index, name, defence area
 * (the room index), defence status, sensor type and flag.
 */
public class SensorDefenceItem {
    public int sensorIndex;
    public String name;
    public int defenceIndex;
    public int defenceStatus;
    public int sensorType;
    public int flag;

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefenceIndex(int defenceIndex) {
        this.defenceIndex = defenceIndex;
    }

    public void setDefenceStatus(int defenceStatus) {
        this.defenceStatus = defenceStatus;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
