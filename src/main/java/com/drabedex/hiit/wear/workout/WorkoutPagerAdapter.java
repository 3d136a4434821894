/*
 * Shows a one-page grid whose single fragment mirrors the phone's workout state. The adapter
 * registers for data item changes at construction, keeps the latest state map, and pushes each
 * update into the fragment it created last. A fragment created later starts from that stored
 * state, and it draws the map both when its view is created and on each update.
 */
package com.drabedex.hiit.wear.workout;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.hiit.R;
import com.drabedex.hiit.wear.BaseWearActivity;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.DataApi;

/**
 * The page of the workout running on the phone. The phone keeps its state in the "/hiit-workout"
 * data item: "title" of the workout, "stage" now running and its remaining "time" as text. Until
 * the first state arrives the page shows the loading text.
 */
public class WorkoutPagerAdapter extends FragmentGridPagerAdapter implements DataApi.DataListener
{
    private WorkoutFragment page;
    private DataMap state;

    public WorkoutPagerAdapter(Activity activity, FragmentManager fragmentManager)
    {
        // The cast below requires a BaseWearActivity, whose client the data listener is attached
        // to; any other activity fails the cast.
        super(fragmentManager);
        // Queued by the client until it is connected.
        Wearable.DataApi.addListener(((BaseWearActivity) activity).apiClient, this);
    }

    @Override
    public int getRowCount()
    {
        // One row and one column, so the grid holds exactly one page.
        return 1;
    }

    @Override
    public int getColumnCount(int row)
    {
        return 1;
    }

    @Override
    public Fragment getFragment(int row, int column)
    {
        // Creates a new fragment on each call and remembers it as the one to update. It gets the
        // state known now, which is null before the first update.
        page = new WorkoutFragment();
        page.state = state;
        return page;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents)
    {
        for (DataEvent event : dataEvents)
        {
            // Deletions and other paths are skipped, so the last state stays on screen.
            if (event.getType() == DataEvent.TYPE_CHANGED && "/hiit-workout".equals(event.getDataItem().getUri().getPath()))
            {
                // Stored even when there is no page yet, so the next fragment starts from it.
                state = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                // page is null until the grid first asks for a fragment.
                if (page != null)
                {
                    page.state = state;
                    page.showState();
                }
            }
        }
    }

    public static class WorkoutFragment extends Fragment
    {
        DataMap state;
        private TextView titleText;
        private TextView stageText;
        private TextView timeText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            titleText = new TextView(getActivity());
            stageText = new TextView(getActivity());
            timeText = new TextView(getActivity());
            layout.addView(titleText);
            layout.addView(stageText);
            layout.addView(timeText);
            showState();
            return layout;
        }

        void showState()
        {
            // An update can arrive before onCreateView has built the text views; in that case the
            // state is shown later, from onCreateView.
            if (titleText == null)
                return;
            if (state == null)
            {
                // Only the title shows the loading text; stage and time stay empty until a state
                // arrives.
                titleText.setText(R.string.Loading);
                return;
            }
            titleText.setText(state.getString("title"));
            stageText.setText(state.getString("stage"));
            timeText.setText(state.getString("time"));
        }
    }
}
