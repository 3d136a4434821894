package androidx.appcompat.widget;

import androidx.fragment.app.Fragment;

/**
 * App helper kept under this package by the first commit: holds a fragment (a, cleared when the
 * fragment is destroyed) and the parameters read once from its arguments (b).
 */
public class p_2 {
    public Fragment a;
    public Object b;

    public p_2(Fragment fragment) {
        this.a = fragment;
    }
}
