/*
 * Receives the custom view right after it is obtained, before createDialog checks whether it holds
 * a list.
 */
package dialog;

import android.view.View;

@Deprecated
public interface OnViewInflatedListener
{
    void onViewInflated(View view);
}
