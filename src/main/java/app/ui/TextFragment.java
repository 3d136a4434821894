package app.ui;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.j_2;
import androidx.fragment.app.Fragment;

import res.ViewIds;
import appwall.AppWallParamsBuilder;

public class TextFragment extends Fragment {
	public TextView labelView;
	public TextView hintView;
	public TextView footerView;
	
	/**
	 * Call with the inflated root before touching the three fields, which are null until then.
	 * Only the label is passed Typeface.BOLD.
	 */
	public void bindViews(ViewGroup v) {
		labelView = (TextView) v.findViewById(ViewIds.zergocdo_ojnTpk);
		hintView = (TextView) v.findViewById(ViewIds.zergocdo_ojnIuaxTsrdb);
		footerView = (TextView) v.findViewById(ViewIds.zergocdo_ojnIuaxDoquocswajz);
		j_2.setFont(labelView, AppWallParamsBuilder.getFont(getActivity()), Typeface.BOLD);
		j_2.setFont(hintView, AppWallParamsBuilder.getFont(getActivity()));
		j_2.setFont(footerView, AppWallParamsBuilder.getFont(getActivity()));
	}
}
