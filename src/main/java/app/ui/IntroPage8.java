/*
 * Fills an intro page with just the shared label and this page's hint and footer strings, then
 * returns the inflated layout unattached.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.helper.AppHelper;
import res.LayoutIds;
import res.StringIds;

public class IntroPage8 extends TextFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_odzypaxf_zgmwiua08,
        container, Boolean.FALSE);
    // Called before the three text fields are used, since they are written right after.
    bindViews(view);
    labelView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_zergocdo, getActivity()));
    hintView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo08_niagn, getActivity()));
    footerView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo08_cnmj, getActivity()));
    return view;
  }
}
