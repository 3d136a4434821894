/*
 * Keeps a reference to one fragment together with an untyped parameter object that the code using
 * it fills in.
 */
package androidx.appcompat.widget;

import androidx.fragment.app.Fragment;

/**
 * App helper kept under this package by the first commit: holds a fragment (cleared when the
 * fragment is destroyed) and the parameters read once from its arguments.
 */
public class FragmentHolder {
    public Fragment fragment;
    public Object params;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
