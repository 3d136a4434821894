/*
 * Shows a start screen with three texts and a button that closes the hosting activity. It inflates
 * its own layout and lets TextFragment bind and style the text views. It then fills them with
 * localized strings.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppSupport;

import app.helper.AppHelper;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class StartFragment extends TextFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_odzypaxf_zgmwiua09, container, false);
		// Must run before the three views are used below; until then they are null.
		bindViews(v);
		labelView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_zergocdo, getActivity()));
		hintView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo09_niagn, getActivity()));
		footerView.setText(AppHelper.getString(StringIds.cypclowTmoalihg_Tergocdo09_cnmj, getActivity()));
		Button btn = (Button) v.findViewById(ViewIds.zergocdo_wfhCsjbk);
		btn.setText(AppHelper.getString(StringIds.nsgl_vwqCgame, getActivity()));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Terminate this instance
				getActivity().finish();
				// finish() only schedules the close, so getActivity() still returns the activity
				// for the transition call.
				AppSupport.closingTransition(getActivity());
				
			}
		});
		return v;
	}
}
