/*
 * Shows one workout as pages in a GridViewPager filled by WorkoutPagerAdapter, with a
 * DotsPageIndicator that tracks the current page.
 */
package com.drabedex.hiit.wear;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;

import com.drabedex.hiit.R;
import com.drabedex.hiit.wear.workout.WorkoutPagerAdapter;

public class WorkoutActivity extends BaseWearActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.hiit_aw_activity_workout);
        getResources();
        GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        // The adapter gets this activity and its fragment manager; the indicator is attached only
        // after the pager has its adapter and then follows that pager's page changes.
        pager.setAdapter(new WorkoutPagerAdapter(this, getFragmentManager()));
        DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.page_indicator);
        dotsPageIndicator.setPager(pager);
    }
}
