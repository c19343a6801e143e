package bean;

/**
 * A security sensor or scenario entry and its defence state, as the sensor routers list them.
 * Nothing reads its values in this version, so it keeps none.
 */
public class SensorDefenceItem {

    public void setSensorIndex(int sensorIndex) {
    }

    public void setName(String name) {
    }

    public void setDefenceIndex(int defenceIndex) {
    }

    public void setDefenceStatus(int defenceStatus) {
    }

    public void setSensorType(int sensorType) {
    }

    public void setFlag(int flag) {
    }
}
