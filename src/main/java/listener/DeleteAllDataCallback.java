/*
 * One method carries the success of a delete-all request.
 */
package listener;

/**
 * Result of deleting all gateway data.
 */
public interface DeleteAllDataCallback {
    void onDelAllData(boolean isSuccess);
}
