/*
 * Passes lifecycle callbacks on to every observer registered at the moment of dispatch. Each
 * dispatch loops over the list that CollectionUtils.snapshot returns, not over the live set.
 * Because the set is weak, an observer with no other strong reference can leave the set without
 * any removeListener call.
 */
package app.observers;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import tracking.Observer;
import util.CollectionUtils;

public final class ObserverHub implements LifecycleListener {
  // Weakly referenced, so registered observers can still be garbage collected
  private final Set<Observer> listeners = Collections.newSetFromMap(new WeakHashMap<>());

  @Override
  public void onStart() {
    // Observers are called in the set's iteration order, which is not defined.
    for (Observer listener : CollectionUtils.snapshot(listeners)) {
      listener.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Observer listener : CollectionUtils.snapshot(listeners)) {
      listener.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Observer listener : CollectionUtils.snapshot(listeners)) {
      listener.onDestroy();
    }
  }

  public void clear() {
    listeners.clear();
  }

  public List<Observer> getListeners() { return CollectionUtils.snapshot(listeners); }

  public void addListener(Observer listener) {
    // Adding an observer that is already present has no effect, because the collection is a set.
    listeners.add(listener);
  }

  /**
   * Removing an observer that is not registered does nothing.
   */
  public void removeListener(Observer listener) { listeners.remove(listener); }
}
