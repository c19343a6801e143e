package data;

/**
 * One entry of a camera's event log: its place in the list, its time (UTC seconds) and event type.
 */
public class ListEntry {
    private final int index;
    private final int time;
    private final int type;

    public ListEntry(int index, int time, int type) {
        this.index = index;
        this.time = time;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
