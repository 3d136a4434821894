/*
 * Captures one request to show a fragment so it can run later, for example when posted to a
 * Handler. run passes the stored manager, fragment, arguments and options to showFragment
 * unchanged.
 */
package app.fragments3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.FragmentOptions;

public class FragmentShowRunnable implements Runnable {
    public final Fragment fragment;
    public final BaseFragmentChanger changer;
    public final FragmentManager manager;
    /**
     * The arguments and options are held as given; nothing here copies or checks them.
     */
    public final Bundle arguments;
    public final FragmentOptions options;

    public FragmentShowRunnable(BaseFragmentChanger baseFragmentChanger, FragmentManager fragmentManager, Fragment fragment, Bundle bundle, FragmentOptions fragmentOptions) {
        this.changer = baseFragmentChanger;
        this.manager = fragmentManager;
        this.fragment = fragment;
        this.arguments = bundle;
        this.options = fragmentOptions;
    }

    @Override
    public void run() {
        this.changer.showFragment(this.manager, this.fragment, this.arguments, this.options);
    }
}
