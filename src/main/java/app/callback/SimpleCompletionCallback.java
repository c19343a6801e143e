/*
 * Declares one argument-free notification that a task has completed.
 */
package app.callback;

/**
 * 简单的无参数完成回调接口
 */
public interface SimpleCompletionCallback {
	void onComplete();
}
