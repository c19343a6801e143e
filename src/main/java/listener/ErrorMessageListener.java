/*
 * One method receives an integer error code.
 */
package listener;

/**
 * A pushed error code.
 */
public interface ErrorMessageListener {
    void onErrorMessage(int errorCode);
}
