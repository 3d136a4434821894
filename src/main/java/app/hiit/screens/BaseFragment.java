/*
 * Gives every screen a helper built from its changer and host activity, a title hook that
 * refreshScreen pushes to the activity, and translation through AppHelper. Screens build simple
 * content with textScreen and call refreshScreen when they resume.
 */
package app.hiit.screens;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.fragments.HiitFragmentHost;
import app.helper.AppHelper;

/**
 * Base of the app's screens: a fragments3.BaseFragment whose helper is a HiitFragmentHost chained
 * to the host activity's, with the screen's title, its device types and string look-ups.
 */
public abstract class BaseFragment extends app.fragments3.BaseFragment<Object, Object, HiitFragmentHost>
{
    /** Kinds of device a screen is laid out for. */
    public enum DeviceType
    {
        PHONE, TABLET, TV
    }

    /**
     * Defaults to phones only; setDeviceTypes replaces the whole array rather than adding to it.
     */
    public DeviceType[] deviceTypes = { DeviceType.PHONE };

    @Override
    public HiitFragmentHost createHelper(Bundle bundle)
    {
        // Built from this fragment, its changer, the host activity and the saved bundle, so each
        // screen gets a helper of its own.
        return new HiitFragmentHost(this, changer, getHostActivity(), bundle);
    }

    /** The screen's helper: navigation, events and strings of the host. */
    public HiitFragmentHost getPresenter()
    {
        return helper;
    }

    /** The title shown for this screen, or null to keep the current one. */
    public String getTitle()
    {
        // Null by default, so refreshScreen leaves the activity title alone for screens that don't
        // override this.
        return null;
    }

    public void setDeviceTypes(DeviceType... types)
    {
        deviceTypes = types;
    }

    /** The string of the given id in the app's language. */
    public String translate(int stringId)
    {
        return AppHelper.getString(stringId, getActivity());
    }

    public String getStringById(int stringId)
    {
        // An alias of translate that gives the same result.
        return translate(stringId);
    }

    /** The view of a plain text screen: the text, padded, in a scroll view. */
    public ScrollView textScreen(CharSequence text)
    {
        ScrollView scrollView = new ScrollView(getActivity());
        // Converts 16dp to pixels; e.g. density 2.0 gives 32 px on each side, and the cast drops
        // any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(getActivity());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        // A ScrollView takes a single child, so the text view is the whole content.
        scrollView.addView(textView);
        return scrollView;
    }

    /** Shows this screen's title in the host activity. */
    public void refreshScreen()
    {
        FragmentActivity activity = getActivity();
        String title = getTitle();
        // Skips both a fragment with no activity and a screen without a title.
        if (activity != null && title != null)
        {
            activity.setTitle(title);
        }
    }
}
