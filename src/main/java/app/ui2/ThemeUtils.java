/*
 * Reads one color attribute from the theme declared in the app's package info, using theme 0 if
 * the package lookup fails. The static block only tries to load a class by name and prints the
 * trace if it is absent.
 */
package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

    static {
        try {
            Class.forName("com.android.internal.R$styleable");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getThemeColor(Context context, int resourceId) {
        int theme;
        try {
            theme = context.getPackageManager().getPackageInfo(context.getPackageName(), 128).applicationInfo.theme;
        } catch (Exception e) {
            e.printStackTrace();
            theme = 0;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(theme, new int[]{resourceId});
        // If the attribute is not set, the default 16777215 (0x00FFFFFF, zero alpha) is returned.
        return typedArray.getColor(0, 16777215);
    }
}
