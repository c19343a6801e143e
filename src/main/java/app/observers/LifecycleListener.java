/*
 * Callback interface with one argument-free method per lifecycle event.
 */
package app.observers;

/** Receives the start, stop and destroy events of a screen's lifecycle. */
public interface LifecycleListener {
  void onStart();

  void onStop();

  void onDestroy();
}
