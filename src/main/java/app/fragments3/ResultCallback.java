/*
 * Receives a result together with its node and parameter.
 */
package app.fragments3;

import app.dialog.TreeNode;

public interface ResultCallback<Param, Result> {
    void onResult(TreeNode treeNode, Param param, Result result);
}
