/*
 * Stage-label countdown with a highlight background drawable that asks the host to show a step on
 * whole seconds.
 */
package app.countdown;

import android.view.ViewGroup;

import res.DrawableIds;
import res.ViewIds;

public class HighlightCountdownFragment extends StageLabelCountdownFragment
{
    @Override
    public void applyPosition(long position)
    {
        super.applyPosition(position);
        // Returns before reading stages.seconds until the presenter has loaded the stage.
        if (!isHostReady())
        {
            return;
        }
        // Position 7000 calls showStep(7, stages.seconds, "bt"); 7500 fails the modulo test.
        if (position != 0
                && getWorkoutFragment().isCountdownEnabled()
                && position % 1000 == 0
                && position != lastTick)
        {
            getWorkoutFragment().showStep((int) (position / 1000), stages.seconds, "bt");
        }
    }

    @Override
    public void bindViews(ViewGroup layout)
    {
        super.bindViews(layout);
        layout.findViewById(ViewIds.cypclow_dvkExlmloccClhwdaiql)
                .setBackgroundResource(DrawableIds.nsgl_qrucjgn_lsnxmgkb_idko_vajfpxysfa);
    }

    @Override
    public int getPosition()
    {
        return 2;
    }
}
