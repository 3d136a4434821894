/*
 * Adds the round name to the countdown label. The presenter's stageIndices maps cardNumber to a
 * stage number n; with dynamic rounds and n above 0, the name at index n - 1 is shown, or the
 * label is hidden when that name is empty. At position zero, applyPosition repeats the lookup with
 * a bounds check. The layout comes from the base onCreateView.
 */
package app.countdown;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.hiit.screens.WorkoutFragment;

import res.StringIds;

import app.helper.AppHelper;

import java.util.Objects;

import app.hiit.IntervalList;

public abstract class StageLabelCountdownFragment extends BaseCountdownFragment
{
    @Override
    public void onPresenterAttached()
    {
        // Runs even if the base failed to load stages; labelView must already be bound by
        // bindViews.
        super.onPresenterAttached();
        int cardNum = presenter.stageIndices.get(cardNumber);
        if (presenter.definition.flags.hasDynamicRounds() && cardNum > 0)
        {
            // TextUtils.isEmpty treats null and an empty name alike, so both hide the label; stage
            // number 3 reads name index 2.
            if (TextUtils.isEmpty(presenter.definition.dynamicRounds.getName(cardNum - 1)))
            {
                labelView.setVisibility(View.GONE);
            }
            else
            {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(presenter.definition.dynamicRounds.getName(cardNum - 1));
            }
        }
        else
        {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyPosition(long position)
    {
        super.applyPosition(position);
        if (position == 0 && isHostReady())
        {
            int stageNumber = presenter.stageIndices.get(cardNumber);
            WorkoutFragment host = getWorkoutFragment();
            IntervalList intervals = presenter.definition.dynamicRounds;
            int index = stageNumber - 1;
            FragmentActivity activity = getActivity();
            String[] names = intervals.names;
            // Stages without a named interval (0 or less) and names past the end of the array are
            // skipped without a lookup.
            if (index >= 0 && index < names.length)
            {
                if (TextUtils.isEmpty(names[index]))
                {
                    AppHelper.getString(StringIds.nsglDyilfdfcou_auelv, activity);
                }
                else
                {
                    String name = intervals.names[index];
                }
            }
            Objects.requireNonNull(host);
        }
    }
}
