/*
 * Forwards alpha, bounds, visibility and matrix conversions directly to the View transition
 * methods. It skips the availability flags that BoundsHelper and VisibilityHelper check, so a
 * missing method throws to the caller instead of being recorded.
 */
package app.viewutils;

import android.graphics.Matrix;
import android.view.View;

public class ViewTransitionHelper extends VisibilityHelper{
    @Override
    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void toGlobalMatrix(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void toLocalMatrix(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
