/*
 * An immutable pair of an event's position in the list and its time, both fixed at construction.
 */
package data;

/**
 * One entry of a camera's event log: its place in the list and its time (UTC seconds).
 */
public class ListEntry {
    private final int index;
    private final int time;

    public ListEntry(int index, int time) {
        this.index = index;
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public int getTime() {
        return time;
    }
}
