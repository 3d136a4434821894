/*
 * Base activity that drives a LifecycleDispatcher from its own lifecycle, builds the helper that
 * fragment helpers later read, and routes activity results through an IntentManager. onCreate
 * connects the IntentManager to the dispatcher, so results that arrive while the activity is not
 * resumed are queued instead of dispatched. Results from child screens pop the top fragment before
 * being passed to the fragment stack.
 */
package app.fragments3;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.TreeNode;
import app.fragments.HiitFragmentHost;
import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.android.app.intent.IntentManager;

public abstract class BaseHelperActivity<Helper extends FragmentHelper> extends androidx.appcompat.app.AppCompatActivity implements ResultCallback {
    public LifecycleDispatcher fragmentChanger = new LifecycleDispatcher();
    public Helper helper;
    public IntentManager intentManager = new IntentManager();

    public abstract Helper createHelper(Bundle bundle);

    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onResult(TreeNode treeNode, Object param, Object result) {
        // The helper must be a HiitFragmentHost; the pop happens before onResult, so the stack has
        // already shrunk when the result is delivered.
        HiitFragmentHost hiitFragmentHost = (HiitFragmentHost) this.helper;
        hiitFragmentHost.fragmentChanger2.popFragment();
        hiitFragmentHost.fragmentChanger2.onResult(treeNode, param, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentManager intentManager = this.intentManager;
        if (intentManager != null) {
            // The lock on the IntentManager makes the resumed check and the dispatch or queueing
            // one step against other blocks synchronized on that same object.
            synchronized (intentManager) {
                if (intentManager.lifecycle.isResumed()) {
                    intentManager.dispatchActivityResult(requestCode, resultCode, data);
                } else {
                    intentManager.pendingResults.add(new IntentManager.PendingResult(requestCode, resultCode, data));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.fragmentChanger.create();
        IntentManager intentManager = this.intentManager;
        // The connection is made right after create(), so the IntentManager sees every later
        // lifecycle change of this dispatcher.
        intentManager.lifecycle = this.fragmentChanger;
        this.fragmentChanger.addListener(intentManager);
        // The helper exists before super.onCreate runs; the fragment constructor of FragmentHelper
        // reads activity.helper and its dialogManager.
        this.helper = this.createHelper(bundle);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fragmentChanger.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.fragmentChanger.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.fragmentChanger.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saving is skipped when no helper was built.
        if (this.helper != null) {
            this.helper.saveState(bundle);
        }
    }
}
