/*
 * Callback for numeric code and state notifications, each passed as a plain int.
 */
package app.timeline;

public interface StatusListener {

    void notifyCode(int code);

    void notifyState(int state);
}
