/*
 * Fills an intro page from string resources. It inflates the layout and calls bindViews. It then
 * sets the shared label text, this page's hint and footer, and one extra text view looked up by
 * id.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.AppHelper;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class IntroPage2 extends TextFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Boolean.FALSE unboxes to false, so the inflated view is not attached to container here; the
    // fragment host attaches the returned view.
    ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_odzypaxf_zgmwiua02,
        container, Boolean.FALSE);
    bindViews(view);
    labelView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_zergocdo, getActivity()));
    hintView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo02_niagn, getActivity()));
    footerView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo02_cnmj, getActivity()));
    ((TextView) view.findViewById(ViewIds.zergocdo_ojnRbiwoxe))
      .setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo02_luuirtq, getActivity()));
    return view;
  }
}
