/*
 * A password check result, then a login result with server type, uid and task id.
 */
package listener;

/**
 * Password check and login results.
 */
public interface LoginListener {
    void onCharmPassword(boolean result);
    void onLoginDevice(int srvType, String uid, boolean issucceed, long taskSrcID);
}
