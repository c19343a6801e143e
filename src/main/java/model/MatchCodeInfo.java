/*
 * A mutable holder filled field by field; values and name start as non-null arrays (two ints, and
 * empty).
 */
package model;

/**
 * A match code the gateway pushes while learning a remote: index, type, its values (low, high) and
 * name bytes.
 */
public class MatchCodeInfo {
    public int index;
    public int type;
    public int[] values = new int[2];
    public byte[] name = new byte[0];

    public byte[] getNameBytes() {
        // Returns the field itself, so changes made by the caller show up in this object.
        return name;
    }
}
