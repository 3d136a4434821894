/*
 * Gives a helper activity or fragment its screen navigation and strings. It owns a
 * HiitFragmentChanger and forwards string and main-class lookups to the application component.
 * Navigator serves direct calls, and Events handles requests posted to the main thread. A host
 * made for a fragment chains its changer to the changer of the activity's host, so the activity's
 * host must be built first.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.fragments3.BaseHelperActivity;
import app.fragments3.FragmentHelper;
import app.settings3.ConfigProvider;

import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.hiit.lib.application.HiitApplication;

import strings.StringProvider;

public class HiitFragmentHost extends FragmentHelper implements ConfigProvider {
    public BaseHelperActivity        activityRef;
    public HiitFragmentChanger       fragmentChanger2;
    /**
     * The application component, read once at construction; every string and main-class lookup
     * goes through it.
     */
    public final ConfigProvider delegate;
    /** Opens screens by id and goes back through the screen stack. */
    public final Navigator navigator = new Navigator();
    /** Screen requests from lists and rows, run on the main thread: message n opens screen n. */
    public final Events events = new Events();

    public HiitFragmentHost(BaseHelperActivity baseHelperActivity, LifecycleDispatcher lifecycleDispatcher, Bundle bundle) {
        super(baseHelperActivity, lifecycleDispatcher);
        this.activityRef = baseHelperActivity;
        delegate         = HiitApplication.instance.component;
        fragmentChanger2 = new HiitFragmentChanger(this, bundle);
    }

    public HiitFragmentHost(Fragment fragment, LifecycleDispatcher lifecycleDispatcher, BaseHelperActivity baseHelperActivity, Bundle bundle) {
        super(fragment, lifecycleDispatcher, baseHelperActivity);
        this.activityRef = baseHelperActivity;
        delegate         = HiitApplication.instance.component;
        // Requires the activity's helper to already be a HiitFragmentHost; any other helper type
        // fails this cast with ClassCastException.
        fragmentChanger2 = new HiitFragmentChanger(this, ((HiitFragmentHost) baseHelperActivity.helper).fragmentChanger2, bundle);
    }

    @Override
    public StringProvider getStringProvider() {
        return delegate.getStringProvider();
    }

    public String getTitle(int titleId) {
        // Fetches the component's StringProvider on each call and passes the host activity along
        // with the id.
        return delegate.getStringProvider().resolve(titleId, activityRef);
    }

    /**
     * The string of the given id, resolved against the host activity.
     */
    public String getString(int stringId) {
        return getTitle(stringId);
    }

    @Override
    public Class<?> getMainClass() {
        return delegate.getMainClass();
    }

    public class Navigator {
        public void openScreen(int screenId) {
            fragmentChanger2.openFragment(screenId);
        }

        public void goBack() {
            fragmentChanger2.popFragment();
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread posted the
     * request.
     */
    public class Events extends Handler {
        public Events() {
            super(Looper.getMainLooper());
        }

        /** Opens screen what with data as its arguments. */
        public void sendMessage(int what, Bundle data) {
            Message message = obtainMessage(what);
            message.setData(data);
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message message) {
            // The boolean result is dropped, so a failed request leaves only its logged stack
            // trace.
            fragmentChanger2.showFragmentWithBundle(message.what, message.getData());
        }
    }
}
