/*
 * Row view for the watch workout list that reacts to WearableListView focus. The row in the centre
 * shows its texts at full opacity with the original icons, and the other rows fade their texts and
 * show tinted copies of the icons. Child views are cached in onFinishInflate, which must run
 * before either proximity callback.
 */
package com.drabedex.hiit.wear.workoutslist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.hiit.R;

public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener
{
    private ImageView roundsIcon;
    private ImageView timeIcon;
    private TextView titleText;
    private TextView roundsText;
    private TextView timeText;
    private final float fadedAlpha;
    private final int greyColor;
    private final int blueColor;

    public WearableListItemLayout(final Context context)
    {
        this(context, null);
    }

    public WearableListItemLayout(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        // The resource integer is a percentage, so a value of 40 gives a faded alpha of 0.4.
        fadedAlpha = this.getResources().getInteger(R.integer.action_text_faded_alpha) / 100.0F;
        greyColor = this.getResources().getColor(R.color.grey);
        blueColor = getResources().getColor(R.color.blue);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Each ID must exist in the inflated row layout; a missing one leaves its field null, and
        // the proximity callbacks would then throw.
        roundsIcon = (ImageView) findViewById(R.id.workoutRow_imgRounds);
        timeIcon = (ImageView) findViewById(R.id.workoutRow_imgTime);
        titleText = (TextView)findViewById(R.id.workoutRow_txtTitle);
        roundsText = (TextView)findViewById(R.id.workoutRow_txtRounds);
        timeText = (TextView)findViewById(R.id.workoutRow_txtTime);
    }

    @Override
    public void onCenterPosition(boolean animate)
    {
        titleText.setAlpha(1.0F);
        roundsText.setAlpha(1.0F);
        timeText.setAlpha(1.0F);
        // Loading the resources again replaces the tinted copies set in onNonCenterPosition and
        // brings back the untinted icons.
        roundsIcon.setImageResource(R.drawable.hiit_aw_row_workoutlist_ic_rounds);
        timeIcon.setImageResource(R.drawable.hiit_aw_row_workoutlist_ic_time);
    }

    @Override
    public void onNonCenterPosition(boolean animate)
    {
        titleText.setAlpha(fadedAlpha);
        roundsText.setAlpha(fadedAlpha);
        timeText.setAlpha(fadedAlpha);
        Drawable drawable;
        // mutate() gives the wrapped drawable its own state, so tinting it leaves other uses of
        // the same icon resource unchanged, including the untinted centre row.
        drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.hiit_aw_row_workoutlist_ic_rounds)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.secondary_text_disabled_material_dark));
        roundsIcon.setImageDrawable(drawable);
        drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.hiit_aw_row_workoutlist_ic_time)).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.secondary_text_disabled_material_dark));
        timeIcon.setImageDrawable(drawable);
    }
}
