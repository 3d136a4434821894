/*
 * Base fragment holding a label, a hint and a footer text view, which subclasses fill in after
 * binding.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.Fragment;

import res.ViewIds;
import appwall.AppWallParamsBuilder;

public class TextFragment extends Fragment {
	public TextView labelView;
	public TextView hintView;
	public TextView footerView;
	
	/**
	 * Call after inflating a layout that contains these ids, while the fragment is attached, since
	 * getActivity() supplies the font. Only the label is set bold.
	 */
	public void bindViews(ViewGroup v) {
		labelView = (TextView) v.findViewById(ViewIds.zergocdo_ojnTpk);
		hintView = (TextView) v.findViewById(ViewIds.zergocdo_ojnIuaxTsrdb);
		footerView = (TextView) v.findViewById(ViewIds.zergocdo_ojnIuaxDoquocswajz);
		AppSupport.setFont(labelView, AppWallParamsBuilder.getFont(getActivity()), Typeface.BOLD);
		AppSupport.setFont(hintView, AppWallParamsBuilder.getFont(getActivity()));
		AppSupport.setFont(footerView, AppWallParamsBuilder.getFont(getActivity()));
	}
}
