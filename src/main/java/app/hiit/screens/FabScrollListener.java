/*
 * Shows or hides the fragment's floating action button by scroll direction, reading its fab field
 * on each scroll event.
 */
package app.hiit.screens;

import androidx.recyclerview.widget.RecyclerView;

public class FabScrollListener extends RecyclerView.OnScrollListener
{
    public final HiitListFragment fragment;

    public FabScrollListener(HiitListFragment fragment)
    {
        this.fragment = fragment;
    }

    // hides the button while scrolling down and shows it again while scrolling up
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // Checking isShown first avoids calling hide or show again on every scroll frame in the
        // same direction.
        if(dy > 0 && fragment.fab.isShown())
            fragment.fab.hide();
        if(dy < 0 && !fragment.fab.isShown())
            fragment.fab.show();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
    }
}
