package bean;

/**
 * One channel of a gateway sensor, or a whole sensor (a group entry, or a type 20 sensor), as
 * SensorCallbackRouter lists them. Nothing reads its values in this version, so it keeps none.
 */
public class SensorItem {

    public void setSensorIndex(int sensorIndex) {
    }

    public void setName(String name) {
    }

    public void setDefenceIndex(int defenceIndex) {
    }

    public void setChannel(int channel) {
    }

    public void setSensorType(int sensorType) {
    }
}
