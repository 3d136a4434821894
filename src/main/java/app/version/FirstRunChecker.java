/*
 * Treats the app as being on its first launch while the stored value "f" is absent or not
 * positive.
 */
package app.version;

import android.content.Context;

public class FirstRunChecker {

	public static boolean isFirstLaunch(Context context) {
		int firstLaunchTime = context
				.getSharedPreferences("cxappver", Context.MODE_PRIVATE).getInt(
						"f", 0);

		return firstLaunchTime <= 0;
	}

}
