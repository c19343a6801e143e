/*
 * Mutable holder whose fields are public and also have setters, so callers may fill it either way;
 * nothing checks ranges, and unset ints stay 0 while name stays null.
 */
package model;

/**
 * A learnt match code of the gateway (PushMatchCodeRouter builds it from a MatchCodeInfo; the
 * match-code manager, ConnectionHub, passes it on): index, type, high and low values, name.
 */
public class SessionInfo {
    public int index;
    public int type;
    public int highValue;
    public int lowValue;
    public String name;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public void setName(String name) {
        this.name = name;
    }
}
