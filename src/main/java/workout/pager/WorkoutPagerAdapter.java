/*
 * ViewPager adapter that makes one page per stage of the host WorkoutFragment's workout model. It
 * picks the fragment class from the stage's priority value and passes the stage position under the
 * key "cn". Instantiated pages are tracked by position in fragmentStates and removed when
 * destroyed. Committing transactions is skipped once the fragment manager has saved state or the
 * host reports it is not active, and exceptions from destroying or committing are printed rather
 * than thrown.
 */
package workout.pager;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.countdown.CooldownCountdownFragment;
import app.countdown.DimmedCountdownFragment;
import app.countdown.HighlightCountdownFragment;
import app.countdown.RestCountdownFragment;
import app.countdown.WarmupCountdownFragment;
import timer.InvalidStageException;
import app.hiit.screens.WorkoutFragment;
import app.workout.ui.CountdownWorkoutFragment;
import app.workout.ui.TimedWorkoutFragment;
import timer.TimedStageFragment;

public class WorkoutPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Map from position to the pages currently instantiated, kept in step by instantiateItem and
     * destroyItem.
     */
    public SparseArray fragmentStates = new SparseArray();
    public FragmentManager fragmentManager;
    /**
     * workoutPlan and activityState both hold the same fragment passed to the constructor.
     */
    public WorkoutFragment workoutPlan;
    public WorkoutFragment activityState;

    public WorkoutPagerAdapter(FragmentManager fm, WorkoutFragment activity) {
        super(fm);
        this.fragmentManager = fm;
        this.activityState = activity;
        this.workoutPlan = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        try
        {
            // The entry is dropped before the base class removes the fragment, so the map loses it
            // even if that call throws.
            fragmentStates.remove(position);
            super.destroyItem(container, position, object);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try{
            // Pending transactions are only committed while the host is still usable
            if (!fragmentManager.isStateSaved() && workoutPlan.isFragmentActive()) {
                super.finishUpdate(container);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Read from the model on every call rather than cached.
        return activityState.workoutModel.getStageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object f = super.instantiateItem(container, position);
        // This runs for every page the base class hands out, including pages it already held, so
        // the map records those as well.
        fragmentStates.append(position,f);

        return f;
    }

    @Override
    public Fragment getItem(int position) {
        return createStageFragment(position);
    }

    public Fragment createStageFragment(int position)
    {
        int type;

        try
        {
            // A failed stage lookup is logged with the position and the stage count, then rethrown
            // unchecked, so no page is made for that position.
            type = activityState.workoutModel.getStage(position).getPriority();
        }
        catch (InvalidStageException e)
        {
            Log.wtf("cx_hiit", "Incorrect workout stages structure: " + position + "/" + activityState.workoutModel.getStageCount());
            e.printStackTrace();
            throw new IllegalStateException(e);
        }


        // Stage types are shifted by one; unknown types fall back to 1
        switch (type)
        {
            // Example: priority 3 becomes type 4 and yields a RestCountdownFragment. Only types 2,
            // 3, 4, 5, 12, 13 and 14 have a branch below, which means priorities 1 to 4 and 11 to
            // 13. Every other priority, including 0 and anything above 13, ends in the exception
            // at the end.
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
            case 5:
                type = 6;
                break;
            case 6:
                type = 7;
                break;
            case 7:
                type = 8;
                break;
            case 8:
                type = 9;
                break;
            case 9:
                type = 10;
                break;
            case 10:
                type = 11;
                break;
            case 11:
                type = 12;
                break;
            case 12:
                type = 13;
                break;
            case 13:
                type = 14;
                break;

            default:
                type = 1;
                break;
        }

        if (type == 2){
            Fragment fragment = new HighlightCountdownFragment();
            Bundle args = new Bundle(1);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }
        if (type == 3){
            Fragment fragment = new DimmedCountdownFragment();
            Bundle args = new Bundle(1);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }
        if (type == 13){
            Fragment fragment = new CountdownWorkoutFragment();
            Bundle args = new Bundle(1);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }
        if (type == 14){
            Fragment fragment = new TimedWorkoutFragment();
            Bundle args = new Bundle(2);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }

        if (type == 4)
        {
            Fragment fragment = new RestCountdownFragment();
            Bundle args = new Bundle(1);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }
        if (type == 5)
        {
            Fragment fragment = new WarmupCountdownFragment();
            Bundle args = new Bundle(1);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }
        if (type == 12)
        {
            Fragment fragment = new CooldownCountdownFragment();
            Bundle args = new Bundle(1);
            args.putInt("cn", position);
            fragment.setArguments(args);
            return fragment;
        }
        else{
            // The message is built from the mapped type, not from the stage's original priority.
            throw new IllegalStateException("Fragment not implemented for workout stage type: " + android.support.v4.media.a_2.stageTypeName(type));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles, so every position gets an empty string.
        return "";
    }
}
