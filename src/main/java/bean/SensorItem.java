/*
 * A mutable record of one sensor entry. Each setter only assigns its public field with no
 * validation, so direct writes and setters change the same state.
 */
package bean;

/**
 * One channel of a gateway sensor, or a whole sensor (a group entry, or a type 20 sensor), as
 * SensorCallbackRouter lists them.
 */
public class SensorItem {
    public int sensorIndex;
    public String name;
    public int defenceIndex;
    public int channel;
    public int sensorType;

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefenceIndex(int defenceIndex) {
        this.defenceIndex = defenceIndex;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }
}
