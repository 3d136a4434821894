/*
 * Base for screens that mirror their lifecycle into a LifecycleDispatcher, build a helper from
 * saved state, and defer work until they are resumed. onCreate starts the dispatcher and then
 * builds the helper. onResume posts queued runnables through the host activity's handler, and
 * onDestroy clears that queue and detaches the FragmentHolder. Back presses and saved state go to
 * the helper's fragment stack, which requires the helper to be a HiitFragmentHost.
 */
package app.fragments3;

import android.os.Bundle;

import androidx.appcompat.widget.FragmentHolder;
import androidx.fragment.app.Fragment;

import app.callback.Callback;
import app.fragments.HiitFragmentHost;
import com.drabedex.android.app.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public abstract class BaseFragment<Param, Result, Helper extends FragmentHelper>
        extends Fragment
        implements BackPressHandler {
    /**
     * Tracks this fragment's own create, resume, pause and destroy state; setUserVisibleHint
     * checks it to choose between posting now and queuing.
     */
    public LifecycleDispatcher changer = new LifecycleDispatcher();
    public Helper helper;
    public FragmentHolder lifecycleHelper;
    /**
     * Holds runnables waiting for the next onResume; because it is a set, equal TaggedRunnables
     * collapse into one entry.
     */
    public HashSet<Runnable> pendingRunnables = new HashSet<>();
    public boolean userVisible = false;

    public BaseHelperActivity getHostActivity() {
        return (BaseHelperActivity) getActivity();
    }

    public abstract Helper createHelper(Bundle savedInstanceState);

    public boolean isFragmentActive() {
        // Returns false once the activity is gone, finishing or destroyed, or while this fragment
        // is being removed; the null check comes first so the later calls never see null.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
    }

    public void setTitle2(String title) {
        BaseHelperActivity hostActivity = getHostActivity();
        // The title becomes the action bar subtitle and is dropped when there is no host or no
        // action bar.
        if (hostActivity != null && hostActivity.getSupportActionBar() != null) {
            hostActivity.getSupportActionBar().setSubtitle(title);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // This cast throws unless createHelper returned a HiitFragmentHost.
        return ((HiitFragmentHost) this.helper).fragmentChanger2.popFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dispatcher is marked created and the helper is built before super.onCreate runs.
        this.changer.create();
        this.helper = this.createHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        // FragmentHolder keeps a reference back to this fragment; onDestroy clears it.
        this.lifecycleHelper = new FragmentHolder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.changer.destroy();
        // The queue is cleared so that no runnable outlives the fragment.
        this.pendingRunnables.clear();
        FragmentHolder lifecycleHelper = this.lifecycleHelper;
        if (lifecycleHelper != null) {
            lifecycleHelper.fragment = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.changer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.changer.resume();
        boolean isCallbackActivity = getActivity() instanceof Callback;
        // A screen that locks the drawer (Callback.onSuccess) does so after this; any other unlocks it.
        if (isCallbackActivity) {
            ((Callback) getActivity()).onFailure();
        }
        // The set is copied first because entries are removed inside the loop; each runnable is
        // posted to the host handler, so it runs after onResume returns rather than inline.
        if (!this.pendingRunnables.isEmpty()) {
            Iterator it = new ArrayList(this.pendingRunnables).iterator();
            while (it.hasNext()) {
                Runnable runnable = (Runnable) it.next();
                getHostActivity().helper.handler.post(runnable);
                this.pendingRunnables.remove(runnable);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Helper helper = this.helper;
        // Only a helper that has been built writes the fragment stack into the bundle.
        if (helper != null) {
            helper.saveState(outState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only an actual change of visibility acts; repeated calls with the same value do nothing.
        if (this.userVisible != isVisibleToUser) {
            this.userVisible = isVisibleToUser;
            TaggedRunnable visibleAction = new TaggedRunnable("onFragmentVisibleAction") {
                @Override
                public void run() {
                    Objects.requireNonNull(BaseFragment.this);
                }
            };
            // While resumed, the action is posted at once; otherwise it waits in pendingRunnables
            // until onResume.
            if (this.changer.isResumed()) {
                getHostActivity().helper.handler.post(visibleAction);
                return;
            }
            // Removing before adding replaces any queued action with an equal tag, so toggling
            // visibility several times while paused leaves one entry.
            this.pendingRunnables.remove(visibleAction);
            this.pendingRunnables.add(visibleAction);
        }
    }

    // Runnables with the same tag are equal, so a pending action is queued only once.
    public static abstract class TaggedRunnable implements Runnable {
        public String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean equals(Object candidate) {
            // Equality needs the exact same runtime class, so two different anonymous subclasses
            // with the same tag stay distinct. Instances made by the same expression are equal,
            // and two null tags count as equal.
            if (this == candidate) {
                return true;
            }
            if (candidate != null && getClass() == candidate.getClass()) {
                TaggedRunnable other = (TaggedRunnable) candidate;
                String ownTag = this.tag;
                String otherTag = other.tag;
                return ownTag != null ? ownTag.equals(otherTag) : otherTag == null;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Matches equals by returning the tag's hash, or 0 for a null tag, so equal runnables
            // share a HashSet bucket.
            String ownTag = this.tag;
            if (ownTag != null) {
                return ownTag.hashCode();
            }
            return 0;
        }
    }
}
