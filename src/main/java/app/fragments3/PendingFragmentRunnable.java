/*
 * Shows a fragment that the changer deferred. When run while the host is active, it creates the
 * pending fragment class, shows it with the stored arguments and options, and then clears the
 * pending entry. If the host is inactive or creation fails, the entry stays for a later run.
 */
package app.fragments3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;

import java.util.Objects;

public class PendingFragmentRunnable implements Runnable {
    public final BaseFragmentChanger changer;

    public PendingFragmentRunnable(BaseFragmentChanger baseFragmentChanger) {
        this.changer = baseFragmentChanger;
    }

    @Override
    public void run() {
        if (this.changer.host.isActive()) {
            BaseFragmentChanger baseFragmentChanger = this.changer;
            Objects.requireNonNull(baseFragmentChanger);
            try {
                BaseFragmentChanger.PendingFragment pendingFragment = baseFragmentChanger.state.pendingFragment;
                Fragment fragment = null;
                if (pendingFragment != null) {
                    try {
                        // newInstance needs an accessible no-argument constructor; any failure is
                        // printed and leaves fragment null, so nothing is shown.
                        fragment = (Fragment) pendingFragment.fragmentClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fragment != null) {
                        FragmentManager fragmentManager = baseFragmentChanger.fragmentManager;
                        BaseFragmentChanger.PendingFragment pending = baseFragmentChanger.state.pendingFragment;
                        baseFragmentChanger.showFragment(fragmentManager, fragment, pending.arguments, pending.options);
                        // The entry is cleared only after showFragment returns; if showFragment
                        // throws, the outer catch prints the error and the entry remains.
                        baseFragmentChanger.state.pendingFragment = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
