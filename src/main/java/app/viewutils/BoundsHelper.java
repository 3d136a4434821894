/*
 * Sets a view's bounds with setLeftTopRightBottom. The first NoSuchMethodError clears the static
 * flag, which turns this call into a no-op for every instance for the rest of the process.
 */
package app.viewutils;

import android.annotation.SuppressLint;
import android.view.View;

public class BoundsHelper extends ViewTransitionBase
{
    public static boolean boundsSupported = true;

    @Override
    @SuppressLint("NewApi")
    public void setBounds(View view, int left, int top, int right, int bottom)
    {
        if (boundsSupported)
        {
            try
            {
                view.setLeftTopRightBottom(left, top, right, bottom);
            }
            catch (NoSuchMethodError e)
            {
                boundsSupported = false;
            }
        }
    }

}
