package model;

/**
 * A camera session that opened or closed: the camera's UID and the session state.
 */
public class SessionInfo {
    public String uid;
    public int state;
}
