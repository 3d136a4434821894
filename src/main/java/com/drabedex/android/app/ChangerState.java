/*
 * Deferred work for one changer, kept in a static map keyed by TreeNode tag so a queued fragment
 * and results outlive the changer instance.
 */
package com.drabedex.android.app;

import java.util.HashMap;
import java.util.Map;

import app.dialog.TreeNode;

public class ChangerState {
  public static final Map<TreeNode, ChangerState> states = new HashMap<>();
  public BaseFragmentChanger.PendingFragment                    pendingFragment;
  public Map<TreeNode, BaseFragmentChanger.PendingResult> pendingResults = new HashMap<>();
}
