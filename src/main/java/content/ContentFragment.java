/*
 * Shows the pro offer layout, and its button asks the presenter's navigator to open the purchase
 * screen.
 */
package content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.hiit.R;

import app.hiit.screens.BaseFragment;

/**
 * A content screen: the pro offer, with a button that opens the purchase screen (19).
 */
public abstract class ContentFragment extends BaseFragment
{
	/** The screen the offer's button opens. */
	public static final int PURCHASE_SCREEN = 19;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is not attached to the container here; the fragment framework attaches it.
		View view = inflater.inflate(R.layout.content_pro_offer, container, false);
		view.findViewById(R.id.content_offer_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The presenter is looked up at click time, not when the view is created.
				getPresenter().navigator.openScreen(PURCHASE_SCREEN);
			}
		});
		return view;
	}
}
