/*
 * Stage-label countdown that swaps in a dimmed background drawable after binding and asks the host
 * to show a step on whole seconds.
 */
package app.countdown;

import android.view.ViewGroup;

import res.DrawableIds;
import res.ViewIds;

public class DimmedCountdownFragment extends StageLabelCountdownFragment
{
    @Override
    public void applyPosition(long position)
    {
        super.applyPosition(position);
        // Position 4000 calls showStep(4, stages.seconds, "bw"); 0, lastTick and 4100 do not.
        if (position != 0
                && getWorkoutFragment().isCountdownEnabled()
                && position % 1000 == 0
                && position != lastTick)
        {
            getWorkoutFragment().showStep((int) (position / 1000), stages.seconds, "bw");
        }
    }

    @Override
    public void bindViews(ViewGroup layout)
    {
        super.bindViews(layout);
        layout.findViewById(ViewIds.cypclow_dvkExlmloccClhwdaiql)
                .setBackgroundResource(DrawableIds.nsgl_qrucjgn_lsnxmgkb_vogr_vajfpxysfa);
    }

    @Override
    public int getPosition()
    {
        // Copied into the host's soundMode by the base applyPosition.
        return 3;
    }
}
