/*
 * Callbacks before and after a fragment change, each given the changer.
 */
package app.fragments3;

import com.drabedex.android.app.BaseFragmentChanger;

public interface FragmentChangeListener {
    void onChangeEnd(BaseFragmentChanger baseFragmentChanger);

    void onChangeStart(BaseFragmentChanger baseFragmentChanger);
}
