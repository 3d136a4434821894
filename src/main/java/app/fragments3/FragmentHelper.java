/*
 * Shared state for a screen's helper: the host activity, its FragmentManager, a Handler, a
 * lifecycle dispatcher and a dialog manager. The activity constructor makes a dialog manager
 * tagged "root". The fragment constructor tags itself with the fragment's class name and chains to
 * the activity helper's dialog manager, so the activity helper must exist first.
 */
package app.fragments3;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import app.dialog.DialogResultHandler;
import app.fragments.HiitFragmentHost;

import java.util.ArrayList;
import java.util.Objects;

public abstract class FragmentHelper {
    public BaseHelperActivity activity;
    public LifecycleDispatcher fragmentChanger;
    public FragmentManager fragmentManager;
    /**
     * new Handler() binds to the looper of the thread that builds the helper, so that thread must
     * have one.
     */
    public Handler handler = new Handler();
    public DialogResultHandler dialogManager;
    public String tag;

    public boolean isActive() {
        return this.fragmentChanger.isResumed();
    }

    public void saveState(Bundle bundle) {
        // Every concrete helper must be a HiitFragmentHost, or this cast throws.
        BaseFragmentChanger fragmentChanger2 = ((HiitFragmentHost) this).fragmentChanger2;
        // Only a stack with no parent and at least one entry is saved, as a new ArrayList under
        // ARG_FRAGMENT_STACK.
        if (fragmentChanger2 != null && !fragmentChanger2.hasParent() && !fragmentChanger2.stack.isEmpty()) {
            bundle.putParcelableArrayList("ARG_FRAGMENT_STACK", new ArrayList<>(fragmentChanger2.stack));
        }
    }

    public FragmentHelper(BaseHelperActivity activity, LifecycleDispatcher fragmentChanger) {
        this.fragmentChanger = fragmentChanger;
        this.tag = "root";
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.dialogManager = new DialogManagerImpl(this, this.tag);
    }

    public FragmentHelper(Fragment fragment, LifecycleDispatcher fragmentChanger, BaseHelperActivity activity) {
        // The tag is the fragment's class name, so two fragments of the same class share a tag.
        this.tag = fragment.getClass().getName();
        this.fragmentChanger = fragmentChanger;
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        DialogResultHandler parentDialogManager = activity.helper.dialogManager;
        String tag = this.tag;
        DialogManagerImpl parentImpl = (DialogManagerImpl) parentDialogManager;
        // Throws NullPointerException at once if the activity helper has no dialog manager.
        Objects.requireNonNull(parentImpl);
        this.dialogManager = new DialogManagerImpl(this, parentImpl, tag);
    }
}
