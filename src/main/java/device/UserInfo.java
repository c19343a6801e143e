/*
 * Adds a list position to a LoginInfo parsed from bytes, and renames its name, password and flag
 * accessors.
 */
package device;

/**
 * A user of a gateway: the log-in record (name, password, flags) at its place in the user list.
 * Flag 0 is "enabled", flag 1 "manager".
 */
public class UserInfo extends LoginInfo {
    private final int index;

    public UserInfo(byte[] bytes, int index) {
        super(bytes);
        this.index = index;
    }

    public String getUserName() {
        return getName();
    }

    public String getUserKey() {
        return getPassword();
    }

    /**
     * getListIndex, getBIndex and getType all return the index given to the constructor.
     */
    public int getListIndex() {
        return index;
    }

    public int getBIndex() {
        return index;
    }

    public int getType() {
        return index;
    }

    public boolean getEnable() {
        return getFlags()[0];
    }

    public boolean getManager() {
        return getFlags()[1];
    }
}
