package model;

/**
 * A learnt match code of the gateway (PushMatchCodeRouter builds it from a MatchCodeInfo; the
 * match-code manager, ConnectionHub, passes it on). Nothing reads its values in this version, so it
 * keeps none.
 */
public class SessionInfo {

    public void setIndex(int index) {
    }

    public void setType(int type) {
    }

    public void setHighValue(int highValue) {
    }

    public void setLowValue(int lowValue) {
    }

    public void setName(String name) {
    }
}
