/*
 * One method for each of the two password changes, each passing the new password and its result.
 */
package listener;

/**
 * Results of the admin and security password changes.
 */
public interface PasswordCallback {
    void onChangeAdminPassword(String newPassword, boolean result);
    void onChangeSecurityPassword(String newPassword, boolean result);
}
