/*
 * One method receives an admin registration message as text.
 */
package listener;

/**
 * A pushed admin registration message.
 */
public interface PushAdminListener {
    void onPushAdminRegister(String message);
}
