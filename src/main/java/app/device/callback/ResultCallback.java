/*
 * Two methods that each deliver one untyped Object result; implementations decide how the two
 * differ.
 */
package app.device.callback;

public interface ResultCallback {
    void invoke(Object result);
    void invokeAndKeepAlive(Object result);
}
