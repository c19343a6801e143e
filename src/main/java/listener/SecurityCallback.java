/*
 * One result flag each for setting and for reading the security state.
 */
package listener;

/**
 * Results of setting and reading the security state.
 */
public interface SecurityCallback {
    void onSetSecurity(boolean ok);
    void onGetSecurity(boolean ok);
}
