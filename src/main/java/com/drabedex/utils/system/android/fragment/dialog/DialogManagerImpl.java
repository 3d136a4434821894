/*
 * Shows dialogs for one FragmentHelper and routes their results back to the listener registered
 * for the dialog's node. The constructor registers the manager for the helper's lifecycle changes.
 * While the helper is not active, one dialog to show and any results are held. On resume,
 * onStateChanged posts helpers to the helper's handler that deliver them.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.android.app.LifecycleListener;

import java.util.HashMap;
import java.util.Map;

import app.dialog.DialogResultHandler;
import app.dialog.DialogResultListener;
import app.dialog.PendingDialogShower;
import app.dialog.PendingResultDispatcher;
import app.dialog.TreeNode;
import app.fragments3.FragmentHelper;

/**
 * Dialog manager of one FragmentHelper. Its node extends a copy of the parent manager's path, so
 * a dialog's result can be routed back to the helper that showed it. A dialog shown or a result
 * given while the helper is not active waits until it resumes.
 */
public class DialogManagerImpl implements DialogResultHandler, LifecycleListener {

    /**
     * The dialog is kept as its class and arguments, so it can be shown again once the helper
     * resumes.
     */
    public static class PendingDialog {
        public final TreeNode node;
        public final Class<? extends DialogFragment> dialogClass;
        public final Bundle arguments;

        public PendingDialog(TreeNode node, Class<? extends DialogFragment> dialogClass, Bundle arguments) {
            this.node = node;
            this.dialogClass = dialogClass;
            this.arguments = arguments;
        }
    }

    /**
     * A result held until a listener can take it while the helper is active.
     */
    public static class PendingResult {
        public final TreeNode node;
        public final Object request;
        public final Object result;

        public PendingResult(TreeNode node, Object request, Object result) {
            this.node = node;
            this.request = request;
            this.result = result;
        }
    }

    /**
     * Ready means the helper's lifecycle is resumed.
     */
    public static class ActivityState {
        public final FragmentHelper helper;

        public ActivityState(FragmentHelper helper) {
            this.helper = helper;
        }

        /**
         * The helper's active state decides whether a dialog is shown at once and whether a result
         * is delivered at once.
         */
        public boolean isReady() {
            return helper.isActive();
        }
    }

    public final FragmentHelper helper;
    public final ActivityState activityState;
    public final TreeNode node;
    /**
     * Holds only one dialog: a second one shown while inactive replaces the first.
     */
    public PendingDialog pendingDialog;
    /**
     * Keyed by node, so a later result for the same dialog replaces the one held.
     */
    public final Map<TreeNode, PendingResult> pendingResults = new HashMap<>();
    /**
     * A result is delivered at once only when a listener is registered for its node.
     */
    public final Map<TreeNode, DialogResultListener> listeners = new HashMap<>();

    public DialogManagerImpl(FragmentHelper helper, String tag) {
        this(helper, null, tag);
    }

    public DialogManagerImpl(FragmentHelper helper, DialogManagerImpl parent, String tag) {
        this.helper = helper;
        this.activityState = new ActivityState(helper);
        // The parent's node is cloned, so extending this path leaves the parent's node unchanged.
        this.node = parent == null ? new TreeNode(tag) : new TreeNode(tag, parent.node.clone());
        // Registers for lifecycle changes, which arrive in onStateChanged.
        helper.fragmentChanger.addListener(this);
    }

    /**
     * The dialog carries its node in the "DialogTag" argument.
     */
    public void showDialog(TreeNode node, DialogFragment dialog) {
        // Existing arguments are kept and extended, so values the caller put in the dialog
        // survive.
        Bundle arguments = dialog.getArguments() != null ? dialog.getArguments() : new Bundle();
        arguments.putSerializable("DialogTag", node);
        dialog.setArguments(arguments);
        if (!activityState.isReady()) {
            // Only the class and arguments are kept here, not the dialog object passed in.
            pendingDialog = new PendingDialog(node, dialog.getClass(), arguments);
            return;
        }
        // The node's label is the fragment tag.
        dialog.show(helper.fragmentManager, node.label);
    }

    @Override
    public void onDialogResult(TreeNode tree, Object request, Object result) {
        DialogResultListener listener = listeners.get(tree);
        if (listener != null && activityState.isReady()) {
            listener.onDialogResult(tree, request, result);
        } else {
            // With no listener, or while the helper is inactive, the result waits for a later
            // resume.
            pendingResults.put(tree, new PendingResult(tree, request, result));
        }
    }

    @Override
    public void onStateChanged(LifecycleDispatcher.LifecycleState state) {
        if (state.isResumed()) {
            if (pendingDialog != null) {
                // Posted rather than run inline, so it runs after the resume dispatch has
                // finished.
                helper.handler.post(new PendingDialogShower(this));
            }
            if (!pendingResults.isEmpty()) {
                helper.handler.post(new PendingResultDispatcher(this));
            }
        }
    }
}
