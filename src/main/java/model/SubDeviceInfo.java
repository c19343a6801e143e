/*
 * Immutable value: every field is final and set once by the constructor, so a list of these can be
 * handed around without any holder changing an entry.
 */
package model;

/**
 * One camera behind an NVR: its place in the list, id, name, model and address.
 */
public class SubDeviceInfo {
    private final int index;
    private final String id;
    private final String name;
    private final String model;
    private final String address;

    /**
     * Arguments come in the order index, id, name, model, address; the strings are stored as
     * given, null included.
     */
    public SubDeviceInfo(int index, String id, String name, String model, String address) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.model = model;
        this.address = address;
    }

    public int getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getAddress() {
        return address;
    }
}
