package app.hiit.list;

/**
 * Row click listener of the workout list; HiitListFragment.ItemClickListener is the one in use.
 */
public interface ItemListener {
}
