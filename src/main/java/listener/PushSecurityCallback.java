/*
 * One method carries the success of a pushed admin security setting.
 */
package listener;

/**
 * A pushed admin security setting result.
 */
public interface PushSecurityCallback {
    void onPushAdminSetSecurity(boolean isSuccess);
}
