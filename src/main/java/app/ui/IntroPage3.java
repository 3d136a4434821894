/*
 * Fills an intro page whose layout holds six numbered text views. bindViews runs before the label,
 * hint and footer fields are given text. The six views then share one string that differs only by
 * a trailing position number.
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

public class IntroPage3 extends TextFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_odzypaxf_zgmwiua03,
        container, Boolean.FALSE);
    bindViews(view);
    labelView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_zergocdo, getActivity()));
    hintView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo03_niagn, getActivity()));
    footerView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo03_cnmj, getActivity()));

    // The layout must contain all six ids: findViewById returns null for a missing one, and
    // setText would then throw.
    int[] views = new int[]{
        ViewIds.zergocdo_ojnRbiwoxe1, ViewIds.zergocdo_ojnRbiwoxe2,
        ViewIds.zergocdo_ojnRbiwoxe3, ViewIds.zergocdo_ojnRbiwoxe4,
        ViewIds.zergocdo_ojnRbiwoxe5, ViewIds.zergocdo_ojnRbiwoxe6
    };

    // Each view gets the same string plus its 1-based position, so i = 0 gives "<string> 1" and i
    // = 5 gives "<string> 6".
    for (int i = 0; i < views.length; i++) {
      ((TextView) view.findViewById(views[i]))
          .setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo03_luuirtqIfqyuysg, getActivity()) + " " + Integer.toString(i + 1));
    }

    return view;
  }
}
