/*
 * Manages fragment navigation in one fixed container view, with its own back stack of saved
 * fragment states, and routes results down a tree of nested changers. A root changer owns the
 * stack and the listener broadcaster, restoring the stack from a saved bundle. A child changer
 * shares its parent's stack and listeners and registers with the parent while its host is resumed.
 * Each changer's deferred fragment and results live in a ChangerState held in a static map keyed
 * by its TreeNode tag. showFragment and onResult queue work there while the host is inactive, and
 * onStateChanged replays it on resume through runnables posted to the host handler.
 */
package com.drabedex.android.app;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AppState;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import app.broadcast.Broadcaster;
import app.dialog.TreeNode;
import app.fragments3.FragmentChangeListener;
import app.fragments3.FragmentHelper;
import app.fragments3.FragmentShowRunnable;
import app.fragments3.PendingFragmentRunnable;
import app.fragments3.PendingResultRunnable;
import app.fragments3.ResultCallback;
import app.fragments3.ScreenConfig;
import app.fragments3.TypedCallback;
import res.ViewIds;
import parcelable.ParcelableCreator;
import parcelable.Persisted;
import app.reporting.ErrorReporter;
import transition.FragmentTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public abstract class BaseFragmentChanger implements LifecycleListener, ResultCallback {
  /**
   * A show request held in ChangerState.pendingFragment because the host was inactive;
   * PendingFragmentRunnable replays it on resume.
   */
  public static class PendingFragment extends BaseParcelable {
    public static final ParcelableCreator CREATOR
            = new ParcelableCreator(PendingFragment.class);
    @Persisted
    public Class<? extends Fragment> fragmentClass;
    @Persisted
    public Bundle                    arguments;
    @Persisted
    public FragmentOptions options;

    public PendingFragment() {
    }

    public PendingFragment(Class<? extends Fragment> fragmentClass, Bundle arguments,
                    FragmentOptions options) {
      this.fragmentClass = fragmentClass;
      this.arguments = arguments;
      this.options = options;
    }
  }

  /**
   * A result held in ChangerState.pendingResults, keyed by the child tag it is meant for, until
   * that child registers or the host resumes.
   */
  public static class PendingResult extends BaseParcelable {
    public static final ParcelableCreator CREATOR
            = new ParcelableCreator(PendingResult.class);
    @Persisted
    public TreeNode tag;
    @Persisted
    public Object   result;
    @Persisted
    public Object   extra;

    public PendingResult() {
    }

    public PendingResult(TreeNode tag, Object result, Object extra) {
      this.tag = tag;
      this.result = result;
      this.extra = extra;
    }

    @Override public boolean hasTypedFields() {
      return true;
    }
  }

  @Keep
  public interface OnChangeFragmentListener {
    void onChangeFragment(Fragment prevFragment, Fragment currentFragment);
  }

  /**
   * Null for a root changer; hasParent, and so every root-versus-child branch, depends on this
   * field.
   */
  public BaseFragmentChanger                                    parent;
  public Broadcaster<OnChangeFragmentListener>                  listeners        = new Broadcaster<>
          (OnChangeFragmentListener.class);
  public FragmentManager                                        fragmentManager;
  /**
   * One stack per tree: children take the parent's instance, so a push or pop in any changer of
   * the tree is seen by all of them.
   */
  public Stack<StackEntry>                                      stack;
  /**
   * Registered child callbacks keyed by their tag: filled by registerChild on resume, removed on
   * pause, cleared on destroy.
   */
  public Map<TreeNode, ResultCallback>                          children         = new HashMap<>();
  public FragmentActivity                                       activity;
  public FragmentHelper host;
  public TreeNode                                               tag;
  /**
   * Deferred work for this tag, taken from ChangerState.states so it can outlive this instance.
   */
  public ChangerState                                           state;

  public BaseFragmentChanger(FragmentHelper host, BaseFragmentChanger parent, Bundle savedState) {
    this.parent = parent;
    this.host = host;
    this.activity = host.activity;
    this.fragmentManager = host.fragmentManager;

    if (!hasParent()) {
      tag = new TreeNode("root");
      listeners = new Broadcaster<>(OnChangeFragmentListener.class);
      if (savedState != null && savedState.containsKey("ARG_FRAGMENT_STACK")) {
        stack = new Stack<>();
        ArrayList<StackEntry> entries = savedState.getParcelableArrayList("ARG_FRAGMENT_STACK");
        stack.addAll(entries);
      } else {
        stack = new Stack<>();
      }
    } else {
      listeners = parent.listeners;
      // The child tag is built from the host's tag and a clone of the parent's tag; it is the key
      // under which the parent stores this changer in children and its queued results.
      tag = new TreeNode(host.tag, parent.tag.clone());
      stack = parent.stack;
    }

    TreeNode currentTag = tag;
    ChangerState state;
    // Without a saved bundle this is a fresh start, so any old state under this tag is dropped. On
    // restore the earlier ChangerState is reused, keeping a fragment or results queued before
    // recreation.
    if (savedState == null) {
      ChangerState.states.remove(currentTag);
      state = null;
    } else {
      state = ChangerState.states.get(currentTag);
    }
    if (state == null) {
      state = new ChangerState();
      ChangerState.states.put(currentTag, state);
    }
    this.state = state;

    // Registering with the parent happens here only if the host is already active; otherwise
    // onStateChanged does it on resume.
    host.fragmentChanger.addListener(this);
    if (host.isActive() && hasParent()) {
      parent.registerChild(this);
    }
  }

  /**
   * One back-stack item: the class to instantiate, its arguments and the fragment's saved instance
   * state, all restored by popFragment.
   */
  public static class StackEntry extends BaseParcelable {
    public static final ParcelableCreator CREATOR
            = new ParcelableCreator(StackEntry.class);
    @Persisted
    public Class<? extends Fragment> fragmentClass;
    @Persisted
    public Bundle                    arguments;
    @Persisted
    public Fragment.SavedState savedState;


    public StackEntry() {
    }

    public StackEntry(Class<? extends Fragment> fragmentClass, Bundle arguments, Fragment.SavedState
            savedState) {
      this.fragmentClass = fragmentClass;
      this.arguments = arguments;
      this.savedState = savedState;
    }

    @Override public boolean hasTypedFields() {
      return true;
    }
  }

  /**
   * Reads the same container id that showFragment replaces into, so it returns the fragment most
   * recently committed there.
   */
  public Fragment getCurrentFragment() {
    return fragmentManager.findFragmentById(ViewIds.skgf_fdbDzfuisn);
  }

  /**
   * The parameter is the lifecycle state; this.state is the ChangerState. On resume the changer
   * re-registers with its parent, which hands it any result queued for its tag. On pause it leaves
   * the parent's children, so later results for it get queued. On destroy it releases
   * TypedCallback children.
   */
  @Override public void onStateChanged(LifecycleDispatcher.LifecycleState state) {
    if (state.isResumed()) {
      if (hasParent()) {
        parent.registerChild(this);
      }
      // The replays are posted to the host handler, so they run after this lifecycle dispatch
      // returns rather than inside it.
      if (this.state.pendingFragment != null) {
        host.handler.post(
                new PendingFragmentRunnable(this));
      }
      if (!this.state.pendingResults.isEmpty()) {
        host.handler.post(
                new PendingResultRunnable(this));
      }
    } else if (state == LifecycleDispatcher.LifecycleState.PAUSED) {
      if (hasParent()) {
        parent.children.remove(tag);
      }
    } else if (state.isDestroyed()) {
      if (!children.isEmpty()) {
        // Iterates over a copy of the values, so children may change during release without
        // affecting the loop.
        ArrayList<ResultCallback> list = new ArrayList<>(children.values());
        for (ResultCallback eventCallback : list) {
          if (eventCallback instanceof TypedCallback) {
            ((TypedCallback) eventCallback).release();
          }
        }
        children.clear();
      }

      // Only the root clears listeners, because every child holds the root's broadcaster instance.
      if (!hasParent()) {
        synchronized (listeners.listeners) {
          listeners.listeners.clear();
        }
      }
    }
  }

  public boolean hasParent() {
    return parent != null;
  }

  /**
   * Returns false only for an empty stack, and true otherwise, even if no fragment could be
   * created. Entries whose class equals the shown fragment's class are discarded recursively.
   * Example: stack [A, B] with B shown pops B, recurses, pops A and shows A, leaving the stack
   * empty.
   */
  public boolean popFragment() {
    if (stack.isEmpty()) {
      return false;
    } else {
      ErrorReporter.logArgs("cx_fragment_changer", toString(), " - pop fragment");
      Fragment currentFr = getCurrentFragment();
      StackEntry stackEntry = stack.pop();
      // the fragment on top of the stack is already shown, go one further back
      if (currentFr != null && stackEntry != null && stackEntry.fragmentClass.equals(currentFr
              .getClass())) {
        return popFragment();
      } else {
        if (stackEntry != null) {
          Fragment fragment = null;
          try {
            // Needs an accessible no-arg constructor; on failure fragment stays null and the
            // popped entry is lost.
            fragment = stackEntry.fragmentClass.newInstance();
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (fragment != null) {
            Fragment.SavedState savedState = stackEntry.savedState;
            if (savedState != null) {
              fragment.setInitialSavedState(savedState);
            }
            FragmentOptions options = new FragmentOptions();
            // The fragment being left must not be pushed, or the entry just popped would be
            // replaced by it again.
            options.addToBackStack = false;
            showFragment(fragmentManager, fragment, stackEntry.arguments, options);
            if (fragment instanceof FragmentChangeListener) {
              ((FragmentChangeListener) fragment).onChangeStart(this);
            }
          }
        }

        return true;
      }
    }
  }

  /**
   * tag.child is the next level of the path. When the host is active and a child is registered
   * under it, the result goes straight down. Otherwise it is queued under that child tag, and a
   * later result for the same tag replaces the earlier one. Failures are reported, not thrown.
   */
  @Override public void onResult(TreeNode tag, Object result, Object extra) {
    if (tag == null) {
      return;
    }
    try {

      if (host.isActive()) {
        TreeNode childTag = tag.child;
        ResultCallback callback = children.get(childTag);
        if (callback != null) {
          callback.onResult(childTag, result, extra);
        } else {
          state.pendingResults.put(childTag, new PendingResult(childTag, result, extra));
        }
      } else {
        TreeNode childTag = tag.child;
        state.pendingResults.put(childTag, new PendingResult(childTag, result, extra));
      }
    } catch (Exception e) {
      ErrorReporter.reportThrowable(new RuntimeException("tag: " + tag.toString(), e));
    }
  }

  /**
   * Nothing is pushed when no fragment is shown, or when its ARG_FRAGMENT_PUT_ON_STACK argument is
   * false (missing counts as true). It is also skipped when the stack top already has the same
   * class. This keeps repeated shows from stacking duplicates.
   */
  public void pushCurrentFragment(FragmentManager fm) {
    Fragment fr = getCurrentFragment();
    if (fr != null) {
      Bundle args = fr.getArguments();
      if (args != null && !args.getBoolean("ARG_FRAGMENT_PUT_ON_STACK", true)) {
        return;
      }

      if (!stack.isEmpty()) {
        StackEntry lastEntry = stack.peek();
        if (lastEntry.fragmentClass.equals(fr.getClass())) {
          return;
        }
      }

      if (fr instanceof FragmentChangeListener) {
        ((FragmentChangeListener) fr).onChangeEnd(this);
      }
      // The state saved here is passed to setInitialSavedState in popFragment, so the fragment
      // returns with its view state.
      Fragment.SavedState savedState = fm.saveFragmentInstanceState(fr);
      stack.push(new StackEntry(fr.getClass(), args, savedState));
    }
  }

  public void registerChild(BaseFragmentChanger changer) {
    TreeNode key = changer.tag;
    children.put(key, changer);
    if (host.isActive()) {
      PendingResult result = state.pendingResults.get(key);
      if (result != null) {
        // The stored child tag is passed on, so the child reads its own .child for the next level
        // down.
        changer.onResult(result.tag, result.result, result.extra);
        state.pendingResults.remove(key);
      }
    }
  }

  /**
   * Wraps putOnStack into FragmentOptions and posts a FragmentShowRunnable, so the show runs later
   * on the host handler.
   */
  public void showFragmentDelayed(FragmentManager fm, Fragment fragment, Bundle args, final
  boolean putOnStack, FragmentTransition transition) {
    FragmentOptions options = new FragmentOptions();
    options.addToBackStack = putOnStack;
    host.handler.post(new FragmentShowRunnable(this, fm, fragment, args, options));
  }

  /**
   * Does nothing when the activity is finishing or destroyed, or when fm is destroyed. When the
   * host is inactive, the request replaces any earlier state.pendingFragment and waits for resume.
   * Any exception is rethrown, wrapped with the fragment's class name.
   */
  public void showFragment(FragmentManager fm, Fragment fragment, Bundle args,
                           FragmentOptions options) {
    try {
      boolean isActivityActive = activity != null && !activity.isFinishing() && !activity
              .isDestroyed();
      if (isActivityActive && fm != null && !fm.isDestroyed()) {
        if (!host.isActive()) {
          state.pendingFragment = new PendingFragment(fragment.getClass(), args, options);
        } else {
          // Captured before the replace, so listeners receive the outgoing fragment as
          // prevFragment.
          Fragment currentFr = getCurrentFragment();
          if (options.addToBackStack) {
            pushCurrentFragment(fm);
          }
          // An empty bundle is not set, so the fragment keeps any arguments it already had.
          if (args != null && args.size() != 0) {
            fragment.setArguments(args);
          }

          ScreenConfig screenConfig = fragment.getClass().getAnnotation(ScreenConfig.class);
          if (screenConfig != null) {
            AppState.shownScreen = screenConfig.value();
          }
          FragmentTransaction transaction = fm.beginTransaction();
          int containerId = ViewIds.skgf_fdbDzfuisn;
          if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
          }
          // operation 2 replaces the fragment shown in the container
          transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
          transaction.commit();
          ErrorReporter.logArgs("cx_fragment_changer", toString(), " - show fragment ", fragment
              .getClass().getName());
          // Notified right after commit, which runs the transaction later, not before this
          // returns.
          listeners.proxy.onChangeFragment(currentFr, fragment);
        }
      }
    } catch (Exception e) {
      throw new RuntimeException("Can't show fragment " + fragment.getClass().getName(), e);
    }
  }

  @Override public String toString() {
    return "BaseFragmentChanger{" + "id =" + host.tag + '}';
  }
}
