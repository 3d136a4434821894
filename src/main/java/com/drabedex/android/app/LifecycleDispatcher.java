/*
 * Holds a lifecycle state and notifies registered listeners each time create, pause, resume or
 * destroy sets it. destroy then drops every listener, so a listener must add itself again for a
 * later cycle. Notification goes over a snapshot taken under the set's lock, so a listener added
 * during dispatch does not get the current round.
 */
package com.drabedex.android.app;

import java.util.ArrayList;
import java.util.HashSet;

public class LifecycleDispatcher {
  public final HashSet<LifecycleListener> listeners = new
          HashSet<>();

  public LifecycleState state = LifecycleState.NONE;

  public boolean isResumed() {
    return state.isResumed();
  }

  public final void notifyListeners() {
    ArrayList<LifecycleListener> list;
    synchronized (listeners) {
      list = new ArrayList<>(listeners);
    }
    for (LifecycleListener listener : list) {
      listener.onStateChanged(state);
    }
  }

  public enum LifecycleState {
    NONE,
    CREATED,
    PAUSED,
    RESUMED,
    DESTROYED;

    public boolean isDestroyed() {
      return this == DESTROYED;
    }

    public boolean isResumed() {
      return this == RESUMED;
    }


  }

  public void create() {
    state = LifecycleState.CREATED;
    notifyListeners();
  }

  public void destroy() {
    state = LifecycleState.DESTROYED;
    notifyListeners();

    synchronized (listeners) {
      listeners.clear();
    }
  }

  public void pause() {
    state = LifecycleState.PAUSED;
    notifyListeners();
  }

  public void resume() {
    state = LifecycleState.RESUMED;
    notifyListeners();
  }

  public void addListener(LifecycleListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }
}
