/*
 * Builds its two children in code at construction: a full-width ProgressBar on top and a
 * full-width TextView under it. Callers set progress and label through the getters, since the
 * layout holds no other handles.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A row of a horizontal progress bar with its label under it. */
public class ProgressRowView extends LinearLayout
{
    private final ProgressBar progressBar;
    private final TextView textView;

    public ProgressRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Without this line the LinearLayout default, horizontal, would put the label beside the
        // bar instead of under it.
        setOrientation(VERTICAL);
        // Passing progressBarStyleHorizontal as the default style attribute gives the horizontal
        // bar instead of the default circular one.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        textView = new TextView(context);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ProgressBar getProgressBar()
    {
        return progressBar;
    }

    public TextView getTextView()
    {
        return textView;
    }
}
