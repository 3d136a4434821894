/*
 * Sets a view's transition visibility directly, and after the first NoSuchMethodError turns the
 * call off process-wide through a static flag.
 */
package app.viewutils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class VisibilityHelper extends BoundsHelper
{
    public static boolean visibilitySupported = true;

    @Override
    @SuppressLint("NewApi")
    public void setVisibility(View view, int visibility)
    {
        // On API level P, this uses the inherited implementation instead of calling
        // setTransitionVisibility.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
        {
            super.setVisibility(view, visibility);
        }
        else if (visibilitySupported)
        {
            try
            {
                view.setTransitionVisibility(visibility);
            }
            catch (NoSuchMethodError ex)
            {
                visibilitySupported = false;
            }
        }
    }
}
