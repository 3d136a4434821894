/*
 * Callback for a dialog result, addressed by the node the listener is registered under.
 */
package app.dialog;

public interface DialogResultListener
{
    void onDialogResult(TreeNode tree, Object request, Object result);
}
