/*
 * Backs the drawer's rating item: releasing it shows an ExitDialog for the activity, and belongsTo
 * always returns false, so no fragment is matched.
 */
package app.base;

import androidx.fragment.app.Fragment;

import feedback.ExitDialog;
import ui.drawer.DrawerNavigator;

public class DrawerCallback implements DrawerNavigator.FragmentSection {
	public final DrawerActivity activity;

	public DrawerCallback(DrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void release() {
		ExitDialog.create(activity).show();
	}

	@Override
	public boolean belongsTo(Fragment fragment) {
		return false;
	}
}
