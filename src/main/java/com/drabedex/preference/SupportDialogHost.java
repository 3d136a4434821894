/*
 * Gives each activity one lazily created support FragmentController and returns its fragment
 * manager. A new controller is attached and dispatched straight through create, activity-created,
 * start and resume, so it can show dialogs at once. When the activity is a LifecycleOwner, an
 * observer tears the controller down through pause, stop and destroy on ON_DESTROY and removes it
 * from the map. SupportDialogHost is the host callback, and Shell is the context it hands to the
 * support fragments.
 */
package com.drabedex.preference;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentController;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.WeakHashMap;

/**
 * The date/time picker library's dialogs are support-library DialogFragments. This hosts support
 * fragments in an androidx activity, so those dialogs can be shown there: one support fragment
 * manager per activity, resumed while the activity lives and destroyed with it. Support fragments
 * see the activity through a Shell, a support FragmentActivity that is never started and hands
 * the real activity's context, window and services on.
 */
public final class SupportDialogHost extends FragmentHostCallback<Activity> {
    /**
     * Keys are held weakly, so an entry does not keep a finished activity in memory; there is one
     * controller per activity.
     */
    public static final WeakHashMap<Activity, FragmentController> controllers = new WeakHashMap<>();

    public final Activity activity;

    public SupportDialogHost(Activity activity) {
        // Fragment work is posted on the main thread's looper.
        super(new Shell(activity), new Handler(Looper.getMainLooper()), 0);
        this.activity = activity;
    }

    public static final class Shell extends android.support.v4.app.FragmentActivity {
        public final Activity activity;

        public Shell(Activity activity) {
            this.activity = activity;
            // With the activity as base context, Shell's ordinary Context calls resolve against
            // the real activity.
            attachBaseContext(activity);
        }

        @Override
        public Object getSystemService(String name) {
            return activity.getSystemService(name);
        }

        @Override
        public Window getWindow() {
            return activity.getWindow();
        }

        @Override
        public boolean isFinishing() {
            return activity.isFinishing();
        }
    }

    @Override
    public Activity onGetHost() {
        return activity;
    }

    @Override
    public LayoutInflater onGetLayoutInflater() {
        // The inflater is a clone bound to the activity, so fragment views inflate with its theme.
        return activity.getLayoutInflater().cloneInContext(activity);
    }

    public static FragmentManager getFragmentManager(final Activity activity) {
        FragmentController controller = controllers.get(activity);
        // Only the first call for an activity builds a controller; later calls reuse the stored
        // one.
        if (controller == null) {
            final FragmentController created = FragmentController.createController(new SupportDialogHost(activity));
            created.attachHost(null);
            // The dispatch order follows the activity lifecycle up to resumed, and the fragment
            // manager needs it before it will show dialogs.
            created.dispatchCreate();
            created.dispatchActivityCreated();
            created.dispatchStart();
            created.dispatchResume();
            controllers.put(activity, created);
            // Only LifecycleOwner activities get the teardown; any other activity's controller
            // stays in the map until its weak key is cleared.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // Removed first, so a call after destruction builds a new controller
                            // instead of returning the destroyed one.
                            controllers.remove(activity);
                            created.dispatchPause();
                            created.dispatchStop();
                            created.dispatchDestroy();
                        }
                    }
                });
            }
            controller = created;
        }
        return controller.getSupportFragmentManager();
    }
}
