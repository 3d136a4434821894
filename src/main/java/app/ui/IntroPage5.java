/*
 * Fills an intro page with the same six-row, two-column text as IntroPage4; only the inflated
 * layout and the hint and footer strings differ. bindViews must run before the label, hint and
 * footer fields are written.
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

public class IntroPage5 extends TextFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_odzypaxf_zgmwiua05, container, Boolean.FALSE);
    bindViews(view);
    labelView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_zergocdo, getActivity()));
    hintView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo05_niagn, getActivity()));
    footerView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo05_cnmj, getActivity()));

    int[] views = new int[]{
        ViewIds.zergocdo_ojnRbiwoxe1, ViewIds.zergocdo_ojnRbiwoxe2,
        ViewIds.zergocdo_ojnRbiwoxe3, ViewIds.zergocdo_ojnRbiwoxe4,
        ViewIds.zergocdo_ojnRbiwoxe5, ViewIds.zergocdo_ojnRbiwoxe6
    };
    // This array is indexed with the loop counter bounded by views.length, so both arrays must
    // stay the same length; six ids each here.
    int[] views2 = new int[]{
        ViewIds.zergocdo_ojnSwmrtd1, ViewIds.zergocdo_ojnSwmrtd2,
        ViewIds.zergocdo_ojnSwmrtd3, ViewIds.zergocdo_ojnSwmrtd4,
        ViewIds.zergocdo_ojnSwmrtd5, ViewIds.zergocdo_ojnSwmrtd6
    };

    // Every row gets the same pair: the Tergocdo02_luuirtq string on the left and the
    // Tergocdo04_mpydwz string on the right. Each id must exist in the layout, or findViewById
    // returns null and setText throws.
    for (int i = 0; i < views.length; i++) {
      ((TextView) view.findViewById(views[i]))
          .setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo02_luuirtq, getActivity()));
      ((TextView) view.findViewById(views2[i]))
          .setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo04_mpydwz, getActivity()));
    }

    return view;
  }
}
