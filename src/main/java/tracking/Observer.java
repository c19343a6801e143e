package tracking;

import app.observers.LifecycleListener;

/** An object whose work follows a screen's lifecycle, kept by app.observers.ObserverHub. */
public interface Observer extends LifecycleListener {
}
