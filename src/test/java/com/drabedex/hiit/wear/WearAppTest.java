/*
 * Runs the watch activities under WearTestRunner. WearPhone's shadows stand in for the Wearable
 * API's client builder, node, message and data APIs. WearPhone records every path and payload the
 * watch sends in sentPaths and sentData, and it pushes data items and messages to the watch as the
 * phone would. Each test first calls reset to choose whether a phone is present. It then builds an
 * activity, calls WearPhone.connect() and drives the activity through putDataItem or sendMessage.
 * After new data, the window is laid out again at 320x320 so that the list and pager children
 * exist before they are read.
 */
package com.drabedex.hiit.wear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drabedex.hiit.R;
import com.drabedex.hiit.wear.utils.ByteUtils;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The watch app, with the phone played by WearPhone behind the Wearable API. */
@RunWith(WearTestRunner.class)
@Config(sdk = 35,
        shadows = {WearPhone.ShadowBuilder.class, WearPhone.ShadowNodeApi.class, WearPhone.ShadowMessageApi.class, WearPhone.ShadowDataApi.class},
        instrumentedPackages = {"com.google.android.gms.common.api", "com.google.android.gms.wearable.internal"})
public class WearAppTest
{
    // Measures and lays out the whole window at an exact 320x320, so rows exist as children that
    // getChildAt can return.
    private static void layOut(Activity activity)
    {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 320);
    }

    private static Activity launch()
    {
        // Checks that the launcher entry for this package is WorkoutsListActivity before building
        // it with that intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WorkoutsListActivity.class.getName(), launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WorkoutsListActivity.class, launcher).setup().get();
        layOut(activity);
        // Connecting after setup lets the activity, already resumed, handle the connection.
        WearPhone.connect();
        return activity;
    }

    // Builds one list entry with the keys the watch list reads: id, title, rounds and time.
    private static DataMap workout(long id, String title, int rounds, String time)
    {
        DataMap map = new DataMap();
        map.putLong("id", id);
        map.putString("title", title);
        map.putInt("rounds", rounds);
        map.putString("time", time);
        return map;
    }

    @Test
    public void listFromPhoneAndTapOpensWorkout()
    {
        // true gives the watch a phone; the pair-device test passes false.
        WearPhone.reset(true);
        Activity activity = launch();
        // connected: the phone app is asked to open, as no list is shown yet
        assertEquals("/hiit-open-mobile-app", WearPhone.sentPaths.get(0));

        DataMap list = new DataMap();
        list.putDataMapArrayList("workouts", new ArrayList<>(java.util.Arrays.asList(workout(11, "Tabata", 8, "4:00"), workout(42, "Sprint", 10, "12:30"))));
        // Delivering the list adds rows, so the window is laid out again before any child is read.
        WearPhone.putDataItem("/hiit-workouts-list", list);
        layOut(activity);

        WearableListView listView = activity.findViewById(R.id.wearable_list);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtInformation).getVisibility());
        assertEquals(2, listView.getAdapter().getItemCount());
        // Child 1 is the second entry, "Sprint", provided both rows fit in the 320 px height.
        View row = listView.getChildAt(1);
        assertEquals("Sprint", ((TextView) row.findViewById(R.id.workoutRow_txtTitle)).getText().toString());
        assertEquals("12:30", ((TextView) row.findViewById(R.id.workoutRow_txtTime)).getText().toString());

        WearPhone.sentPaths.clear();
        WearPhone.sentData.clear();
        row.performClick();
        assertEquals("/hiit-open-workout", WearPhone.sentPaths.get(0));
        // The tap sends the row's id 42, encoded by ByteUtils.toBytes, and starts WorkoutActivity.
        assertArrayEquals(ByteUtils.toBytes(42), WearPhone.sentData.get(0));
        assertEquals(WorkoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPhoneShowsPairDeviceError()
    {
        WearPhone.reset(false);
        Activity activity = launch();
        TextView info = activity.findViewById(R.id.txtInformation);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.connectionErrorPleasePairDevice), info.getText().toString());
        assertTrue(WearPhone.sentPaths.isEmpty());
    }

    @Test
    public void phoneThatNeverSendsTheListIsAskedAgainThenInformationShows()
    {
        WearPhone.reset(true);
        Activity activity = launch();
        // With no list arriving, 5 s of looper time leave 7 open-app requests in sentPaths, and
        // the information text asks the user to open the app on the phone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        TextView info = activity.findViewById(R.id.txtInformation);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.openAppOnPhone), info.getText().toString());
        assertEquals(7, java.util.Collections.frequency(WearPhone.sentPaths, "/hiit-open-mobile-app"));
    }

    @Test
    public void workoutPagerShowsPhoneStateAndEndsWhenPhoneAppCloses()
    {
        WearPhone.reset(true);
        // Built without the launcher intent, since this test covers the pager alone.
        Activity activity = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
        WearPhone.connect();
        DataMap state = new DataMap();
        state.putString("title", "Tabata");
        state.putString("stage", "Work");
        state.putString("time", "0:20");
        WearPhone.putDataItem("/hiit-workout", state);
        View page = activity.findViewById(R.id.pager);
        layOut(activity);
        // The collected text also serves as the failure message, showing what the pager did
        // display.
        String shown = texts(page);
        assertTrue(shown, shown.contains("Tabata") && shown.contains("Work") && shown.contains("0:20"));

        // The closing message finishes the activity without the watch sending the path back.
        WearPhone.sendMessage("/hiit-app-closed");
        assertTrue(activity.isFinishing());
        assertFalse(WearPhone.sentPaths.contains("/hiit-app-closed"));
    }

    // Walks the tree depth first and appends each TextView's text with a "|"; any other view that
    // is not a group adds nothing.
    private static String texts(View view)
    {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }
}
