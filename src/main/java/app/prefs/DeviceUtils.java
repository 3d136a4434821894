package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

/**
 * Provides methods to work with specific features of the different device types
 * that this application runs on.
 */
public class DeviceUtils {
	/** Returns the "cp" preference, defaulting to whether the screen is at most 320x480. */
	public static boolean isSmallScreen(Context c) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
		 WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		 Display display = wm.getDefaultDisplay();
		 Point size = new Point();
		 display.getSize(size);
		 int mainDimX = size.x;
		 int mainDimY = size.y;
			// A saved "cp" value always wins. Otherwise both sides must fit: 320x480 gives true,
			// but the same screen read as 480x320 in landscape gives false.
			return p.getBoolean("cp",  mainDimX <= 320 && mainDimY <= 480);
	}
	
	/** Returns whether the device is a television or has a large screen; the result is cached in preferences. */
	public static boolean isTelevision(Context c) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
		// The value is computed once, and later calls read the stored result, so configuration
		// changes are not picked up.
		if (!p.contains("sw+fr36u$hEhe#rUgeku")) {
			boolean m = false;
			try {
				m = c.getPackageManager().hasSystemFeature("com.google.android.tv");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(m){
				p.edit().putBoolean("sw+fr36u$hEhe#rUgeku", true).commit();
				return true;
			}
			// LARGE and XLARGE screen layouts are stored as true.
			p.edit().putBoolean("sw+fr36u$hEhe#rUgeku", (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE).commit();
		}
		return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(
				"sw+fr36u$hEhe#rUgeku", false);
	}
}
