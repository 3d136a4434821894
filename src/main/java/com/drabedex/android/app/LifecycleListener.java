/*
 * Callback receiving each new state that LifecycleDispatcher sets.
 */
package com.drabedex.android.app;

public interface LifecycleListener {
  void onStateChanged(LifecycleDispatcher.LifecycleState state);
}
